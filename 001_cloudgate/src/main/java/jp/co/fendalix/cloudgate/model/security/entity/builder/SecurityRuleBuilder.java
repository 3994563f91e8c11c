/*
 * A fluent builder for SecurityRule. The two check lists stay null until set; build passes that
 * null through, and SecurityRule's getters then supply an empty list. The bulk methods replace a
 * list with a copy, while the single-item methods append and create the list on first use, so
 * access(a) followed by accesses([b]) leaves only [b].
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityRule;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;

public final class SecurityRuleBuilder {

    private String name;
    private List<AccessCheck> accesses;
    private List<AuthenticationCheck> authentications;
    private Integer priority;

    private SecurityRuleBuilder() {}

    public static SecurityRuleBuilder securityRuleBuilder() {
        return new SecurityRuleBuilder();
    }

    public SecurityRule build() {
        final SecurityRule securityRule = new SecurityRule();
        securityRule.setName(name);
        securityRule.setAccesses(accesses);
        securityRule.setAuthentications(authentications);
        securityRule.setPriority(priority);
        return securityRule;
    }

    public SecurityRuleBuilder name(String name) {
        this.name = name;
        return this;
    }

    public SecurityRuleBuilder accesses(List<AccessCheck> accesses) {
        // Copying keeps later changes to the caller's list out of the builder. A null argument
        // throws a NullPointerException.
        this.accesses = Lists.newArrayList(accesses);
        return this;
    }

    public SecurityRuleBuilder access(AccessCheck access) {
        // Creates a mutable list on first use so the first single append has somewhere to go.
        if (accesses == null) {
            accesses = SecurityRule.newAccessChecks();
        }
        accesses.add(access);
        return this;
    }

    public SecurityRuleBuilder authentications(List<AuthenticationCheck> authentications) {
        this.authentications = Lists.newArrayList(authentications);
        return this;
    }

    public SecurityRuleBuilder authentication(AuthenticationCheck authentication) {
        if (authentications == null) {
            authentications = SecurityRule.newAuthenticationChecks();
        }
        authentications.add(authentication);
        return this;
    }

    /**
     * A null priority is kept as null, and SecurityRule.priority() then reports -1.
     */
    public SecurityRuleBuilder priority(Integer priority) {
        this.priority = priority;
        return this;
    }
}
