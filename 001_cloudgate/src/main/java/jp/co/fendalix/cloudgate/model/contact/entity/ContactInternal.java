/*
 * Persists an internal user's contact as a JPA entity in the contact_internal table. On top of
 * ContactBase it adds a UUID and links to an organization, an internal organizational unit, a user
 * realm and an optional internal position. An audit listener is registered on the entity. Before
 * the first insert, prePersist calls newUuid, which fills in a UUID only when none was set, so
 * callers may supply their own. Associations are fetched lazily.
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
import javax.validation.constraints.Null;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;

/**
 * 内部ユーザの連絡先を管理するクラス。
 * 
 */
@Entity
@EntityListeners({ AuditListener.class })
@Table(name = "contact_internal")
public class ContactInternal extends ContactBase implements Auditable, Serializable {

    private static final long serialVersionUID = -5767052634767298806L;


    /**
     * Uuid
     */
    @Column(name = "uuid")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private String uuid;


    /**
     * 所属組織
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private Organization organization;


    /**
     * 所属内部組織
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "organizational_unit_id")
    @NotNull(groups = {Persist.class, Merge.class})
    private OrganizationalUnit organizationalUnit;


    /**
     * ユーザレルム
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_realm_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    @Null(groups = Create.class)
    private UserRealm userRealm;


    /**
     * 役職
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "position_id")
    private PositionInternal position;

    
    /**
     * 登録時に、必要な初期化を行います。
     * 
     */
    @PrePersist
    public void prePersist() {
        newUuid();
    }


    /**
     * Uuidが未設定の場合に新規作成します。
     * 
     */
    private void newUuid() {
        // A UUID already given through setUuid is kept; only a null one is replaced with a freshly
        // generated value.
        if (this.uuid == null) {
            this.uuid = Uuid.newAsUuid().toString();
        }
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
        // Setting a UUID before the first persist fixes the value that will be stored, because
        // newUuid skips generation when it is non-null.
        this.uuid = uuid;
    }


    /**
     * 所属組織を取得します。
     * 
     * @return 所属組織
     */
    public Organization getOrganization() {
        // Lazily fetched, so the result may be a proxy that needs an open persistence context;
        // required under Persist, Edit and Merge.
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
     * 所属内部組織を取得します。
     * 
     * @return 所属内部組織
     */
    public OrganizationalUnit getOrganizationalUnit() {
        // Mapped as non-optional, yet only the Persist and Merge validation groups require it, so
        // an Edit-validated contact may carry null here.
        return organizationalUnit;
    }


    /**
     * 所属内部組織をセットします。
     * 
     * @param organizationalUnit 所属内部組織
     */
    public void setOrganizationalUnit(OrganizationalUnit organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }


    /**
     * ユーザレルムを取得します。
     * 
     * @return ユーザレルム
     */
    public UserRealm getUserRealm() {
        // The constraints split by phase: under the Create group the realm must be null, while
        // Persist, Edit and Merge require it. The realm therefore has to be assigned after Create
        // validation and before persisting.
        return userRealm;
    }


    /**
     * ユーザレルムをセットします。
     * 
     * @param userRealm ユーザレルム
     */
    public void setUserRealm(UserRealm userRealm) {
        this.userRealm = userRealm;
    }


    /**
     * 役職を取得します。
     * 
     * @return 役職
     */
    public PositionInternal getPosition() {
        // No constraint applies, so null means the contact has no internal position.
        return position;
    }


    /**
     * 役職をセットします。
     * 
     * @param position 役職
     */
    public void setPosition(PositionInternal position) {
        this.position = position;
    }

}
