/*
 * Repairs a security rule's check lists before use. The access list gains an enabled user status
 * check when it has none. In the authentication list, the first first-factor check whose type the
 * user has not registered is demoted to a second factor, and a password check is put in front of
 * it. Both methods change the lists returned by the rule's getters in place and return them.
 */
package jp.co.fendalix.cloudgate.model.security.entity.helper;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.List;

import jp.co.fendalix.cloudgate.model.organization.viewmodel.FederationUser;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRule;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.UserStatusAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.PasswordAuthenticationCheck;

public final class SecurityRuleHelper {

	/**
	 * Index 0 is used so that the new check leads the list. A user status check already present at
	 * any position leaves the list untouched.
	 */
	public static List<AccessCheck> tryRebuildAccessChecks(SecurityRule securityRule) {
		List<AccessCheck> accesses = securityRule.getAccesses();
		Optional<AccessCheck> accessCheck = securityRule.findAccessCheck(AccessType.USER_STATUS);
		if (!accessCheck.isPresent()) { // put an enabled user status check first when the rule has none
			accesses.add(0, UserStatusAccessCheckBuilder.userStatusAccessCheckBuilder().enabled());
		}
		return accesses;
	}

	public static List<AuthenticationCheck> tryRebuildAuthenticationChecks(SecurityRule securityRule, FederationUser user) {
		List<AuthenticationCheck> authentications = securityRule.getAuthentications();
		// Only the first match is handled. For example, [SMS first factor, unregistered; other]
		// becomes [password; SMS as second factor; other], because the password check is inserted
		// at SMS's old index.
		Optional<AuthenticationCheck> unregisteredFirstFactor =  Iterables.tryFind(authentications, authenticationCheck -> authenticationCheck.isFirstFactor() && !user.isAuthenticationFactorRegistered(authenticationCheck.type()));
		if (unregisteredFirstFactor.isPresent()) {
			AuthenticationCheck authenticationCheck = unregisteredFirstFactor.get();
			authenticationCheck.setAuthenticationFactor(AuthenticationFactor.SECOND_FACTOR);
			authentications.add(authentications.indexOf(authenticationCheck), new PasswordAuthenticationCheck());
		}
		return authentications;
	}
}
