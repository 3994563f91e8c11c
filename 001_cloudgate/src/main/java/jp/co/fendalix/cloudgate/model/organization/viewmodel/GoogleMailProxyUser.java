/*
 * Extends ProxyUser with one GoogleMailProxyAccessRestriction, stored and returned as given with
 * no validation.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import jp.co.fendalix.cloudgate.model.proxy.entity.GoogleMailProxyAccessRestriction;

public class GoogleMailProxyUser extends ProxyUser {
	
	private static final long serialVersionUID = 3934172808327255725L;

	/**
	 * Null until setAccessRestriction is called.
	 */
	private GoogleMailProxyAccessRestriction accessRestriction;
	
	public GoogleMailProxyUser() {
	}
	
	public GoogleMailProxyAccessRestriction getAccessRestriction() {
		return accessRestriction;
	}

	public void setAccessRestriction(GoogleMailProxyAccessRestriction accessRestriction) {
		this.accessRestriction = accessRestriction;
	}
}
