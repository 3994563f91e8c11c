/*
 * Marker type for provider-level settings, with no methods of its own. Jackson records the
 * concrete class in a "type" property and reads back only the listed subtypes.
 * ServiceProviderSettingsType ties the interface to Hibernate.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(CloudgateAdminProviderSettings.class),
        @JsonSubTypes.Type(CloudgateCustomerAdminProviderSettings.class),
        @JsonSubTypes.Type(CloudgateAddressBookProviderSettings.class),
        @JsonSubTypes.Type(CloudgateReportingProviderSettings.class),
        @JsonSubTypes.Type(GoogleProviderSettings.class),
        @JsonSubTypes.Type(SalesforceProviderSettings.class),
        @JsonSubTypes.Type(Office365ProviderSettings.class),
        @JsonSubTypes.Type(CustomProviderSettings.class)
})
public interface ServiceProviderSettings extends Serializable {
}
