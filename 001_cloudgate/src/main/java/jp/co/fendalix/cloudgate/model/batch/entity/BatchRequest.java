/*
 * Holds one numbered partition of raw input for a batch job, keeping the payload as large text and
 * linking it to the job instance it belongs to.
 */
package jp.co.fendalix.cloudgate.model.batch.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

@Entity
@Table(name = "batch_request")
public class BatchRequest extends Base implements Serializable {

    private static final long serialVersionUID = -8304473103338179038L;

    /**
     * Primitive int, so a request built without setting a partition carries 0.
     */
    @Column(name = "partition_number")
    private int partitionNumber;

    /**
     * Lazily loaded and kept out of JSON, so serializing a request never pulls in the job
     * instance; the not-null check applies only when validation runs with the Create, Edit,
     * Persist or Merge group.
     */
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "job_instance_id")
    @NotNull(groups = {
        Create.class,
        Edit.class,
        Persist.class,
        Merge.class
    })
    private JobInstance jobInstance;

    /**
     * Large-object column, so the raw payload is not bound by an ordinary string column length.
     */
    @Lob
    @Column(name = "raw_data")
    private String rawData;

    public int getPartitionNumber() {
        return partitionNumber;
    }

    public void setPartitionNumber(final int partitionNumber) {
        this.partitionNumber = partitionNumber;
    }

    public JobInstance getJobInstance() {
        return jobInstance;
    }

    public void setJobInstance(final JobInstance jobInstance) {
        this.jobInstance = jobInstance;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(final String rawData) {
        this.rawData = rawData;
    }

}
