/*
 * Bean of two strings, a device ID and a device name, both null after the no-argument constructor
 * and changed only through the setters.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import java.io.Serializable;

/**
 * アクセス元デバイスの情報(JSON で保存する)。
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 4300915866413725160L;

    /** デバイスID */
    private String deviceId;

    /** デバイス名 */
    private String deviceName;

    public DeviceInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
