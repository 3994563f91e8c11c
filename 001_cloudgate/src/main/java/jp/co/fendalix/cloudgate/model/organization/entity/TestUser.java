/*
 * JPA entity for the test_user table that links each record to one Organization through the
 * organization_id column; its other state comes from Base. AuditListener is registered as an
 * entity listener, so its JPA callbacks run on this entity's lifecycle events.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.model.Base;

/**
 * 疑似ユーザーエンティティ.
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "test_user")
public class TestUser extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョン
     */
    private static final long serialVersionUID = 1L;

    /**
     * 企業.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    private Organization organization;

    /**
     * The relation is lazy, so this may return an unloaded proxy that needs an open persistence
     * context before its fields are read.
     */
    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }
}
