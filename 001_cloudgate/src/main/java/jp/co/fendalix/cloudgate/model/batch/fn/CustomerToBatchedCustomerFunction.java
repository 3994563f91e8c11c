/*
 * Flattens a customer and its organization into one BatchedCustomer record for batch export.
 * convert fills the top-level dates, purpose and contact address, then walks reseller, sales
 * representative and organization; the organization step copies license counts and module switches
 * and finally scans service providers. That scan first counts accounts held by non-suspended users
 * per provider uuid, then, for each active provider, either sets single address-book, reporting or
 * Google fields or adds an entry to a per-type list for Salesforce, Office 365 and custom SSO
 * providers. The converter keeps no per-call state; the static joiner and domain function are
 * shared and stateless.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.batch.BatchedCustomer;
import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.customer.entity.Reseller;
import jp.co.fendalix.cloudgate.model.customer.entity.SalesRepresentative;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.provider.CloudgateAddressBookProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.Domain;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.SalesforceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.NullSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.OpenIdConnectSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.PostSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;

/**
 * Built through the base class's no-argument constructor, unlike the access-history function,
 * which passes a time zone id.
 */
public class CustomerToBatchedCustomerFunction extends ObjectToBatchedObjectFunction<Customer, BatchedCustomer> {
    /**
     * Public separator; its first character also replaces commas in the contact mail address, and
     * it joins the certificate entries.
     */
    public static final String CERTIFICATE_DELIMITER = ";";
    /**
     * Joins Google domain labels with ';'; a Guava Joiner throws on null elements, so a null
     * domain mapped to null by D2S_FN would stop the join.
     */
    private static final Joiner DOMAIN_JOINER = Joiner.on(";");
    /**
     * Renders a domain as its name, with (*) appended when it is primary: a.com marked primary
     * becomes a.com(*).
     */
    private static final Function<Domain, String> D2S_FN = new Function<Domain, String>() {
        @Override
        @Nullable
        public String apply(@Nullable Domain input) {
            if (input == null) {
                return null;
            }
            String domain = input.getDomain();
            if (input.isPrimary()) {
                domain += "(*)";
            }
            return domain;
        }
    };

    /**
     * Purpose, contact mail address, reseller, sales representative and organization are
     * dereferenced without null checks, so each must be present or a NullPointerException ends the
     * conversion.
     */
    @Override
    @Nonnull
    protected BatchedCustomer convert(@Nonnull final Customer customer) {
        final BatchedCustomer batchedCustomer = new BatchedCustomer();

        // Each date goes through the inherited toTimestamp, the same conversion the access-history
        // function uses.
        batchedCustomer.setRegistrationDate(toTimestamp(customer.getRegistrationDate()));
        batchedCustomer.setContractPeriodStart(toTimestamp(customer.getContractPeriodStart()));
        batchedCustomer.setContractPeriodEnd(toTimestamp(customer.getContractPeriodEnd()));
        batchedCustomer.setPurpose(customer.getPurpose().name());
        // Commas become the delimiter's first character, so one,two is stored as one;two.
        batchedCustomer.setContactMailAddress(customer.getContactMailAddress().replace(',', CERTIFICATE_DELIMITER.charAt(0)));

        reseller(batchedCustomer, customer.getReseller());
        salesRepresentative(batchedCustomer, customer.getSalesRepresentative());
        organization(batchedCustomer, customer.getOrganization());

        return batchedCustomer;
    }

    /**
     * The reseller's id, not a display name, fills the reseller-name column.
     */
    private void reseller(final BatchedCustomer batchedCustomer, final Reseller reseller) {
        batchedCustomer.setResellerName(reseller.getResellerId());
    }

    private void salesRepresentative(final BatchedCustomer batchedCustomer,
                                     final SalesRepresentative salesRepresentative) {
        batchedCustomer.setSalesRepresentativeName(salesRepresentative.getName());
    }

    /**
     * The organization's organizationName becomes the customer id and its name the company name;
     * module switches and then providers are copied after the license counts.
     */
    private void organization(final BatchedCustomer batchedCustomer, final Organization organization) {
        batchedCustomer.setCustomerId(organization.getOrganizationName());
        batchedCustomer.setCompanyName(organization.getName());
        batchedCustomer.setUserLicenseCount(organization.getUserAccessLicenses());
        batchedCustomer.setServiceLicenseCount(organization.getServiceProviderLicenses());

        applicationModules(batchedCustomer, organization.getApplicationModules());
        serviceProviders(batchedCustomer, organization);
    }

