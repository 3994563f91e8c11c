/*
 * Marker interface for single sign-on settings; Jackson stores a "type" property with the subtype
 * name and uses it to choose one of four listed classes when reading.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(NullSsoSettings.class),
        @JsonSubTypes.Type(SamlSsoSettings.class),
        @JsonSubTypes.Type(OpenIdConnectSsoSettings.class),
        @JsonSubTypes.Type(PostSsoSettings.class)
})
public interface SsoSettings extends Serializable {
}
