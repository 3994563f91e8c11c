/*
 * Persists an external user's contact as a JPA entity in the contact_external table. On top of
 * ContactBase it adds a UUID and links to an organization, an external organizational unit and an
 * optional external position. An audit listener is registered on the entity, and prePersist
 * assigns the UUID when the entity is first persisted. The related entities are fetched lazily.
 */
package jp.co.fendalix.cloudgate.model.contact.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnitExternal;

/**
 * 外部ユーザの連絡先を管理するクラス。
 * 
 */
@Entity
@EntityListeners({ AuditListener.class })
@Table(name = "contact_external")
public class ContactExternal extends ContactBase implements Auditable, Serializable {

    private static final long serialVersionUID = 7254974104111429704L;


    /**
     * Uuid
     */
    @Column(name = "uuid")
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private String uuid;


    /**
     * 所属組織
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private Organization organization;


    /**
     * 所属外部組織
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "organizational_unit_external_id")
    @NotNull(groups = { Persist.class, Merge.class })
    private OrganizationalUnitExternal organizationalUnitExternal;


    /**
     * 役職
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "position_external_id")
    private PositionExternal positionExternal;


    /**
     * 登録時に、必要な初期化を行います。
     * 
     */
    @PrePersist
    public void prePersist() {
        // Runs before the first insert and always replaces uuid with a new value, so any UUID set
        // through setUuid before persisting is overwritten; after that, the value only changes
        // through setUuid.
        this.uuid = Uuid.newAsUuid().toString();
    }


    /**
     * Uuidを取得します。
     * 
     * @return Uuid
     */
    public String getUuid() {
        return uuid;
    }


    /**
     * Uuidをセットします。
     * 
     * @param uuid Uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * 所属組織を取得します。
     * 
     * @return 所属組織
     */
    public Organization getOrganization() {
        // Lazily fetched, so this may return an uninitialized proxy that needs an open persistence
        // context to read; it must be non-null under the Persist, Edit and Merge validation
        // groups.
        return organization;
    }


    /**
     * 所属組織をセットします。
     * 
     * @param organization 所属組織
     */
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }


    /**
     * 所属外部組織を取得します。
     * 
     * @return 所属外部組織
     */
    public OrganizationalUnitExternal getOrganizationalUnitExternal() {
        // The mapping is non-optional, and the value must be non-null under Persist and Merge but
        // is not checked under Edit.
        return organizationalUnitExternal;
    }


    /**
     * 所属外部組織をセットします。
     * 
     * @param organizationalUnitExternal 所属外部組織
     */
    public void setOrganizationalUnitExternal(OrganizationalUnitExternal organizationalUnitExternal) {
        this.organizationalUnitExternal = organizationalUnitExternal;
    }


    /**
     * 役職を取得します。
     * 
     * @return 役職
     */
    public PositionExternal getPositionExternal() {
        // Has no validation constraint, so null means the contact has no external position.
        return positionExternal;
    }


    /**
     * 役職をセットします。
     * 
     * @param positionExternal 役職
     */
    public void setPositionExternal(PositionExternal positionExternal) {
        this.positionExternal = positionExternal;
    }

}