    /**
     * Copies module switches and licence figures one to one; only the certificate list is
     * transformed on the way.
     */
    private void applicationModules(
        BatchedCustomer batchedCustomer,
        ApplicationModules applicationModules
    ) {
        batchedCustomer.setAccessHistoryActive(applicationModules.isAccessHistoryActive());
        batchedCustomer.setGroupBatchRegistrationActive(applicationModules.isGroupBatchRegistrationActive());
        batchedCustomer.setContactExternalActive(applicationModules.isContactExternalActive());
        batchedCustomer.setContactExternalLicenses(applicationModules.getContactExternalLicenses());
        batchedCustomer.setPasswordPolicySettingsActive(applicationModules.isPasswordPolicySettingsActive());
        batchedCustomer.setSecurityProfileSettingsActive(applicationModules.isSecurityProfileSettingsActive());
        batchedCustomer.setAccessRestrictionsActive(applicationModules.isAccessRestrictionsActive());
        batchedCustomer.setAccessCounterWindowSize(applicationModules.getAccessCounterWindowSize());
        batchedCustomer.setSmartPhoneAccessActive(applicationModules.isSmartPhoneAccessActive());
        batchedCustomer.setSmartPhoneAccessLicenses(applicationModules.getSmartPhoneAccessLicenses());
        batchedCustomer.setApiAccessActive(applicationModules.isApiAccessActive());
        batchedCustomer.setCertificatesActive(applicationModules.isCertificatesActive());
        // A null certificate list gives an empty string; otherwise the entries are joined with
        // ';', so [x, y] becomes x;y.
        String activeCertificateDns = applicationModules.getActiveCertificateDns() == null ? "" :
            Joiner.on(CERTIFICATE_DELIMITER).join(applicationModules.getActiveCertificateDns());
        batchedCustomer.setActiveCertificateCns(activeCertificateDns);
        batchedCustomer.setChromebookSupportActive(applicationModules.isOperatingSystemAccessCheckActive());
        batchedCustomer.setGoogleMailProxyActive(applicationModules.isGoogleMailProxyActive());
        batchedCustomer.setGoogleMailProxyLicenses(applicationModules.getGoogleMailProxyLicenses());
        batchedCustomer.setYubiKeyActive(applicationModules.isYubiKeyActive());
        batchedCustomer.setYubiKeyValidationServerClientId(applicationModules.getYubiKeyValidationServerClientId());
        batchedCustomer.setYubiKeyValidationServerSecretKey(applicationModules.getYubiKeyValidationServerSecretKey());
        batchedCustomer.setYubikeyUseCustomValidationServers(applicationModules.isYubikeyUseCustomValidationServers());
        batchedCustomer.setYubiKeyCustomValidationServers(applicationModules.getYubiKeyCustomValidationServers());
        batchedCustomer.setU2fActive(applicationModules.isU2fActive());
        batchedCustomer.setYesNoActive(applicationModules.isYesNoActive());
        batchedCustomer.setYesNoAuthenticationTimeout(applicationModules.getYesNoAuthenticationTimeout());
        batchedCustomer.setOtpActive(applicationModules.isOtpActive());
        batchedCustomer.setOtpWindowSize(applicationModules.getOtpWindowSize());
        batchedCustomer.setNewLoginScreenFlowActive(applicationModules.isNewLoginScreenFlowActive());
        batchedCustomer.setActiveDirectory(applicationModules.isActiveDirectory());
    }

