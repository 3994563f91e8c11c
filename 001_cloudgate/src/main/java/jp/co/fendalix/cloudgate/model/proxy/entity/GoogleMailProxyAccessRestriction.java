/*
 * A persisted, audited record of IP-based access rules tied to one security profile, with an
 * on/off flag and a deleted flag. Its list of IpAccessRestriction values is kept in a single
 * column through a custom Hibernate type. The list is filled with an empty list just before the
 * first insert. Callers never get or hand over the internal list itself: reads and writes both go
 * through fresh ArrayList copies.
 */
package jp.co.fendalix.cloudgate.model.proxy.entity;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.security.IpAccessRestriction;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.util.StringListType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Registers StringListType under the short name "StringListType"; the IP list below names its own
 * type class by full name instead.
 */
@TypeDef(
		name = "StringListType",
		typeClass = StringListType.class
		)
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "google_mail_proxy_access_restriction")
public class GoogleMailProxyAccessRestriction extends Base implements Auditable, Serializable {
	private static final long serialVersionUID = -6694344711003641143L;
	@Column(name = "restriction_enabled")
	private boolean restrictionEnabled;
	/**
	 * Lazy one-to-one join on security_profile_id; the profile must be non-null only when
	 * validating under the Edit or Merge groups.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "security_profile_id")
	@NotNull(groups = { Edit.class, Merge.class })
	private SecurityProfile securityProfile;
	/**
	 * The whole list is stored in one column, converted by IpAccessRestrictionType.
	 */
	@Type(type = "jp.co.fendalix.cloudgate.model.security.IpAccessRestrictionType")
	@Column(name = "ip_access_restrictions")
	private List<IpAccessRestriction> ipAccessRestrictions;
	private boolean deleted;

	/**
	 * No-argument constructor for JPA; it leaves securityProfile and the list null.
	 */
	public GoogleMailProxyAccessRestriction() {
	}

	public GoogleMailProxyAccessRestriction(SecurityProfile securityProfile) {
		this.securityProfile = securityProfile;
	}

	/**
	 * Runs before insert so a new row never stores a null list; Guava's firstNonNull keeps an
	 * existing list and uses a new empty one only when the field is null.
	 */
	@PrePersist
	public void initializeRestrictions() {
		ipAccessRestrictions = Objects.firstNonNull(ipAccessRestrictions, Lists.newArrayList());
	}

	public boolean isRestrictionEnabled() {
		return restrictionEnabled;
	}

	public void setRestrictionEnabled(boolean restrictionEnabled) {
		this.restrictionEnabled = restrictionEnabled;
	}

	public void setSecurityProfile(SecurityProfile securityProfile) {
		this.securityProfile = securityProfile;
	}

	/**
	 * Returns a copy, so adding to or removing from the result does not change the entity; a null
	 * field yields a new empty list rather than null.
	 */
	public List<IpAccessRestriction> getIpAccessRestrictions() {
		if (ipAccessRestrictions == null) {
			return Lists.newArrayList();
		}
		return Lists.newArrayList(ipAccessRestrictions);
	}

	/**
	 * Stores a copy of the argument, so later changes to the caller's list are not seen; Guava's
	 * copy rejects a null argument with an exception.
	 */
	public void setIpAccessRestrictions(List<IpAccessRestriction> ipAccessRestrictions) {
		this.ipAccessRestrictions = Lists.newArrayList(ipAccessRestrictions);
	}
	
	public boolean isDeleted() {
		return this.deleted;
	}
	
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
