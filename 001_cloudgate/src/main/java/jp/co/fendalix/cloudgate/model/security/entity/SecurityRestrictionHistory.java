/*
 * A persisted snapshot of one revision of a security restriction: the rules it held, the kind of
 * revision, when it happened and the security profile it belongs to. The rules list is stored in a
 * single rules column through SecurityRuleType, which turns the list into JSON and back. The
 * rules, revision type, timestamp and profile columns are mapped with updatable = false, so
 * Hibernate writes them on insert and leaves them out of later updates. fromSecurityRestriction
 * fills only the composite key, and callers set the remaining fields before saving.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.security.enums.RevisionType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * The key and the rules must be non-null in all four validation groups, but the profile only in
 * Persist, Edit and Merge, so an object without a profile still passes Create validation.
 */
@Entity
@Table(name = "security_restriction_history")
public class SecurityRestrictionHistory implements Serializable {

    private static final long serialVersionUID = 7482837327898238681L;

    /** セキュリティ制限履歴ID */
    @Id
    @NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private SecurityRestrictionHistoryId securityRestrictionHistoryId;

    /** セキュリティルール */
    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.SecurityRuleType")
    @NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    @Column(name = "rules", updatable = false)
    private List<SecurityRule> securityRules;

    /** リビジョン種別 */
    @Enumerated(EnumType.STRING)
    @Column(name = "revision_type", updatable = false)
    private RevisionType revisionType;

    /** リビジョンタイムスタンプ */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "revision_timestamp", updatable = false)
    private DateTime revisionTimestamp;

    /** セキュリティプロファイル */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "security_profile_id", updatable = false)
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private SecurityProfile securityProfile;

    public SecurityRestrictionHistoryId getSecurityRestrictionHistoryId() {
        return securityRestrictionHistoryId;
    }

    public void setSecurityRestrictionHistoryId(SecurityRestrictionHistoryId securityRestrictionHistoryId) {
        this.securityRestrictionHistoryId = securityRestrictionHistoryId;
    }

    public List<SecurityRule> getSecurityRules() {
        return securityRules;
    }

    public void setSecurityRules(List<SecurityRule> securityRules) {
        this.securityRules = securityRules;
    }

    public RevisionType getRevisionType() {
        return revisionType;
    }

    public void setRevisionType(RevisionType revisionType) {
        this.revisionType = revisionType;
    }

    public DateTime getRevisionTimestamp() {
        return revisionTimestamp;
    }

    public void setRevisionTimestamp(DateTime revisionTimestamp) {
        this.revisionTimestamp = revisionTimestamp;
    }

    public SecurityProfile getSecurityProfile() {
        return securityProfile;
    }

    public void setSecurityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    /**
     * Returns a history whose key pairs the restriction's id with its version as the revision; for
     * example, id 5 at version 3 gives key (5, 3). Rules, revision type, timestamp and profile
     * stay null. A null argument that reaches this body fails with a NullPointerException at the
     * first getter call.
     */
    public static SecurityRestrictionHistory fromSecurityRestriction(@NotNull SecurityRestriction securityRestriction) {
        final SecurityRestrictionHistoryId securityRestrictionHistoryId = new SecurityRestrictionHistoryId();
        securityRestrictionHistoryId.setId(securityRestriction.getId());
        securityRestrictionHistoryId.setRevision(securityRestriction.getVersion());
        final SecurityRestrictionHistory securityRestrictionHistory = new SecurityRestrictionHistory();
        securityRestrictionHistory.setSecurityRestrictionHistoryId(securityRestrictionHistoryId);
        return securityRestrictionHistory;
    }
}