    /**
     * Builds one list per multi-instance provider kind and fills flat customer fields for the
     * single-instance kinds, using per-provider account counts from countActiveUsers.
     */
    private void serviceProviders(final BatchedCustomer batchedCustomer, final Organization organization) {
        List<BatchedCustomer.BatchedSalesforce> batchedSalesforces = Lists.newArrayList();
        List<BatchedCustomer.BatchedOffice365> batchedOffice365s = Lists.newArrayList();
        List<BatchedCustomer.BatchedSaml> batchedSamls = Lists.newArrayList();
        List<BatchedCustomer.BatchedOidc> batchedOidcs = Lists.newArrayList();
        List<BatchedCustomer.BatchedPost> batchedPosts = Lists.newArrayList();
        List<BatchedCustomer.BatchedLink> batchedLinks = Lists.newArrayList();

        // Computed once before the loop so each provider lookup is a map read; providers with no
        // counted accounts fall back to 0 through getOrDefault.
        final Map<String, Integer> activeCounts = countActiveUsers(organization.getUsers());

        for (final ServiceProvider serviceProvider : organization.getServiceProviders()) {
            // Inactive providers contribute nothing: no flag, no list entry and no count.
            if (serviceProvider.isActive()) {
                String uuid = serviceProvider.getUuid();
                switch (serviceProvider.getProviderType()) {
                    // Address book, reporting and Google write single fields on the customer, so
                    // when several active providers share one of these types the last one iterated
                    // wins.
                    case CLOUDGATE_ADDRESS_BOOK:
                        batchedCustomer.setAddressBookActive(true);
                        // Settings are cast by provider type; a settings object of another class
                        // raises ClassCastException here.
                        cloudgateAddressBookProviderSettings(batchedCustomer,
                            (CloudgateAddressBookProviderSettings) serviceProvider.getServiceProviderSettings());
                        batchedCustomer.setAddressBookAccounts(activeCounts.getOrDefault(uuid, 0));
                        break;
                    case CLOUDGATE_REPORTING:
                        batchedCustomer.setReportingActive(true);
                        batchedCustomer.setReportingAccounts(activeCounts.getOrDefault(uuid, 0));
                        break;
                    case GOOGLE:
                        batchedCustomer.setGoogleActive(true);
                        batchedCustomer.setGoogleAccountProvisioning(serviceProvider.isProvisioningEnabled());
                        batchedCustomer.setGoogleAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                        googleProviderSettings(batchedCustomer,
                            (GoogleProviderSettings) serviceProvider.getServiceProviderSettings());
                        batchedCustomer.setGoogleAccounts(activeCounts.getOrDefault(uuid, 0));
                        break;
                    // Salesforce and Office 365 add one entry per active provider, keeping each
                    // provider's name, account pattern and count separate.
                    case SALESFORCE: {
                        final BatchedCustomer.BatchedSalesforce batchedSalesforce = new BatchedCustomer.BatchedSalesforce();
                        batchedSalesforce.setSalesforceProviderName(serviceProvider.getName());
                        batchedSalesforce.setSalesforceActive(true);
                        batchedSalesforce.setSalesforceProvisioning(serviceProvider.isProvisioningEnabled());
                        batchedSalesforce.setSalesforceAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                        batchedSalesforce.setSalesforceAccounts(activeCounts.getOrDefault(uuid, 0));
                        salesforceProviderSettings(batchedSalesforce,
                            (SalesforceProviderSettings) serviceProvider.getServiceProviderSettings());
                        batchedSalesforces.add(batchedSalesforce);
                        break;
                    }
                    case OFFICE_365: {
                        final BatchedCustomer.BatchedOffice365 batchedOffice365 = new BatchedCustomer.BatchedOffice365();
                        batchedOffice365.setOffice365ProviderName(serviceProvider.getName());
                        batchedOffice365.setOffice365Active(true);
                        batchedOffice365.setOffice365AccountIdPattern(serviceProvider.getAccountStrategyType().name());
                        batchedOffice365.setOffice365Provisioning(serviceProvider.isProvisioningEnabled());
                        batchedOffice365.setOffice365Accounts(activeCounts.getOrDefault(uuid, 0));
                        // Office 365 licence provisioning and suspend-on-delete come from its
                        // provider settings, not from the provider itself.
                        Office365ProviderSettings o365psettings = (Office365ProviderSettings) serviceProvider.getServiceProviderSettings();
                        batchedOffice365.setOffice365LicenseProvisioning(o365psettings.isLicenseProvisioningEnabled());
                        batchedOffice365.setOffice365SuspendOnDelete(o365psettings.isSuspendDeletedAccounts());
                        batchedOffice365s.add(batchedOffice365);
                        break;
                    }
                    // Custom providers are sorted by SSO settings class into link (no SSO), SAML,
                    // OpenID Connect or POST; a custom provider with any other settings class is
                    // added nowhere.
                    case CUSTOM:
                        if (serviceProvider.getSsoSettings() instanceof NullSsoSettings) {
                            final BatchedCustomer.BatchedLink batchedLink = new BatchedCustomer.BatchedLink();
                            batchedLink.setLinkProviderName(serviceProvider.getName());
                            batchedLink.setLinkActive(true);
                            batchedLink.setLinkProvisioning(serviceProvider.isProvisioningEnabled());
                            batchedLink.setLinkAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                            batchedLink.setLinkAccounts(activeCounts.getOrDefault(uuid, 0));
                            batchedLinks.add(batchedLink);
                        } else if (serviceProvider.getSsoSettings() instanceof SamlSsoSettings) {
                            final BatchedCustomer.BatchedSaml batchedSaml = new BatchedCustomer.BatchedSaml();
                            batchedSaml.setSamlProviderName(serviceProvider.getName());
                            batchedSaml.setSamlActive(true);
                            batchedSaml.setSamlProvisioning(serviceProvider.isProvisioningEnabled());
                            batchedSaml.setSamlAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                            batchedSaml.setSamlAccounts(activeCounts.getOrDefault(uuid, 0));
                            batchedSamls.add(batchedSaml);
                        } else if (serviceProvider.getSsoSettings() instanceof OpenIdConnectSsoSettings) {
                            final BatchedCustomer.BatchedOidc batchedOidc = new BatchedCustomer.BatchedOidc();
                            batchedOidc.setOidcProviderName(serviceProvider.getName());
                            batchedOidc.setOidcActive(true);
                            batchedOidc.setOidcProvisioning(serviceProvider.isProvisioningEnabled());
                            batchedOidc.setOidcAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                            batchedOidc.setOidcAccounts(activeCounts.getOrDefault(uuid, 0));
                            batchedOidcs.add(batchedOidc);
                        } else if (serviceProvider.getSsoSettings() instanceof PostSsoSettings) {
                            final BatchedCustomer.BatchedPost batchedPost = new BatchedCustomer.BatchedPost();
                            batchedPost.setPostProviderName(serviceProvider.getName());
                            batchedPost.setPostActive(true);
                            batchedPost.setPostProvisioning(serviceProvider.isProvisioningEnabled());
                            batchedPost.setPostAccountIdPattern(serviceProvider.getAccountStrategyType().name());
                            batchedPost.setPostAccounts(activeCounts.getOrDefault(uuid, 0));
                            batchedPosts.add(batchedPost);
                        }
                        break;
                    default:
                        break;
                }
            }

            batchedCustomer.setBatchedSalesforces(batchedSalesforces);
            batchedCustomer.setBatchedOffice365s(batchedOffice365s);
            batchedCustomer.setBatchedSamls(batchedSamls);
            batchedCustomer.setBatchedOidcs(batchedOidcs);
            batchedCustomer.setBatchedPosts(batchedPosts);
            batchedCustomer.setBatchedLinks(batchedLinks);
        }
    }

