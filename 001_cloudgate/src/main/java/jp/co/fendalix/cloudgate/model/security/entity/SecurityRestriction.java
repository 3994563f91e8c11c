/*
 * Persistent, versioned set of security rules belonging to one SecurityProfile, with the whole
 * rule list stored in a single rules column through SecurityRuleType. getRules hands the rules out
 * as a deque in Prioritizable.COMPARATOR order. defaultSecurityRestriction builds a starting
 * restriction for a profile through the builder classes. Validation under the Persist, Edit and
 * Merge groups requires both the rule list and the profile.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.security.Prioritizable;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRestrictionBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.PasswordAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.summary.SecurityRestrictionSummary;

import org.hibernate.annotations.Type;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "security_restriction")
public class SecurityRestriction extends Base implements Auditable, Serializable {
    private static final long serialVersionUID = 6807879245247066623L;

    /**
     * Optimistic-locking version managed by JPA, with no setter; updating a stale copy fails once
     * another transaction has raised it.
     */
    @Version
    private Long version;

    /**
     * Starts as an empty mutable list, so getRules works on a new object; the NotNull check
     * catches a null passed to setSecurityRules.
     */
    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.SecurityRuleType")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    @Column(name = "rules")
    private List<SecurityRule> securityRules = Lists.newArrayList();

    private boolean deleted;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "security_profile_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private SecurityProfile securityProfile;

    public SecurityRestriction() {
    }

    public SecurityRestriction(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Returns the stored list itself, so changes made by callers go straight into the entity.
     */
    public List<SecurityRule> getSecurityRules() {
        return securityRules;
    }

    public void setSecurityRules(List<SecurityRule> securityRules) {
        this.securityRules = securityRules;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public SecurityProfile getSecurityProfile() {
        return securityProfile;
    }

    public void setSecurityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    public Deque<SecurityRule> getRules() {
        // Sorts the rules by priority; the first rule ends up at the head of the deque
        Collections.sort(securityRules, Prioritizable.COMPARATOR);

        // The sort above reorders securityRules in place. Each push adds to the front, so a sorted
        // list A, B, C walked in reverse as C, B, A ends up as A, B, C from head to tail.
        Deque<SecurityRule> rules = new LinkedList<>();
        for (SecurityRule securityRule : Lists.reverse(securityRules)) {
            rules.push(securityRule);
        }
        return rules;
    }

    public SecurityRestrictionSummary createSecurityRestrictionSummary() {
        return new SecurityRestrictionSummary(this);
    }

    /**
     * Builds one rule with priority 1 and an enabled password authentication check, tied to the
     * given profile.
     */
    public static SecurityRestriction defaultSecurityRestriction(SecurityProfile securityProfile) {
        return SecurityRestrictionBuilder.securityRestrictionBuilder()
                .securityRule(SecurityRuleBuilder.securityRuleBuilder()
                        .priority(1)
                        .authentication(
                                PasswordAuthenticationCheckBuilder.passwordAuthenticationCheckBuilder()
                                        .enabled())
                        .build())
                .securityProfile(securityProfile)
                .build();
    }
}
