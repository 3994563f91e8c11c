/*
 * JPA entity for the service_provider table that holds one provider's configuration: identity
 * strings, URLs, strategy enums, the owning organization, and feature flags, each paired with a
 * settings object stored through a custom Hibernate type. Validation groups decide which fields
 * must be present at each stage. The Create group demands that providerIdentifier be null, while
 * Persist, Edit and Merge demand that it be non-blank. The uuid is required from Persist on and is
 * assigned by prePersist. Accounts belong to the provider through a collection that cascades every
 * operation and removes orphans, and static Guava predicates filter lists of providers.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStatus;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettings;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

@Entity
@EntityListeners( AuditListener.class )
@Table( name = "service_provider" )
public class ServiceProvider extends Base implements Auditable, Serializable {
	private static final long serialVersionUID = 6200662948255958735L;
	/**
	 * Holds the same text as the providerType field name.
	 */
	public static final String PROVIDER_TYPE = "providerType";

	/**
	 * Not checked in the Create group; any value set before the first insert is replaced by
	 * prePersist.
	 */
	@Column( name = "uuid" )
	@NotNull( groups = { Persist.class, Edit.class, Merge.class } )
	private String uuid;

	@Column( name = "service_uuid" )
	private String serviceUuid;

	@Column( name = "active" )
	private boolean active;

	@NotBlank( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	private String name;

	/**
	 * Must be null when validated under Create but non-blank under Persist, Edit and Merge, so a
	 * value has to be set between the Create check and the later ones.
	 */
	@Column( name = "provider_identifier" )
	@Null( groups = Create.class )
	@NotBlank( groups = { Persist.class, Edit.class, Merge.class } )
	private String providerIdentifier;

	/**
	 * EnumType.STRING stores the constant's name, so renaming a constant breaks existing rows, but
	 * reordering constants does not.
	 */
	@Enumerated( EnumType.STRING )
	@Column( name = "account_strategy" )
	@NotNull( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	private AccountStrategyType accountStrategyType;

	@Enumerated( EnumType.STRING )
	@NotNull( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	@Column( name = "provider_type" )
	private ProviderType providerType;

	@Enumerated( EnumType.STRING )
	@Column( name = "provider_strategy" )
	@NotNull( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	private ProviderStrategyType providerStrategyType;

	@Column( name = "site_url" )
	@NotBlank( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	private String siteUrl;

	@Column( name = "admin_site_url" )
	private String adminSiteUrl;

	@Column( name = "user_admin_site_url" )
	private String userAdminSiteUrl;

	/**
	 * Loaded lazily; required only for Persist and Merge, so it may still be null at the Create
	 * and Edit checks.
	 */
	@JoinColumn( name = "organization_id" )
	@ManyToOne( fetch = FetchType.LAZY )
	@NotNull( groups = { Persist.class, Merge.class } )
	private Organization organization;

	/**
	 * The account side owns the foreign key (mappedBy), so an account must have its
	 * serviceProvider set as well. Dropping an account from this list deletes its row on flush
	 * because orphanRemoval is on.
	 */
	@OneToMany( mappedBy = "serviceProvider", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true )
	private List<ServiceProviderAccount> serviceProviderAccounts;

	@Type( type = "jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettingsType" )
	@Column( name = "service_provider_settings" )
	@Valid
	@NotNull( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	private ServiceProviderSettings serviceProviderSettings;

	/**
	 * Stored in a single column through a custom type. It is required in all four groups, but an
	 * unvalidated instance can still hold null, which is why supports checks for null.
	 */
	@Type( type = "jp.co.fendalix.cloudgate.model.provider.DeviceTypeCsvType" )
	@NotNull( groups = { Create.class, Persist.class, Edit.class, Merge.class } )
	@Column( name = "supported_device_types" )
	private Set<DeviceType> supportedDeviceTypes;

	/**
	 * Each enabled flag is independent of its settings object; nothing in this class ties a true
	 * flag to non-null settings.
	 */
	@Column( name = "sso_enabled" )
	private boolean ssoEnabled;

	@Type( type = "jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettingsType" )
	@Column( name = "sso_settings" )
	private SsoSettings ssoSettings;

	@Column( name = "slo_enabled" )
	private boolean sloEnabled;

	@Type( type = "jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettingsType" )
	@Column( name = "slo_settings" )
	private SloSettings sloSettings;

	@Column( name = "provisioning_enabled" )
	private boolean provisioningEnabled;

	@Type( type = "jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettingsType" )
	@Column( name = "provisioning_settings" )
	private ProvisioningSettings provisioningSettings;

	@Column( name = "license_required" )
	private boolean licenseRequired;

	/**
	 * ServiceProviderをproviderTypeでフィルタリングするpredicateを返します。
	 *
	 * @param provider プロバイダ種別
	 * @return フィルタリングpredicate
	 */
	public static Predicate<ServiceProvider> byProvider( final ProviderType provider ) {
		// A null input gives false. Enum identity comparison means a null provider argument
		// matches only providers whose type is also null.
		return new Predicate<ServiceProvider>() {
			@Override
			public boolean apply( @Nullable final ServiceProvider input ) {
				return input != null && provider == input.getProviderType();
			}
		};
	}

	/**
	 * ServiceProviderをproviderIdentifierでフィルタリングするpredicateを返します。
	 *
	 * @param providerIdentifier プロバイダ識別子
	 * @return フィルタリングpredicate
	 */
	public static Predicate<ServiceProvider> byProviderIdentifier( final String providerIdentifier ) {
		// Calls equals on the captured argument, so a null providerIdentifier makes apply throw
		// NullPointerException for any non-null input.
		return new Predicate<ServiceProvider>() {
			@Override
			public boolean apply( @Nullable final ServiceProvider input ) {
				return input != null && providerIdentifier.equals( input.getProviderIdentifier() );
			}
		};
	}

	/**
	 * JPA calls this only before the first insert, not on merge or update, so an existing row
	 * keeps its uuid.
	 */
	@PrePersist
	public void prePersist() {
		// Always overwrites uuid, so a value given through setUuid before persisting is lost.
		this.uuid = Uuid.newAsUuid()
				.toString();
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setUuid( String uuid ) {
		this.uuid = uuid;
	}

	public String getServiceUuid() {
		return serviceUuid;
	}

	public void setServiceUuid( String serviceUuid ) {
		this.serviceUuid = serviceUuid;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive( boolean active ) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getProviderIdentifier() {
		return providerIdentifier;
	}

	public void setProviderIdentifier( String providerIdentifier ) {
		this.providerIdentifier = providerIdentifier;
	}

	public ProviderType getProviderType() {
		return providerType;
	}

	public void setProviderType( ProviderType providerType ) {
		this.providerType = providerType;
	}

	public ProviderStrategyType getProviderStrategyType() {
		return providerStrategyType;
	}

	public void setProviderStrategyType( ProviderStrategyType providerStrategyType ) {
		this.providerStrategyType = providerStrategyType;
	}

	public AccountStrategyType getAccountStrategyType() {
		return accountStrategyType;
	}

	public void setAccountStrategyType( AccountStrategyType accountStrategyType ) {
		this.accountStrategyType = accountStrategyType;
	}

	public List<ServiceProviderAccount> getServiceProviderAccounts() {
		return serviceProviderAccounts;
	}

	public void setServiceProviderAccounts( List<ServiceProviderAccount> serviceProviderAccounts ) {
		this.serviceProviderAccounts = serviceProviderAccounts;
	}

	public ServiceProviderSettings getServiceProviderSettings() {
		return serviceProviderSettings;
	}

	public void setServiceProviderSettings( ServiceProviderSettings serviceProviderSettings ) {
		this.serviceProviderSettings = serviceProviderSettings;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl( String siteUrl ) {
		this.siteUrl = siteUrl;
	}

	public String getAdminSiteUrl() {
		return adminSiteUrl;
	}

	public void setAdminSiteUrl( String adminSiteUrl ) {
		this.adminSiteUrl = adminSiteUrl;
	}

	public String getUserAdminSiteUrl() {
		return userAdminSiteUrl;
	}

	public void setUserAdminSiteUrl( String userAdminSiteUrl ) {
		this.userAdminSiteUrl = userAdminSiteUrl;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization( Organization organization ) {
		this.organization = organization;
	}

	public Set<DeviceType> getSupportedDeviceTypes() {
		return supportedDeviceTypes;
	}

	public void setSupportedDeviceTypes( Set<DeviceType> supportedDeviceTypes ) {
		this.supportedDeviceTypes = supportedDeviceTypes;
	}

	public boolean isSsoEnabled() {
		return ssoEnabled;
	}

	public void setSsoEnabled( boolean ssoEnabled ) {
		this.ssoEnabled = ssoEnabled;
	}

	public SsoSettings getSsoSettings() {
		return ssoSettings;
	}

	public void setSsoSettings( SsoSettings ssoSettings ) {
		this.ssoSettings = ssoSettings;
	}

	public boolean isSloEnabled() {
		return sloEnabled;
	}

	public void setSloEnabled( boolean sloEnabled ) {
		this.sloEnabled = sloEnabled;
	}

	public SloSettings getSloSettings() {
		return sloSettings;
	}

	public void setSloSettings( SloSettings sloSettings ) {
		this.sloSettings = sloSettings;
	}

	public boolean isProvisioningEnabled() {
		return provisioningEnabled;
	}

	public void setProvisioningEnabled( boolean provisioningEnabled ) {
		this.provisioningEnabled = provisioningEnabled;
	}

	public ProvisioningSettings getProvisioningSettings() {
		return provisioningSettings;
	}

	public void setProvisioningSettings( ProvisioningSettings provisioningSettings ) {
		this.provisioningSettings = provisioningSettings;
	}

	public boolean isLicenseRequired() {
		return licenseRequired;
	}
	public void setLicenseRequired( boolean licenseRequired ) {
		this.licenseRequired = licenseRequired;
	}

	/** provisioningEnabledをProviderStatusとして返します。{@link #isProvisioningEnabled()}を使用してください。*/
	@Deprecated
	public ProviderStatus getProviderStatus() {
		// Maps the flag two ways only: true gives ACTIVE and false gives INACTIVE.
		return isProvisioningEnabled() ? ProviderStatus.ACTIVE : ProviderStatus.INACTIVE;
	}

	/** ProviderStatusからprovisioningEnabledを設定します。{@link #setProvisioningEnabled(boolean)}を使用してください。 */
	@Deprecated
	public void setProviderStatus( ProviderStatus providerStatus ) {
		// Any status other than ACTIVE, including null, switches provisioning off.
		provisioningEnabled = (ProviderStatus.ACTIVE == providerStatus);
	}

	/**
	 * Returns false when no device set has been assigned instead of throwing.
	 */
	public boolean supports( final DeviceType deviceType ) {
		return supportedDeviceTypes != null &&
				supportedDeviceTypes.contains( deviceType );
	}
}
