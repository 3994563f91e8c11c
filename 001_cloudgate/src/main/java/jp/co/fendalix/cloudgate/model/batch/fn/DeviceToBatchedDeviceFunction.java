/*
 * Turns a Device entity into a BatchedDevice row for batch output. The row is always marked as an
 * UPDATE operation, its registration date is rendered as a timestamp string in the zone chosen
 * through the base class constructor, and its user ID is filled from the device's user when one is
 * linked.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedDevice;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.util.Compounds;

/**
 * {@link jp.co.fendalix.cloudgate.model.organization.entity.Device} をバッチ処理用の
 * {@link jp.co.fendalix.cloudgate.model.batch.BatchedDevice} に型変換する関数
 *
 */
public class DeviceToBatchedDeviceFunction extends ObjectToBatchedObjectFunction<Device, BatchedDevice> {
    /**
     * Passes the zone ID up so toTimestamp prints the registration date in it; a null or empty ID
     * keeps UTC.
     */
    public DeviceToBatchedDeviceFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedDevice convert(Device device) {
        User user = device.getUser();
        BatchedDevice batchedDevice = new BatchedDevice();
        batchedDevice.setOperation(BatchOperation.UPDATE);
        // 組織に紐づく端末は常に有効
        batchedDevice.setEnabled(device.getDeviceOwner() == DeviceOwner.ORGANIZATION || device.isActive());
        batchedDevice.setDeviceName(device.getDeviceName());
        batchedDevice.setDeviceId(device.getDeviceId());
        batchedDevice.setDeviceType(device.getDeviceType());
        batchedDevice.setRegistrationDate(toTimestamp(device.getRegistrationDate()));
        batchedDevice.setRegistrationType(device.getRegistrationType());
        batchedDevice.setCertIssuerDn(device.getCertIssuerDn());
        batchedDevice.setUaString(device.getUaString());

        // A device with no user leaves userId unset rather than failing; otherwise the ID is built
        // by Compounds.userAccountName.
        if (user != null) {
            batchedDevice.setUserId(Compounds.userAccountName(user));
        }

        return batchedDevice;
    }
}
