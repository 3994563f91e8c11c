/*
 * Maps a LocationInfo column as JSON, telling JsonUserType which class to build from the stored
 * value.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import jp.co.fendalix.cloudgate.model.JsonUserType;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;

public class LocationInfoType extends JsonUserType<LocationInfo> {
    @Override
    public Class<LocationInfo> returnedClass() {
        return LocationInfo.class;
    }
}
