/*
 * Access check of type IP_ADDRESS that carries a list of IP access restrictions alongside the
 * inherited enabled flag.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.util.List;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.IpAccessRestriction;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

public class IpAddressAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.IP_ADDRESS;
	}

	/**
	 * @return the ipAccessRestrictions
	 */
	public List<IpAccessRestriction> getIpAccessRestrictions() {
		return ipAccessRestrictions;
	}

	/**
	 * @param ipAccessRestrictions the ipAccessRestrictions to set
	 */
	public void setIpAccessRestrictions(List<IpAccessRestriction> ipAccessRestrictions) {
		this.ipAccessRestrictions = ipAccessRestrictions;
	}

	/**
	 * This stays null until it is set, and the builder leaves it null when no restriction is
	 * given, so readers must handle null as well as an empty list.
	 */
	private List<IpAccessRestriction> ipAccessRestrictions;
	private static final long serialVersionUID = -4665247405252561209L;
}
