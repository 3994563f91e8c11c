/*
 * Maps one row of the service table. It holds identity fields (uuid, provider type and name,
 * account strategy), site URLs, and on/off flags with matching settings objects for SSO, SLO and
 * provisioning. It also holds the service provider settings, the supported device types, selection
 * and licensing flags, and logo and icon images. Structured settings and the device-type set each
 * live in one column, converted by named Hibernate user types. Accessors read and write fields
 * directly, except that the image getters copy their arrays and the image setters route input
 * through Collections.copyArray. Required fields are checked only when validation names Create,
 * Persist, Edit or Merge, and AuditListener receives lifecycle events.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.collection.Collections;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettings;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * サービスエンティティを表します。
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "service")
public class Service extends Base implements Auditable, Serializable {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes them fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -1101853825989564897L;

	/**
	 * Required in the four listed groups but not in Default, so a bare validate() call accepts a
	 * missing uuid. Nothing here checks its format, so any non-blank text passes.
	 */
	@Column(name = "uuid")
	@NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	private String uuid;

	@Enumerated(EnumType.STRING)
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "provider_type")
	private ProviderType providerType;

	/**
	 * unique = true only shapes generated DDL and is not checked by validation. A duplicate name
	 * is therefore rejected, if at all, by a database constraint when the insert or update is
	 * flushed.
	 */
	@NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "provider_name", unique = true)
	private String providerName;

	/**
	 * Optional: it has no constraint, so it may be null or blank.
	 */
	@Column(name = "provider_identifier")
	private String providerIdentifier;

	/**
	 * Stored by constant name like providerType, so renaming an AccountStrategyType constant
	 * strands existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "account_strategy_type")
	private AccountStrategyType accountStrategyType;

	@NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "site_url")
	private String siteUrl;

	/**
	 * Both admin URLs are optional, unlike siteUrl, which must be non-blank in the four groups.
	 */
	@Column(name = "admin_site_url")
	private String adminSiteUrl;

	@Column(name = "user_admin_site_url")
	private String userAdminSiteUrl;

	/**
	 * Primitive flags default to false on a new instance and cannot be null. Nothing here requires
	 * ssoSettings to be set when this flag is true, or clears it when the flag is false.
	 */
	@Column(name = "sso_enabled")
	private boolean ssoEnabled;

	/**
	 * The string names the Hibernate user type that turns SsoSettings into the single sso_settings
	 * column and back. It is resolved by name when the mapping is built, so a typo or a moved
	 * class fails at startup, not at compile time.
	 */
	@Type(type = "jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettingsType")
	@Column(name = "sso_settings")
	private SsoSettings ssoSettings;

	@Column(name = "slo_enabled")
	private boolean sloEnabled;

	@Type(type = "jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettingsType")
	@Column(name = "slo_settings")
	private SloSettings sloSettings;

	@Column(name = "provisioning_enabled")
	private boolean provisioningEnabled;

	@Type(type = "jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettingsType")
	@Column(name = "provisioning_settings")
	private ProvisioningSettings provisioningSettings;

	@Type(type = "jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettingsType")
	@Valid
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "service_provider_settings")
	private ServiceProviderSettings serviceProviderSettings;

	@Type(type = "jp.co.fendalix.cloudgate.model.provider.DeviceTypeCsvType")
	@NotEmpty(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Column(name = "supported_device_types")
	private Set<DeviceType> supportedDeviceTypes;

	@Column(name = "selected_by_default")
	private boolean selectedByDefault;

	@Column(name = "selection_disabled")
	private boolean selectionDisabled;

	/**
	 * The column name differs from the field: JPQL queries use multipleAllowed, while native SQL
	 * uses allow_multiple.
	 */
	@Column(name = "allow_multiple")
	private boolean multipleAllowed;

	@Column(name = "license_required")
	private boolean licenseRequired;

	@Lob
	@Column(name = "logo")
	private byte[] logo;

	@Lob
	@Column(name = "icon")
	private byte[] icon;

	/**
	 * UUIDを取得します。
	 *
	 * @return UUID
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * UUIDを設定します。
	 *
	 * @param uuid
	 *            UUID
	 */
	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

	/**
	 * プロバイダータイプを取得します。
	 *
	 * @return プロバイダータイプ
	 */
	public ProviderType getProviderType() {
		return providerType;
	}

	/**
	 * プロバイダータイプを設定します。
	 *
	 * @param providerType
	 *            プロバイダータイプ
	 */
	public void setProviderType(final ProviderType providerType) {
		this.providerType = providerType;
	}

	/**
	 * サービスの名称を取得します。
	 *
	 * @return サービスの名称
	 */
	public String getProviderName() {
		return providerName;
	}

	/**
	 * サービスの名称を設定します。
	 *
	 * @param providerName
	 *            サービスの名称
	 */
	public void setProviderName(final String providerName) {
		this.providerName = providerName;
	}

	/**
	 * プロバイダ識別子を取得します。
	 *
	 * @return プロバイダ識別子
	 */
	public String getProviderIdentifier() {
		return providerIdentifier;
	}

	/**
	 * プロバイダ識別子を設定します。
	 *
	 * @param providerIdentifier
	 *            プロバイダ識別子
	 */
	public void setProviderIdentifier(final String providerIdentifier) {
		this.providerIdentifier = providerIdentifier;
	}

	/**
	 * アカウント連携ストラテジを取得します。
	 *
	 * @return アカウント連携ストラテジ
	 */
	public AccountStrategyType getAccountStrategyType() {
		return accountStrategyType;
	}

	/**
	 * アカウント連携ストラテジを設定します。
	 *
	 * @param accountStrategyType
	 *            アカウント連携ストラテジ
	 */
	public void setAccountStrategyType(final AccountStrategyType accountStrategyType) {
		this.accountStrategyType = accountStrategyType;
	}

	/**
	 * サイトURLを取得します。
	 *
	 * @return サイトURL
	 */
	public String getSiteUrl() {
		return siteUrl;
	}

	/**
	 * サイトURLを設定します。
	 *
	 * @param siteUrl
	 *            サイトURL
	 */
	public void setSiteUrl(final String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * 管理サイトURLを取得します。
	 *
	 * @return 管理サイトURL
	 */
	public String getAdminSiteUrl() {
		return adminSiteUrl;
	}

	/**
	 * 管理サイトURLを設定します。
	 *
	 * @param adminSiteUrl
	 *            管理サイトURL
	 */
	public void setAdminSiteUrl(final String adminSiteUrl) {
		this.adminSiteUrl = adminSiteUrl;
	}

	/**
	 * ユーザサイトURLを取得します。
	 *
	 * @return ユーザサイトURL
	 */
	public String getUserAdminSiteUrl() {
		return userAdminSiteUrl;
	}

	/**
	 * ユーザサイトURLを設定します。
	 *
	 * @param userAdminSiteUrl
	 *            ユーザサイトURL
	 */
	public void setUserAdminSiteUrl(final String userAdminSiteUrl) {
		this.userAdminSiteUrl = userAdminSiteUrl;
	}

	/**
	 * SSOを有効にする場合には<code>true</code>を返します。
	 *
	 * @return SSOを有効にする場合には<code>true</code>
	 */
	public boolean isSsoEnabled() {
		return ssoEnabled;
	}

	/**
	 * SSOを有効にする場合には<code>true</code>を設定します。
	 * 
	 * @param ssoEnabled
	 *            SSOを有効にする場合には<code>true</code>
	 */
	public void setSsoEnabled(final boolean ssoEnabled) {
		this.ssoEnabled = ssoEnabled;
	}

	/**
	 * SSO設定を取得します。
	 *
	 * @return SSO設定
	 */
	public SsoSettings getSsoSettings() {
		return ssoSettings;
	}

	/**
	 * SSO設定を設定します。
	 *
	 * @param ssoSettings
	 *            SSO設定
	 */
	public void setSsoSettings(final SsoSettings ssoSettings) {
		this.ssoSettings = ssoSettings;
	}

	/**
	 * SLOを有効にする場合には<code>true</code>を返します。
	 *
	 * @return SLOを有効にする場合には<code>true</code>
	 */
	public boolean isSloEnabled() {
		return sloEnabled;
	}

	/**
	 * SLOを有効にする場合には<code>true</code>を設定します。
	 * 
	 * @param sloEnabled
	 *            SLOを有効にする場合には<code>true</code>
	 */
	public void setSloEnabled(final boolean sloEnabled) {
		this.sloEnabled = sloEnabled;
	}

	/**
	 * SLO設定を取得します。
	 *
	 * @return SLO設定
	 */
	public SloSettings getSloSettings() {
		return sloSettings;
	}

	/**
	 * SLO設定を設定します。
	 *
	 * @param sloSettings
	 *            SLO設定
	 */
	public void setSloSettings(final SloSettings sloSettings) {
		this.sloSettings = sloSettings;
	}

	/**
	 * プロビジョニングを有効にする場合には<code>true</code>を返します。
	 *
	 * @return プロビジョニングを有効にする場合には<code>true</code>
	 */
	public boolean isProvisioningEnabled() {
		return provisioningEnabled;
	}

	/**
	 * プロビジョニングを有効にする場合には<code>true</code>を設定します。
	 * 
	 * @param provisioningEnabled
	 *            プロビジョニングを有効にする場合には<code>true</code>
	 */
	public void setProvisioningEnabled(final boolean provisioningEnabled) {
		this.provisioningEnabled = provisioningEnabled;
	}

	/**
	 * プロビジョニング設定を取得します。
	 *
	 * @return プロビジョニング設定
	 */
	public ProvisioningSettings getProvisioningSettings() {
		return provisioningSettings;
	}

	/**
	 * プロビジョニング設定を設定します。
	 * 
	 * @param provisioningSettings
	 *            プロビジョニング設定
	 */
	public void setProvisioningSettings(final ProvisioningSettings provisioningSettings) {
		this.provisioningSettings = provisioningSettings;
	}

	/**
	 * サービスプロバイダ設定を取得します。
	 *
	 * @return サービスプロバイダ設定
	 */
	public ServiceProviderSettings getServiceProviderSettings() {
		return serviceProviderSettings;
	}

	/**
	 * サービスプロバイダ設定を設定します。
	 *
	 * @param serviceProviderSettings
	 *            サービスプロバイダ設定
	 */
	public void setServiceProviderSettings(final ServiceProviderSettings serviceProviderSettings) {
		this.serviceProviderSettings = serviceProviderSettings;
	}

	/**
	 * サポートされているデバイスタイプを取得します。
	 * 
	 * @return サポートされているデバイスタイプ
	 */
	public Set<DeviceType> getSupportedDeviceTypes() {
		// Returns the live set, not a copy. A caller that adds or removes device types changes the
		// entity and, once flushed, the stored column.
		return supportedDeviceTypes;
	}

	/**
	 * サポートされているデバイスタイプを設定します。
	 * 
	 * @param supportedDeviceTypes
	 *            サポートされているデバイスタイプ
	 */
	public void setSupportedDeviceTypes(final Set<DeviceType> supportedDeviceTypes) {
		// Keeps the caller's set itself, so later changes the caller makes to it show up in this
		// entity.
		this.supportedDeviceTypes = supportedDeviceTypes;
	}

	/**
	 * デフォルトでそのサービスプロバイダの利用が許可されているデバイスかどうかを返します。
	 * 
	 * @return デフォルトでそのサービスプロバイダの利用が許可されているデバイスの場合に <code>true</code>
	 */
	public boolean isSelectedByDefault() {
		return selectedByDefault;
	}

	/**
	 * デフォルトでそのサービスプロバイダの利用が許可されているデバイスかどうかを設定します。
	 * 
	 * @param selectedByDefault
	 *            デフォルトでそのサービスプロバイダの利用が許可されているデバイスの場合に <code>true</code>
	 */
	public void setSelectedByDefault(final boolean selectedByDefault) {
		this.selectedByDefault = selectedByDefault;
	}

	/**
	 * そのサービスプロバイダの利用許可選択が禁止されているかどうかを返します。
	 * 
	 * @return そのサービスプロバイダの利用許可選択が禁止されている場合に<code>true</code>
	 */
	public boolean isSelectionDisabled() {
		return selectionDisabled;
	}

	/**
	 * そのサービスプロバイダの利用許可選択が禁止されているかどうかを設定します。
	 * 
	 * @param selectionDisabled
	 *            そのサービスプロバイダの利用許可選択が禁止されている場合に<code>true</code>
	 */
	public void setSelectionDisabled(final boolean selectionDisabled) {
		this.selectionDisabled = selectionDisabled;
	}

	/**
	 * そのサービスプロバイダの複数契約が許されているかどうかを返します。
	 * 
	 * @return そのサービスプロバイダの複数契約が許されている場合に<code>true</code>
	 */
	public boolean isMultipleAllowed() {
		return multipleAllowed;
	}

	/**
	 * そのサービスプロバイダの複数契約を許可するかどうかを設定します。
	 * 
	 * @param multipleAllowed
	 *            そのサービスプロバイダの複数契約を許可する場合に<code>true</code>
	 */
	public void setMultipleAllowed(final boolean multipleAllowed) {
		this.multipleAllowed = multipleAllowed;
	}

	/**
	 * ライセンスが必須かどうかを返します。
	 * 
	 * @return ライセンスが必須の場合に<code>true</code>
	 */
	public boolean isLicenseRequired() {
		return licenseRequired;
	}

	/**
	 * ライセンスを必須にするかどうかを設定します。
	 * 
	 * @param licenseRequired
	 *            ライセンスを必須にする場合に<code>true</code>
	 */
	public void setLicenseRequired(final boolean licenseRequired) {
		this.licenseRequired = licenseRequired;
	}

	/**
	 * サービスのロゴを取得します。
	 *
	 * @return サービスのロゴ
	 */
	public byte[] getLogo() {
		// Hands out a fresh copy so callers cannot alter the stored image: a 3-byte logo yields a
		// new 3-byte array with equal contents. Null stays null rather than reaching
		// Arrays.copyOf.
		return logo == null ? null : Arrays.copyOf(logo, logo.length);
	}

	/**
	 * サービスのロゴを設定します。
	 *
	 * @param logo
	 *            サービスのロゴ
	 */
	public void setLogo(final byte[] logo) {
		// Input goes through Collections.copyArray rather than being assigned directly, pairing
		// with the getter above, which never exposes the field itself.
		this.logo = Collections.copyArray(logo);
	}

	/**
	 * サービスのアイコンを取得します。
	 *
	 * @return サービスのアイコン
	 */
	public byte[] getIcon() {
		// Same null-preserving copy as getLogo.
		return icon == null ? null : Arrays.copyOf(icon, icon.length);
	}

	/**
	 * サービスのアイコンを設定します。
	 *
	 * @param icon
	 *            サービスのアイコン
	 */
	public void setIcon(final byte[] icon) {
		// Uses Collections.copyArray like setLogo; how null input is handled is decided by that
		// method.
		this.icon = Collections.copyArray(icon);
	}
}
