/*
 * JPA entity for the security_profile table: a named profile with a deleted flag that belongs to
 * one Organization through the organization_id column. AuditListener is registered for its
 * lifecycle callbacks, and its remaining state comes from Base.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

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
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

/**
 * セキュリティプロファイル。
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "security_profile")
public class SecurityProfile extends Base implements Auditable, Serializable {

    private static final long serialVersionUID = -3027641557236690472L;

    /** プロファイル名 */
    @Column(name = "name")
    private String name;

    private boolean deleted;

    /** 組織 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    private Organization organization;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Lazy many-to-one, so this may be an unloaded proxy that needs an open persistence context to
     * read.
     */
    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}
