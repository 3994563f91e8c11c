/*
 * Abstract base for access checks. Jackson reads and writes it polymorphically through a "type"
 * property that names one of the listed subclasses. Each subclass supplies its AccessType, and the
 * check's priority is taken from that type.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck;

/**
 * A subclass that is not listed under JsonSubTypes cannot be read back from JSON through this base
 * type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
	@JsonSubTypes.Type(value = TimeAccessCheck.class),
	@JsonSubTypes.Type(value = IpAddressAccessCheck.class),
	@JsonSubTypes.Type(value = CountryAccessCheck.class),
	@JsonSubTypes.Type(value = OperatingSystemAccessCheck.class),
	@JsonSubTypes.Type(value = OrganizationDeviceAccessCheck.class),
	@JsonSubTypes.Type(value = UserDeviceAccessCheck.class),
	@JsonSubTypes.Type(value = UserStatusAccessCheck.class)
})
public abstract class AccessCheck extends AbstractCheck<AccessType> {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck#type()
	 */
	@Nonnull
	@Override
	public abstract AccessType type();

	private static final long serialVersionUID = -7401515302518667196L;

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck#checkPriority()
	 */
	@JsonIgnore
	@Override
	public int checkPriority() {
		// The priority is derived from the type rather than stored, and JsonIgnore keeps it out of
		// the JSON.
		return type().getPriority();
	}
}
