/*
 * JPA entity in organizational_person that links one User to one OrganizationalUnit. Each link has
 * an optional position and a primary flag. Each row is one membership, so a user can appear in
 * several units. All three references are lazy many-to-one columns. AuditListener is registered
 * for its lifecycle callbacks.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.contact.entity.PositionInternal;

/**
 * 組織ユニット所属エンティティ.
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "organizational_person")
public class OrganizationalPerson extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョン
     */
    private static final long serialVersionUID = 1L;

    /**
     * ユーザ.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * 所属する組織ユニット.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizational_unit_id")
    private OrganizationalUnit organizationalUnit;

    /**
     * 役職.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "position_id")
    private PositionInternal position;

    /**
     * プライマリ所属か.
     */
    @Column(name = "is_primary")
    private boolean primary;

    /**
     * The user is loaded lazily, so its fields need an open persistence context on first access.
     */
    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    /**
     * The unit is loaded lazily, like the user.
     */
    public OrganizationalUnit getOrganizationalUnit() {
        return organizationalUnit;
    }

    public void setOrganizationalUnit(final OrganizationalUnit organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }

    /**
     * Position defaults to optional in a many-to-one, so a membership may have none and this
     * returns null.
     */
    public PositionInternal getPosition() {
        return position;
    }

    public void setPosition(final PositionInternal position) {
        this.position = position;
    }

    /**
     * A primitive, so a new membership is non-primary until set. Nothing here limits a user to a
     * single primary membership.
     */
    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(final boolean primary) {
        this.primary = primary;
    }
}
