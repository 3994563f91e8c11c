/*
 * A fluent builder for AccessHistory records. Each setter stores one value and returns the same
 * builder, so calls chain in any order, and build copies all sixteen stored values into a new
 * AccessHistory. Nothing is checked or defaulted here, so any value that is never set reaches the
 * entity as null. The builder keeps its state after build, so calling build again yields another
 * AccessHistory carrying the same values.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.entity.DeviceInfo;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestrictionHistory;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.joda.time.DateTime;

public final class AccessHistoryBuilder {

    private AccessActivity accessActivity;

    private AccessResult accessResult;

    private DeviceType deviceType;

    private DeviceOwner deviceOwner;

    private String deviceName;

    private DeviceRegistrationType deviceRegistrationType;

    private String userAgent;

    private String detail;

    private String ip;

    private DateTime timestamp;

    private Organization organization;

    private User user;

    private ClientInfo clientInfo;

    private LocationInfo locationInfo;

    private SecurityRestrictionHistory securityRestrictionHistory;

    private DeviceInfo deviceInfo;

    /**
     * The private constructor leaves accessHistoryBuilder as the only way to obtain a builder.
     */
    private AccessHistoryBuilder() {}

    public static AccessHistoryBuilder accessHistoryBuilder() {
        return new AccessHistoryBuilder();
    }

    /**
     * Copies every field in one pass. Reassigning a builder field afterwards does not alter an
     * entity that has already been built.
     */
    public AccessHistory build() {
        final AccessHistory accessHistory = new AccessHistory();
        accessHistory.setAccessActivity(accessActivity);
        accessHistory.setAccessResult(accessResult);
        accessHistory.setDeviceType(deviceType);
        accessHistory.setDeviceOwner(deviceOwner);
        accessHistory.setDeviceName(deviceName);
        accessHistory.setDeviceRegistrationType(deviceRegistrationType);
        accessHistory.setUserAgent(userAgent);
        accessHistory.setDetail(detail);
        accessHistory.setIp(ip);
        // The timestamp is not filled in here, so an entry built without a call to timestamp(...)
        // carries null.
        accessHistory.setTimestamp(timestamp);
        accessHistory.setOrganization(organization);
        accessHistory.setUser(user);
        accessHistory.setClientInfo(clientInfo);
        accessHistory.setLocationInfo(locationInfo);
        accessHistory.setDeviceInfo(deviceInfo);
        accessHistory.setSecurityRestrictionHistory(securityRestrictionHistory);
        return accessHistory;
    }

    /**
     * Like every setter below, this replaces any earlier value, so the last call for a field wins.
     */
    public AccessHistoryBuilder accessActivity(AccessActivity accessActivity) {
        this.accessActivity = accessActivity;
        return this;
    }

    public AccessHistoryBuilder accessResult(AccessResult accessResult) {
        this.accessResult = accessResult;
        return this;
    }

    public AccessHistoryBuilder deviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public AccessHistoryBuilder deviceOwner(DeviceOwner deviceOwner) {
        this.deviceOwner = deviceOwner;
        return this;
    }

    public AccessHistoryBuilder deviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public AccessHistoryBuilder deviceRegistrationType(DeviceRegistrationType deviceRegistrationType) {
        this.deviceRegistrationType = deviceRegistrationType;
        return this;
    }

    public AccessHistoryBuilder userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public AccessHistoryBuilder detail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * The address is stored as the given string, with no parsing or format check.
     */
    public AccessHistoryBuilder ip(String ip) {
        this.ip = ip;
        return this;
    }

    public AccessHistoryBuilder timestamp(DateTime timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Organization and user are kept as references to the given entities, and build hands those
     * same references to the entity's setters.
     */
    public AccessHistoryBuilder organization(Organization organization) {
        this.organization = organization;
        return this;
    }

    public AccessHistoryBuilder user(User user) {
        this.user = user;
        return this;
    }

    public AccessHistoryBuilder clientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public AccessHistoryBuilder locationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
        return this;
    }

    public AccessHistoryBuilder deviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    /**
     * Stores the restriction revision that the entry links to. It may be left null, and build
     * passes null through unchanged.
     */
    public AccessHistoryBuilder securityRestrictionHistory(SecurityRestrictionHistory securityRestrictionHistory) {
        this.securityRestrictionHistory = securityRestrictionHistory;
        return this;
    }
}