    /**
     * Copies the five contact-source switches of the address-book provider.
     */
    private void cloudgateAddressBookProviderSettings(
        final BatchedCustomer batchedCustomer,
        final CloudgateAddressBookProviderSettings providerSettings
    ) {
        batchedCustomer.setAddressBookInternalContacts(providerSettings.isContactInternalActive());
        batchedCustomer.setAddressBookExternalContacts(providerSettings.isContactExternalActive());
        batchedCustomer.setAddressBookPersonalContacts(providerSettings.isContactGooglePersonalActive());
        batchedCustomer.setAddressBookGroups(providerSettings.isContactGoogleGroupActive());
        batchedCustomer.setAddressBookGroupMembers(providerSettings.isContactGoogleGroupMemberActive());
    }

    /**
     * Writes Google settings onto flat customer fields; the domain mode is stored by enum constant
     * name and the domains as one ';'-joined string with the primary marked.
     */
    private void googleProviderSettings(final BatchedCustomer batchedCustomer, final GoogleProviderSettings providerSettings) {
        batchedCustomer.setGooglePasswordSync(providerSettings.getPasswordSync());
        batchedCustomer.setGooglePasswordOverwrite(providerSettings.getPasswordOverride());
        batchedCustomer.setGoogleSuspendOnDelete(providerSettings.isSuspendDeletedAccounts());
        batchedCustomer.setGooglePhotoAvailable(providerSettings.isPhotoAvailable());
        batchedCustomer.setGoogleOrganizationalUnitProvisioningEnabled(
            providerSettings.isOrganizationalUnitProvisioningEnabled());
        batchedCustomer.setGoogleOrganizationsPropertyEnabled(providerSettings.isOrganizationsPropertyEnabled());
        batchedCustomer.setGoogleDomainMode(providerSettings.getDomainMode().name());
        // Lists.transform is a lazy view, so D2S_FN runs while the joiner iterates: domains [a.com
        // primary, b.com] become a.com(*);b.com.
        batchedCustomer.setGoogleDomains(DOMAIN_JOINER.join(Lists.transform(providerSettings.getDomains(), D2S_FN)));
        batchedCustomer.setGoogleGroupProvisioning(providerSettings.isGroupProvisioningEnabled());
    }

    /**
     * Only the profile name is taken from Salesforce settings.
     */
    private void salesforceProviderSettings(BatchedCustomer.BatchedSalesforce batchedSalesforce,
                                            SalesforceProviderSettings settings) {
        batchedSalesforce.setSalesforceAccountProfileName(settings.getProfileName());
    }

    /**
     * Counts service-provider accounts of non-suspended users, keyed by provider uuid: active user
     * A with accounts on P1 and P2, active B on P1 and suspended C on P1 give {P1: 2, P2: 1}.
     */
    private Map<String, Integer> countActiveUsers(List<User> users) {
        return users.stream()
            .filter(u -> !u.isSuspended())
            .flatMap(u -> u.getServiceProviderAccounts().stream())
            .map(ServiceProviderAccount::getServiceProvider)
            .collect(Collectors.toMap(ServiceProvider::getUuid, s -> 1, (v1, v2) -> v1 + 1));
    }

}
