/*
 * One access-log row for CSV, mapped with OrangeSignal CSV annotations. Each field is bound to a
 * fixed column position by the constants below. Rows come from AccessHistory entities through the
 * function that toBatchedAccessHistory returns, and that function is handed a time zone id. The
 * timestamp is held as text, so any date formatting happens before it reaches this bean.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.batch.fn.AccessHistoryToBatchedAccessHistoryFunction;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

/**
 * アクセスログ一括処理用Bean。
 */
@CsvEntity
public class BatchedAccessHistory implements Serializable {
    private static final long serialVersionUID = -7339579075750107985L;

    /**
     * Column order is set by these indexes, not by field declaration order. For example, timestamp
     * is declared last but is column 1, and accessActivity is column 2. Renumbering one constant
     * moves that column in every file written or read with this bean.
     */
    private static final int USER_ID_POSITION = 0;
    private static final int TIMESTAMP_POSITION = 1;
    private static final int ACCESS_ACTIVITY_POSITION = 2;
    private static final int IP_POSITION = 3;
    private static final int DEVICE_TYPE_POSITION = 4;
    private static final int DEVICE_OWNER_POSITION = 5;
    private static final int DEVICE_REGISTRATION_TYPE_POSITION = 6;
    private static final int DEVICE_NAME_POSITION = 7;
    private static final int ACCESS_RESULT_POSITION = 8;
    /**
     * This is the highest index, so a row spans ten columns, 0 through 9.
     */
    private static final int DETAIL_POSITION = 9;

    @CsvColumn(position = USER_ID_POSITION)
    private String userId;

    @CsvColumn(position = ACCESS_ACTIVITY_POSITION)
    private AccessActivity accessActivity;

    @CsvColumn(position = ACCESS_RESULT_POSITION)
    private AccessResult accessResult;

    @CsvColumn(position = DEVICE_TYPE_POSITION)
    private DeviceType deviceType;

    @CsvColumn(position = DEVICE_OWNER_POSITION)
    private DeviceOwner deviceOwner;

    @CsvColumn(position = DEVICE_REGISTRATION_TYPE_POSITION)
    private DeviceRegistrationType deviceRegistrationType;

    @CsvColumn(position = DEVICE_NAME_POSITION)
    private String deviceName;

    @CsvColumn(position = DETAIL_POSITION)
    private String detail;

    /**
     * Stored as text with no format check, so any address form passes through unchanged.
     */
    @CsvColumn(position = IP_POSITION)
    private String ip;

    /**
     * Held as a String rather than a date type, so the column carries exactly the text that was
     * set.
     */
    @CsvColumn(position = TIMESTAMP_POSITION)
    private String timestamp;

    /**
     * Each call builds a new function bound to the given time zone id. Being a Guava Function, it
     * can be passed to Guava's transform helpers to turn a list of AccessHistory into rows.
     */
    public static Function<AccessHistory, BatchedAccessHistory> toBatchedAccessHistory(String timeZoneId) {
        return new AccessHistoryToBatchedAccessHistoryFunction(timeZoneId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceRegistrationType getDeviceRegistrationType() {
        return deviceRegistrationType;
    }

    public void setDeviceRegistrationType(DeviceRegistrationType deviceRegistrationType) {
        this.deviceRegistrationType = deviceRegistrationType;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
