/*
 * Records one provisioning event as a row of provisioning_result. The row holds the organization
 * and provider type, the time, the event type and name, a status, a detail text and an optional
 * linked ProvisioningRequest. newProvisioningResult fills the identifying fields and the current
 * time; status, detail and the request are set afterwards through setters. setDetail cuts the text
 * to the column length, which it reads by reflection from the field's @Column annotation.
 */
package jp.co.fendalix.cloudgate.model.provision.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Time;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provision.enums.ProvisioningEventName;
import jp.co.fendalix.cloudgate.model.provision.enums.ProvisioningEventType;
import jp.co.fendalix.cloudgate.model.provision.enums.ProvisioningStatus;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "provisioning_result")
public class ProvisioningResult extends Base implements Auditable, Serializable {

    private static final long serialVersionUID = -8184832076656140997L;
    /**
     * Each constant is the name of a field below, for code that refers to these properties by
     * name, so each must stay equal to its field's name.
     */
    public static final String DATE = "date";
    public static final String ORGANIZATION = "organization";
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_NAME = "eventName";
    public static final String PROVIDER_TYPE = "providerType";
    public static final String PROVISIONING_ID = "provisioningId";
    public static final String PROVISIONING_REQUEST = "provisioningRequest";

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private Organization organization;

    /**
     * Stored through the Jadira PersistentDateTime user type, which maps a Joda DateTime to the
     * column.
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "date")
    private DateTime date;

    @Enumerated(EnumType.STRING)
    @Column(name = "provider_type")
    private ProviderType providerType;

    @Column(name = "provisioning_id")
    private String provisioningId;

    @Enumerated(EnumType.STRING)
    @Column(name = "event_type")
    private ProvisioningEventType eventType;

    @Enumerated(EnumType.STRING)
    @Column(name = "event_name")
    private ProvisioningEventName eventName;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ProvisioningStatus status;

    @Column(name = "detail")
    private String detail;

    /**
     * With cascade ALL and orphanRemoval, persisting, merging or removing this result does the
     * same to its request. Replacing the request with another one, or with null, deletes the old
     * request row.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "provisioning_request_id")
    private ProvisioningRequest provisioningRequest;

    /**
     * Takes the date from Time.now(), so each result built here carries its creation time. Status,
     * detail and provisioningRequest stay null until set.
     */
    public static ProvisioningResult newProvisioningResult(final Organization organization,
            final ProviderType providerType,
            final ProvisioningEventType eventType,
            final ProvisioningEventName eventName,
            final String provisioningId) {

        final ProvisioningResult result = new ProvisioningResult();
        result.setOrganization(organization);
        result.setDate(Time.now());
        result.setProviderType(providerType);
        result.setEventType(eventType);
        result.setEventName(eventName);
        result.setProvisioningId(provisioningId);
        return result;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public ProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(final ProviderType providerType) {
        this.providerType = providerType;
    }

    public String getProvisioningId() {
        return provisioningId;
    }

    public void setProvisioningId(final String provisioningId) {
        this.provisioningId = provisioningId;
    }

    public ProvisioningEventType getEventType() {
        return eventType;
    }

    public void setEventType(final ProvisioningEventType eventType) {
        this.eventType = eventType;
    }

    public ProvisioningEventName getEventName() {
        return eventName;
    }

    public void setEventName(final ProvisioningEventName eventName) {
        this.eventName = eventName;
    }

    public ProvisioningStatus getStatus() {
        return status;
    }

    public void setStatus(final ProvisioningStatus status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(final String detail) {
        // Every detail passes through truncateColumnLength. The detail column declares no length,
        // so the JPA default of 255 applies: for example, a 300-character text keeps its first 255
        // characters.
        this.detail = truncateColumnLength("detail", detail);
    }

    public ProvisioningRequest getProvisioningRequest() {
        return provisioningRequest;
    }

    public void setProvisioningRequest(final ProvisioningRequest provisioningRequest) {
        this.provisioningRequest = provisioningRequest;
    }

    // Cuts the value down to the length declared in the field's @Column annotation
    private String truncateColumnLength(final String fieldName, final String value) {
        try {
            // Reads the length from the field named fieldName as declared on the runtime class.
            // That field must carry @Column, otherwise getAnnotation returns null and the call
            // throws NullPointerException, which is not caught.
            final int columnLength = this.getClass().getDeclaredField(fieldName).getAnnotation(Column.class).length();
            // Null, and any value at or under the limit, comes back unchanged; a 255-character
            // value under the default length passes as is.
            if (value == null || value.length() <= columnLength) {
                return value;
            }
            // Counts UTF-16 char units, so the cut can fall between the two halves of a surrogate
            // pair.
            return value.substring(0, columnLength);
        } catch (NoSuchFieldException e) {
            // If the runtime class declares no field of that name, as when the method runs on a
            // subclass instance, the value is kept whole.
            return value;
        }
    }
}
