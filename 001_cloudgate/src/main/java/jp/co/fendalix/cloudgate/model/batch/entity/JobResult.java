/*
 * Persists the outcome of one batch operation on one account and also serves as a CSV export row.
 * newJobResult stamps account, operation, owning job instance and the current time, leaving
 * result, message and group id for later setters. The stored and exported columns differ: the Joda
 * date is persisted but not exported, while the transient formattedDate is exported under the
 * header date and never stored. setMessage trims text to the message column's declared length
 * before it is kept. A JobResultListener is registered for this entity's lifecycle events.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.common.util.Time;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchResult;
import jp.co.fendalix.cloudgate.model.batch.listener.JobResultListener;
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@CsvEntity
@Entity
@EntityListeners(JobResultListener.class)
@Table(name = "job_result")
public class JobResult extends Base implements Serializable {
    private static final long serialVersionUID = -5951172273403573114L;

    /**
     * Column names reused by the mappings below; JOB_INSTANCE matches the jobInstance field's
     * name.
     */
    public static final String RESULT = "result";
    public static final String DATE = "date";
    public static final String JOB_INSTANCE = "jobInstance";

    /**
     * Stored through the Jadira Joda type mapping; it has no CsvColumn, so exports carry
     * formattedDate instead.
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = DATE)
    private DateTime date;

    /**
     * Mapped as a large object, so account ids are not held to a standard column length.
     */
    @CsvColumn
    @Column(name = "account_id")
    @Lob
    private String accountId;

    @CsvColumn
    @Column(name = "group_id")
    private String groupId;

    /**
     * Enums are stored by constant name, so renaming a constant stops existing rows from reading
     * back.
     */
    @CsvColumn
    @Enumerated(EnumType.STRING)
    @Column(name = "operation")
    private BatchOperation operation;

    @CsvColumn
    @Enumerated(EnumType.STRING)
    @Column(name = RESULT)
    private BatchResult result;

    @CsvColumn
    @Column(name = "message")
    private String message;

    /**
     * 大元のインスタンス
     */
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
     * Not persisted, and nothing in this class derives it from date; whatever sets it decides the
     * exported date text.
     */
    @Transient
    @CsvColumn(name = "date")
    private String formattedDate;

    /**
     * The date comes from Time.now() at creation; result, message and group id stay null here and
     * are filled through their setters.
     */
    public static JobResult newJobResult(final JobInstance jobInstance, final String accountId,
        final BatchOperation operation) {
        final JobResult jobResult = new JobResult();
        jobResult.setAccountId(accountId);
        jobResult.setDate(Time.now());
        jobResult.setOperation(operation);
        jobResult.setJobInstance(jobInstance);
        return jobResult;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public BatchOperation getOperation() {
        return operation;
    }

    public void setOperation(final BatchOperation operation) {
        this.operation = operation;
    }

    public BatchResult getResult() {
        return result;
    }

    public void setResult(final BatchResult result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Every message passes through truncation, so the stored text never exceeds the column length.
     */
    public void setMessage(final String message) {
        this.message = truncateColumnLength("message", message);
    }

    public JobInstance getJobInstance() {
        return jobInstance;
    }

    public void setJobInstance(final JobInstance jobInstance) {
        this.jobInstance = jobInstance;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    /**
     * Reads the named field's Column annotation by reflection and cuts the value to its length;
     * message declares no length, so the JPA default of 255 applies and a 300-character message
     * keeps its first 255 characters. Null or short values pass through unchanged, as does any
     * value when the field is not declared on the runtime class.
     */
    private String truncateColumnLength(final String fieldName, final String value) {
        try {
            final Column column = getClass().getDeclaredField(fieldName).getAnnotation(Column.class);
            if (value == null || value.length() <= column.length()) {
                return value;
            }

            return value.substring(0, column.length());
        } catch (final NoSuchFieldException e) {
            return value;
        }
    }
}
