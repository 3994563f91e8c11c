/*
 * Logout settings as a polymorphic Jackson type: a "type" property names one of the four listed
 * subtypes, and each implementation must hold a logout URL behind this getter and setter.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(DefaultSloSettings.class),
        @JsonSubTypes.Type(NullSloSettings.class),
        @JsonSubTypes.Type(OpenIdConnectSloSettings.class),
        @JsonSubTypes.Type(SamlSloSettings.class)
})
public interface SloSettings extends Serializable {

    String getLogoutUrl();

    void setLogoutUrl(String logoutUrl);
}
