/*
 * A mapping type built on JsonUserType that reads and writes RealmAuthenticationSettings as JSON
 * through its Jackson ObjectMapper.
 */
package jp.co.fendalix.cloudgate.model.organization;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class RealmAuthenticationSettingsType extends JsonUserType<RealmAuthenticationSettings> {

    public RealmAuthenticationSettingsType() {
        // Unknown JSON properties are skipped on read, so stored JSON holding properties the
        // settings classes no longer have still loads.
        OBJECT_MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Null properties are left out of the written JSON.
        OBJECT_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY).setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    @Override
    public Class<RealmAuthenticationSettings> returnedClass() {
        return RealmAuthenticationSettings.class;
    }

}
