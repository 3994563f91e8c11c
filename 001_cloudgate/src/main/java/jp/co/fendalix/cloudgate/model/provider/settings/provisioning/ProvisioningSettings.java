/*
 * Marker interface for provisioning settings: Jackson writes a "type" property with the subtype's
 * name and reads it back to pick one of the four listed classes.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(GoogleProvisioningSettings.class),
        @JsonSubTypes.Type(NullProvisioningSettings.class),
        @JsonSubTypes.Type(SalesforceProvisioningSettings.class),
        @JsonSubTypes.Type(ScimProvisioningSettings.class)
})
public interface ProvisioningSettings extends Serializable {
}
