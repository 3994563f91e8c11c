/*
 * Extends ProxyUser with one SecurityRestriction, stored and returned as given with no validation.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;

public class SmartPhoneProxyUser extends ProxyUser {
	
	private static final long serialVersionUID = 1401821790297427613L;

	/**
	 * Null until setSecurityRestriction is called.
	 */
	private SecurityRestriction securityRestriction;
	
	public SmartPhoneProxyUser() {
	}
	
	public SecurityRestriction getSecurityRestriction() {
		return securityRestriction;
	}

	public void setSecurityRestriction(SecurityRestriction securityRestriction) {
		this.securityRestriction = securityRestriction;
	}
}
