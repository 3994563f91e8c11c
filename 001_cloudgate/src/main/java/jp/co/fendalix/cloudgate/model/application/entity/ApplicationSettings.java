/*
 * JPA entity in application_settings that ties one settings object to an organization. The
 * settings column is converted by a custom Hibernate type named by its class string. The value can
 * be any CustomApplicationSettings subtype, so the stored form must carry enough to pick the
 * concrete class again on read.
 */
package jp.co.fendalix.cloudgate.model.application.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.application.CustomApplicationSettings;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.annotations.Type;

/**
 * 組織ごとのアプリケーション設定
 */
@Entity
@Table(name = "application_settings")
public class ApplicationSettings extends Base implements Serializable {

    private static final long serialVersionUID = -6318201651744310289L;

    /** 設定 */
    @Type(type = "jp.co.fendalix.cloudgate.model.application.CustomApplicationSettingsType")
    @Column(name = "settings")
    private CustomApplicationSettings settings;

    /** 組織 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    private Organization organization;

    /**
     * Returns the entity's live settings object, so edits made to it change the entity's state
     * directly.
     */
    public CustomApplicationSettings getSettings() {
        return settings;
    }

    public void setSettings(final CustomApplicationSettings settings) {
        this.settings = settings;
    }

    /**
     * The organization is loaded lazily, so its fields are fetched on first access and need an
     * open persistence context.
     */
    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

}
