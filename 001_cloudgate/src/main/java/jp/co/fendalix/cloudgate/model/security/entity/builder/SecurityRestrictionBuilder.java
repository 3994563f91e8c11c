/*
 * A fluent builder for SecurityRestriction. Rules accumulate: securityRule appends one rule and
 * securityRules appends a whole list, so calling securityRules with [a] and then [b] gives [a, b]
 * rather than replacing the first list. If not set, deleted defaults to false and id to null.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRule;

public final class SecurityRestrictionBuilder {

    private Long id;
    /**
     * Starts empty so the append methods never meet a null list.
     */
    private List<SecurityRule> securityRules = Lists.newArrayList();
    private boolean deleted;
    private SecurityProfile securityProfile;

    private SecurityRestrictionBuilder() {}

    public static SecurityRestrictionBuilder securityRestrictionBuilder() {
        return new SecurityRestrictionBuilder();
    }

    public SecurityRestrictionBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public SecurityRestrictionBuilder securityRule(SecurityRule securityRule) {
        securityRules.add(securityRule);
        return this;
    }

    public SecurityRestrictionBuilder securityRules(List<SecurityRule> rules) {
        // A null argument fails here with a NullPointerException from addAll.
        securityRules.addAll(rules);
        return this;
    }

    public SecurityRestrictionBuilder deleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public SecurityRestrictionBuilder securityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
        return this;
    }

    public SecurityRestriction build() {
        // The profile goes through the constructor rather than a setter, and the other values are
        // applied afterwards.
        final SecurityRestriction securityRestriction = new SecurityRestriction(securityProfile);
        securityRestriction.setId(id);
        securityRestriction.setSecurityRules(securityRules);
        securityRestriction.setDeleted(deleted);
        return securityRestriction;
    }
}
