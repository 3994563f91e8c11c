/*
 * JPA entity in job_instance that records the processing status of a batch job for one
 * organization. BatchStatusListener is registered for the entity's lifecycle callbacks. The status
 * is stored by constant name.
 */
package jp.co.fendalix.cloudgate.model.batch.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchStatus;
import jp.co.fendalix.cloudgate.model.batch.listener.BatchStatusListener;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

/**
 * ジョブ実行情報
 */
@Entity
@EntityListeners(BatchStatusListener.class)
@Table(name = "job_instance")
public class JobInstance extends Base implements Serializable {

    private static final long serialVersionUID = 2261749372183545931L;

    /**
     * 処理状態
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private BatchStatus status;

    /**
     * 組織
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    private Organization organization;

    /**
     * The status is stored as the constant's name (EnumType.STRING), so renaming a BatchStatus
     * constant makes existing rows fail to load.
     */
    public BatchStatus getStatus() {
        return status;
    }

    /**
     * The new status is written at the next flush, and the listener sees it through whichever
     * lifecycle callbacks it defines.
     */
    public void setStatus(final BatchStatus status) {
        this.status = status;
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
