/*
 * Hibernate user type for DeviceRegistrationType that hands the enum class to EnumUserType, which
 * does the column mapping.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import jp.co.fendalix.cloudgate.model.EnumUserType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;

public class DeviceRegistrationTypeUserType extends EnumUserType<DeviceRegistrationType> {
    public DeviceRegistrationTypeUserType() {
        super(DeviceRegistrationType.class);
    }
}
