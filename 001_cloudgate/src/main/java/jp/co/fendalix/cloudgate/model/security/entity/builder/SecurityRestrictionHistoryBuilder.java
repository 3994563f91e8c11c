/*
 * A fluent builder for SecurityRestrictionHistory. The key can be given whole or assembled from an
 * id and a revision, and the rule list can be either replaced or appended to, so the order of
 * those calls decides the result. build copies the current values into a new entity, and the
 * builder keeps its own state.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestrictionHistory;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestrictionHistoryId;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRule;
import jp.co.fendalix.cloudgate.model.security.enums.RevisionType;

import org.joda.time.DateTime;

public final class SecurityRestrictionHistoryBuilder {

    private SecurityRestrictionHistoryId securityRestrictionHistoryId;
    /**
     * Starts empty so addSecurityRule works without a prior securityRules call.
     */
    private List<SecurityRule> securityRules = Lists.newArrayList();
    private RevisionType revisionType;
    private DateTime revisionTimestamp;
    private SecurityProfile securityProfile;

    private SecurityRestrictionHistoryBuilder() {}

    public static SecurityRestrictionHistoryBuilder securityRestrictionHistoryBuilder() {
        return new SecurityRestrictionHistoryBuilder();
    }

    /**
     * Every call to build hands the entity the same key object and the same list that the builder
     * holds.
     */
    public SecurityRestrictionHistory build() {
        final SecurityRestrictionHistory securityRestrictionHistory = new SecurityRestrictionHistory();
        securityRestrictionHistory.setSecurityRestrictionHistoryId(securityRestrictionHistoryId);
        securityRestrictionHistory.setSecurityRules(securityRules);
        securityRestrictionHistory.setRevisionType(revisionType);
        securityRestrictionHistory.setRevisionTimestamp(revisionTimestamp);
        securityRestrictionHistory.setSecurityProfile(securityProfile);
        return securityRestrictionHistory;
    }

    public SecurityRestrictionHistoryBuilder securityRestrictionHistoryId(SecurityRestrictionHistoryId securityRestrictionHistoryId) {
        this.securityRestrictionHistoryId = securityRestrictionHistoryId;
        return this;
    }

    /**
     * Creates the key only when none exists. Otherwise it overwrites id and revision on the
     * existing object, including one given earlier through securityRestrictionHistoryId, so that
     * caller's object changes too.
     */
    public SecurityRestrictionHistoryBuilder securityRestrictionIdAndRevision(Long id, Long revision) {
        if (securityRestrictionHistoryId == null) {
            securityRestrictionHistoryId = new SecurityRestrictionHistoryId();
        }
        securityRestrictionHistoryId.setId(id);
        securityRestrictionHistoryId.setRevision(revision);
        return this;
    }

    public SecurityRestrictionHistoryBuilder securityRules(List<SecurityRule> securityRules) {
        // Replaces the current list with a copy of the argument and drops earlier addSecurityRule
        // entries. For example, add(r1) followed by securityRules([r2]) leaves [r2], while the
        // reverse order leaves [r2, r1]. A null argument throws a NullPointerException.
        this.securityRules = Lists.newArrayList(securityRules);
        return this;
    }

    public SecurityRestrictionHistoryBuilder addSecurityRule(SecurityRule securityRule) {
        securityRules.add(securityRule);
        return this;
    }

    public SecurityRestrictionHistoryBuilder revisionType(RevisionType revisionType) {
        this.revisionType = revisionType;
        return this;
    }

    public SecurityRestrictionHistoryBuilder revisionTimestamp(DateTime revisionTimestamp) {
        this.revisionTimestamp = revisionTimestamp;
        return this;
    }

    public SecurityRestrictionHistoryBuilder securityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
        return this;
    }
}
