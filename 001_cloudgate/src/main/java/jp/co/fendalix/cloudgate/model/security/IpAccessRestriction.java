/*
 * A value pairing an IP address string with an IpAccessSystem. Two instances are equal when both
 * parts match, and hashCode uses the same two parts, so duplicates collapse in sets. Instances are
 * the elements of the list that IpAccessRestrictionType converts to and from JSON.
 */
package jp.co.fendalix.cloudgate.model.security;

import com.google.common.base.Objects;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;

public class IpAccessRestriction implements Serializable {
	private static final long serialVersionUID = -7629039870687948529L;

	private String ipAddress;
	private IpAccessSystem system;

	/**
	 * No-argument constructor with setters, so the object can be created empty and filled one
	 * field at a time.
	 */
	public IpAccessRestriction() {
	}

	public IpAccessRestriction(String ipAddress, IpAccessSystem system) {
		this.ipAddress = ipAddress;
		this.system = system;
	}

	/**
	 * Copy constructor; a null argument throws a NullPointerException.
	 */
	public IpAccessRestriction(IpAccessRestriction ipAccessRestriction) {
		this.ipAddress = ipAccessRestriction.getIpAddress();
		this.system = ipAccessRestriction.getSystem();
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public IpAccessSystem getSystem() {
		return system;
	}

	public void setSystem(IpAccessSystem system) {
		this.system = system;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(system, ipAddress);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IpAccessRestriction)) {
			return false;
		}
		final IpAccessRestriction other = (IpAccessRestriction) o;
		return Objects.equal(system, other.getSystem()) && Objects.equal(ipAddress, other.getIpAddress());
	}
}
