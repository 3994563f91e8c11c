/*
 * Holds an organization's login-state and access-history options as a row referenced one-to-one
 * from Organization. Organization's security_settings_id column owns that link; the organization
 * field here is the mapped side, cascaded fully and required non-null under the Create, Persist,
 * Edit and Merge groups. Both flags start false and the history length starts at 0 until set, and
 * no setter checks values.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

/**
 * セキュリティ設定エンティティクラス.
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "security_settings")
public class SecuritySettings extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = -27168373194375860L;

    /**
     * ログイン状態保持機能の許可.
     */
    @Column(name = "preserve_login_state")
    private boolean preserveLoginStateAllowed;

    /**
     * アクセス履歴の参照許可.
     */
    @Column(name = "view_access_history")
    private boolean viewAccessHistoryAllowed;

    /**
     * アクセス履歴の保存期間.
     */
    @Column(name = "access_history_length")
    private int accessHistoryLength;

    /**
     * 企業.
     */
    @OneToOne(mappedBy = "securitySettings", optional = false, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private Organization organization;

    /**
     * ログイン状態保持機能の許可.
     *
     * @return ログイン状態保持機能の許可
     */
    public boolean isPreserveLoginStateAllowed() {
        return preserveLoginStateAllowed;
    }

    /**
     * ログイン状態保持機能の許可をセットする.
     *
     * @param preserveLoginStateAllowed ログイン状態保持機能の許可
     */
    public void setPreserveLoginStateAllowed(final boolean preserveLoginStateAllowed) {
        this.preserveLoginStateAllowed = preserveLoginStateAllowed;
    }

    /**
     * アクセス履歴の参照許可.
     *
     * @return アクセス履歴の参照許可
     */
    public boolean isViewAccessHistoryAllowed() {
        return viewAccessHistoryAllowed;
    }

    /**
     * アクセス履歴の参照許可をセットする.
     *
     * @param viewAccessHistoryAllowed アクセス履歴の参照許可
     */
    public void setViewAccessHistoryAllowed(final boolean viewAccessHistoryAllowed) {
        // Independent of accessHistoryLength; nothing in this class ties permission to view
        // history to the stored period.
        this.viewAccessHistoryAllowed = viewAccessHistoryAllowed;
    }

    /**
     * アクセス履歴の保存期間.
     *
     * @return アクセス履歴の保存期間
     */
    public int getAccessHistoryLength() {
        return accessHistoryLength;
    }

    /**
     * アクセス履歴の保存期間をセットする.
     *
     * @param accessHistoryLength アクセス履歴の保存期間
     */
    public void setAccessHistoryLength(final int accessHistoryLength) {
        // No bound is applied, so zero and negative values are stored as given; zero is also the
        // starting value of a new instance.
        this.accessHistoryLength = accessHistoryLength;
    }

    /**
     * 企業を取得する.
     *
     * @return 企業
     */
    public Organization getOrganization() {
        return organization;
    }

    /**
     * 企業をセットする.
     *
     * @param organization 企業
     */
    public void setOrganization(final Organization organization) {
        // Assigning this alone writes no foreign key because this is the mappedBy side; the stored
        // link comes from Organization.setSecuritySettings.
        this.organization = organization;
    }
}
