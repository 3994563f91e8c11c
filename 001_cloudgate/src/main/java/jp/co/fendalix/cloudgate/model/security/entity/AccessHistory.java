/*
 * Persistent record of one access attempt in the access_history table. It holds the activity, its
 * result, the device, client, location and address details, and the organization and user
 * involved. Enums are stored by name, while the device registration type and the three info
 * objects go through custom Hibernate types. A record can point to a SecurityRestrictionHistory
 * row through a two-column key. Required fields are enforced only when validation runs with the
 * Create or Persist group. createAccessHistorySummary turns a record into its summary form.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.security.summary.AccessHistorySummary;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "access_history")
public class AccessHistory extends Base implements Auditable, Serializable {
    private static final long serialVersionUID = -7738410611035662228L;

    /**
     * Each constant equals the name of a field below, so renaming a field means renaming the
     * matching string too.
     */
    public static final String ACCESS_ACTIVITY = "accessActivity";
    public static final String ACCESS_RESULT = "accessResult";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String IP = "ip";
    public static final String TIMESTAMP = "timestamp";
    public static final String USER = "user";

    /**
     * Stored by enum constant name, so reordering AccessActivity is harmless but renaming a
     * constant would stop older rows from loading; it must be non-null under Create and Persist
     * validation.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "access_activity")
    @NotNull(groups = {Create.class, Persist.class})
    private AccessActivity accessActivity;

    @Enumerated(EnumType.STRING)
    @Column(name = "access_result")
    @NotNull(groups = {Create.class, Persist.class})
    private AccessResult accessResult;

    /**
     * Unlike activity and result, this has no validation constraint, so null is stored when it is
     * unset.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "device_type")
    private DeviceType deviceType;

    @Enumerated(EnumType.STRING)
    @Column(name = "device_owner")
    private DeviceOwner deviceOwner;

    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.DeviceRegistrationTypeUserType")
    @Column(name = "device_registration_type")
    private DeviceRegistrationType deviceRegistrationType;

    @Column(name = "device_name")
    private String deviceName;

    /**
     * Large-object columns, so user agents and details are not bound to a fixed column size.
     */
    @Lob
    @Column(name = "user_agent")
    private String userAgent;

    @Lob
    private String detail;

    /**
     * NotBlank rejects null, empty and whitespace-only strings, but only when Create or Persist
     * validation runs.
     */
    @NotBlank(groups = {Create.class, Persist.class})
    private String ip;

    /**
     * Joda DateTime persisted through the Jadira user type and indexed as idx_timestamp; required
     * under Create and Persist.
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @NotNull(groups = {Create.class, Persist.class})
    @Index(name = "idx_timestamp")
    private DateTime timestamp;

    /**
     * ClientInfoType and LocationInfoType extend JsonUserType, so each of these objects is kept as
     * JSON in a single column.
     */
    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.ClientInfoType")
    @Column(name = "client_info")
    private ClientInfo clientInfo;

    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.LocationInfoType")
    @Column(name = "location_info")
    private LocationInfo locationInfo;

    /**
     * Read back by DeviceInfoType, which decodes the column bytes as UTF-8 before parsing; a null
     * column gives a null DeviceInfo.
     */
    @Type(type = "jp.co.fendalix.cloudgate.model.security.entity.DeviceInfoType")
    @Column(name = "device_info")
    private DeviceInfo deviceInfo;

    /**
     * Lazily loaded; the NotNull check belongs to Persist only, so a record can pass Create
     * validation without an organization or user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = Persist.class)
    private Organization organization;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    @NotNull(groups = Persist.class)
    private User user;

    /**
     * Optional and eagerly loaded, joined on both the restriction id and its version so the record
     * names one exact SecurityRestrictionHistory row; both join columns accept null when none is
     * set.
     */
    @OneToOne(optional = true, fetch = FetchType.EAGER)
    @JoinColumns({@JoinColumn(nullable = true, name = "security_restriction_id"),
            @JoinColumn(nullable = true, name = "security_restriction_version")})
    private SecurityRestrictionHistory securityRestrictionHistory;

    public AccessActivity getAccessActivity() {
        return accessActivity;
    }

    public void setAccessActivity(AccessActivity accessActivity) {
        this.accessActivity = accessActivity;
    }

    public AccessResult getAccessResult() {
        return accessResult;
    }

    public void setAccessResult(AccessResult accessResult) {
        this.accessResult = accessResult;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceOwner getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(DeviceOwner deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public DeviceRegistrationType getDeviceRegistrationType() {
        return deviceRegistrationType;
    }

    public void setDeviceRegistrationType(DeviceRegistrationType deviceRegistrationType) {
        this.deviceRegistrationType = deviceRegistrationType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public SecurityRestrictionHistory getSecurityRestrictionHistory() {
        return securityRestrictionHistory;
    }

    public void setSecurityRestrictionHistory(SecurityRestrictionHistory securityRestrictionHistory) {
        this.securityRestrictionHistory = securityRestrictionHistory;
    }

    /**
     * Returns a new AccessHistorySummary built from this entity on each call.
     */
    public AccessHistorySummary createAccessHistorySummary() {
        return new AccessHistorySummary(this);
    }
}
