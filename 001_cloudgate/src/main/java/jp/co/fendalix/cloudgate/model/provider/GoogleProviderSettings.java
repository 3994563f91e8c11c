/*
 * Holds the settings of a Google provider, adding an admin account, service account id, private
 * key, domain mode, scopes, domains, mail proxies and several on/off flags to the profile settings
 * it extends. Bean Validation groups decide when a field is required: the admin and service
 * account ids under Create, Persist, Edit and Merge, while scopes, domains and the private key are
 * checked only under Edit and Merge. Collections start as null and the add methods create them on
 * first use. Scopes are kept as a set inside but handed out as an immutable list copy.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.common.util.Validate;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.provider.enums.DomainMode;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;

public class GoogleProviderSettings extends ProfileProviderSettings {

    private static final long serialVersionUID = 5318995108536372429L;

    @NotBlank(groups={Create.class, Persist.class, Edit.class, Merge.class})
    private String adminAccount;

    private DomainMode domainMode;

    @Valid
    @NotEmpty(groups = {Edit.class, Merge.class})
    private Set<String> scopes;

    @Valid
    @NotNull(groups = {Edit.class, Merge.class})
    private List<Domain> domains;

    private String providerName;

    private boolean passwordSync;

    private boolean passwordOverride;

    private boolean suspendDeletedAccounts;

    @NotBlank(groups = {Edit.class, Merge.class})
    private String privateKey;

    // Gmailプロキシ設定
    private List<MailProxy> mailProxies;

    @NotBlank(groups={Create.class, Persist.class, Edit.class, Merge.class})
    private String serviceAccountId;

    private boolean organizationalUnitProvisioningEnabled;

    private boolean organizationsPropertyEnabled;

    private boolean groupProvisioningEnabled;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public DomainMode getDomainMode() {
        return domainMode;
    }

    public void setDomainMode(DomainMode domainMode) {
        this.domainMode = domainMode;
    }

    /**
     * When Validate.isNullOrEmpty accepts the current list, a new ArrayList holding just this
     * domain replaces it. Otherwise the domain is appended to the existing list, which must then
     * accept add.
     */
    public void addDomain(Domain domain) {
        if (Validate.isNullOrEmpty(domains)) {
            domains = Lists.newArrayList(domain);
        } else {
            domains.add(domain);
        }
    }

    public List<Domain> getDomains() {
        return domains;
    }

    public void setDomains(List<Domain> domains) {
        this.domains = domains;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public boolean getPasswordSync() {
        return passwordSync;
    }

    public void setPasswordSync(boolean passwordSync) {
        this.passwordSync = passwordSync;
    }

    public boolean getPasswordOverride() {
        return passwordOverride;
    }

    public void setPasswordOverride(boolean passwordOverride) {
        this.passwordOverride = passwordOverride;
    }

    /**
     * Same lazy pattern as addDomain: the first proxy, or one added after an empty list, gets a
     * fresh list, and later ones are appended.
     */
    public void addMailProxy(MailProxy mailProxy) {
        if (Validate.isNullOrEmpty(mailProxies)) {
            mailProxies = Lists.newArrayList(mailProxy);
        } else {
            mailProxies.add(mailProxy);
        }
    }

    public List<MailProxy> getMailProxies() {
        return mailProxies;
    }

    public void setMailProxies(List<MailProxy> mailProxies) {
        this.mailProxies = mailProxies;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getServiceAccountId() {
        return serviceAccountId;
    }

    public void setServiceAccountId(String serviceAccountId) {
        this.serviceAccountId = serviceAccountId;
    }

    /**
     * Creates the set on first use; adding a scope that is already present changes nothing,
     * because the set keeps one copy.
     */
    public void addScope(String scope) {
        if (scopes == null) {
            scopes = Sets.newHashSet();
        }
        scopes.add(scope);
    }

    /**
     * Removing from a set that was never created is a no-op rather than an error.
     */
    public void removeScope(String scope) {
        if (scopes != null) {
            scopes.remove(scope);
        }
    }

    /**
     * Returns a snapshot that can't be modified and doesn't follow later changes. Example: after
     * addScope("a"), addScope("b"), addScope("a") the list has two entries, in HashSet order
     * rather than insertion order.
     */
    public List<String> getScopes() {
        if (scopes == null) {
            return ImmutableList.of();
        } else {
            return ImmutableList.copyOf(scopes);
        }
    }

    /**
     * A null argument is ignored and the current scopes stay. Otherwise the values are copied into
     * a new HashSet, which drops duplicates, so later changes to the caller's iterable don't reach
     * this object.
     */
    public void setScopes(Iterable<String> scopes) {
        if (scopes != null) {
            this.scopes = Sets.newHashSet(scopes);
        }
    }

    public boolean isSuspendDeletedAccounts() {
        return suspendDeletedAccounts;
    }

    public void setSuspendDeletedAccounts(boolean suspendDeletedAccounts) {
        this.suspendDeletedAccounts = suspendDeletedAccounts;
    }

    public boolean isOrganizationalUnitProvisioningEnabled() {
        return organizationalUnitProvisioningEnabled;
    }

    public void setOrganizationalUnitProvisioningEnabled(boolean enabled) {
        this.organizationalUnitProvisioningEnabled = enabled;
    }

    public boolean isOrganizationsPropertyEnabled() {
        return organizationsPropertyEnabled;
    }

    public void setOrganizationsPropertyEnabled(boolean organizationsPropertyEnabled) {
        this.organizationsPropertyEnabled = organizationsPropertyEnabled;
    }

    public boolean isGroupProvisioningEnabled() {
        return groupProvisioningEnabled;
    }

    public void setGroupProvisioningEnabled(boolean groupProvisioningEnabled) {
        this.groupProvisioningEnabled = groupProvisioningEnabled;
    }
}
