/*
 * Common type for per-account provider settings, which ServiceProviderAccountSettingsType stores
 * as JSON. Jackson writes a "type" property naming the concrete class, and reading accepts only
 * the subtypes listed here, so a new implementation must be added to the list before it can be
 * loaded.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(CloudgateAdminProviderAccountSettings.class),
        @JsonSubTypes.Type(CloudgateCustomerAdminProviderAccountSettings.class),
        @JsonSubTypes.Type(CloudgateReportingProviderAccountSettings.class),
        @JsonSubTypes.Type(CloudgateAddressBookProviderAccountSettings.class),
        @JsonSubTypes.Type(GoogleProviderAccountSettings.class),
        @JsonSubTypes.Type(SalesforceProviderAccountSettings.class),
        @JsonSubTypes.Type(Office365ProviderAccountSettings.class),
        @JsonSubTypes.Type(PostProviderAccountSettings.class),
        @JsonSubTypes.Type(CustomProviderAccountSettings.class)
})
public interface ServiceProviderAccountSettings extends Serializable {

    // Each implementation decides how the account's site URL is built from the provider and the
    // account.
    String siteUrl(ServiceProvider provider, ServiceProviderAccount providerAccount);
}
