/*
 * Access check of type USER_STATUS with no settings of its own. SecurityRuleHelper inserts an
 * enabled one at the head of any rule that lacks it.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

public class UserStatusAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.USER_STATUS;
	}

	private static final long serialVersionUID = 6001330262433912654L;
}
