/*
 * Maps one row of the identity_provider table: a provider type, an issuer name and a set of URL
 * columns, plus a many-to-one link to the owning Organization. The class holds state only. Each
 * accessor reads or writes its field directly, so nothing is checked when a setter runs. Checks
 * happen only when a Bean Validation call names a group. Under Persist, Merge or Default the type
 * must be non-null and every string non-blank, while the organization link is required under
 * Persist, Edit and Merge. JPA passes this entity's lifecycle events to AuditListener, and further
 * mapping is inherited from Base.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

import org.hibernate.validator.constraints.NotBlank;

/**
 * JPA hands this entity's lifecycle events to AuditListener. Implementing Serializable is why the
 * explicit serialVersionUID below exists: it lets serialized instances survive recompiles that
 * keep the field layout compatible.
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "identity_provider")
public class IdentityProvider extends Base implements Auditable, Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException, so keep it unless the serialized form is meant to break.
	 */
	private static final long serialVersionUID = 8957983528915573442L;

	/**
	 * Stored as the enum constant's name, not its ordinal. Reordering ProviderType constants is
	 * harmless, but renaming one leaves existing rows unreadable. Null is rejected only in the
	 * three listed groups, so a validation run with only Edit lets a null through.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "provider_type")
	@NotNull(groups = { Persist.class, Merge.class, Default.class })
	private ProviderType providerType;

	/**
	 * NotBlank rejects null, empty and whitespace-only text; for example " " fails while "a"
	 * passes. Like the URL columns below, it is not checked under Edit.
	 */
	@Column(name = "issuer_name")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String issuerName;

	/**
	 * No format is checked on any URL column: a non-blank value such as "x" passes validation, so
	 * code reading these fields gets whatever text was stored.
	 */
	@Column(name = "login_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String loginUrl;

	@Column(name = "logout_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String logoutUrl;

	@Column(name = "change_password_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String changePasswordUrl;

	@Column(name = "register_device_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String registerDeviceUrl;

	@Column(name = "password_about_to_expire_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String passwordAboutToExpireUrl;

	@Column(name = "register_yubikey_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String registerYubiKeyUrl;

	@Column(name = "register_u2f_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String registerU2fUrl;

	@Column(name = "register_yes_no_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String registerYesNoUrl;

	@Column(name = "register_google_otp_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String registerGoogleOtpUrl;

	@Column(name = "oidc_auth_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String oidcAuthUrl;

	@Column(name = "oidc_token_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String oidcTokenUrl;

	@Column(name = "post_form_url")
	@NotBlank(groups = { Persist.class, Merge.class, Default.class })
	private String postFormUrl;

	/**
	 * Loaded lazily, so the field may hold an uninitialized Hibernate proxy whose data can only be
	 * fetched while its session is open. Unlike the other constraints, this one excludes Default
	 * and includes Edit, so a plain validate() call accepts a missing organization.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = { Persist.class, Edit.class, Merge.class })
	private Organization organization;

	/**
	 * プロバイダタイプを取得します。
	 *
	 * @return プロバイダタイプ
	 */
	public ProviderType getProviderType() {
		return providerType;
	}

	/**
	 * プロバイダタイプを設定します。
	 *
	 * @param providerType
	 *            プロバイダタイプ
	 */
	public void setProviderType(final ProviderType providerType) {
		// Like every setter here, assigns without any check. A null or blank value is caught only
		// when the entity is validated in a matching group, or by the database if the column there
		// forbids it.
		this.providerType = providerType;
	}

	/**
	 * イシュア名を取得します。
	 *
	 * @return イシュア名
	 */
	public String getIssuerName() {
		return issuerName;
	}

	/**
	 * イシュア名を設定します。
	 *
	 * @param issuerName
	 *            イシュア名
	 */
	public void setIssuerName(final String issuerName) {
		this.issuerName = issuerName;
	}

	/**
	 * ログインURLを取得します。
	 *
	 * @return ログインURL
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	/**
	 * ログインURLを設定します。
	 *
	 * @param loginUrl
	 *            ログインURL
	 */
	public void setLoginUrl(final String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * ログアウトURLを取得します。
	 *
	 * @return ログアウトURL
	 */
	public String getLogoutUrl() {
		return logoutUrl;
	}

	/**
	 * ログアウトURLを設定します。
	 *
	 * @param logoutUrl
	 *            ログアウトURL
	 */
	public void setLogoutUrl(final String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	/**
	 * パスワード変更URLを取得します。
	 *
	 * @return パスワード変更URL
	 */
	public String getChangePasswordUrl() {
		return changePasswordUrl;
	}

	/**
	 * パスワード変更URLを設定します。
	 *
	 * @param changePasswordUrl
	 *            パスワード変更URL
	 */
	public void setChangePasswordUrl(final String changePasswordUrl) {
		this.changePasswordUrl = changePasswordUrl;
	}

	/**
	 * デバイス登録URLを取得します。
	 *
	 * @return デバイス登録URL
	 */
	public String getRegisterDeviceUrl() {
		return registerDeviceUrl;
	}

	/**
	 * デバイス登録URLを設定します。
	 *
	 * @param registerDeviceUrl
	 *            デバイス登録URL
	 */
	public void setRegisterDeviceUrl(final String registerDeviceUrl) {
		this.registerDeviceUrl = registerDeviceUrl;
	}

	/**
	 * パスワード期限切れアラートURLを取得します。
	 *
	 * @return パスワードアラートURL
	 */
	public String getPasswordAboutToExpireUrl() {
		return passwordAboutToExpireUrl;
	}

	/**
	 * パスワード期限切れアラートURLを設定します。
	 *
	 * @param passwordAboutToExpireUrl
	 *            パスワードアラートURL
	 */
	public void setPasswordAboutToExpireUrl(final String passwordAboutToExpireUrl) {
		this.passwordAboutToExpireUrl = passwordAboutToExpireUrl;
	}

	/**
	 * YubiKey登録URLを取得します。
	 *
	 * @return YubiKey登録URL
	 */
	public String getRegisterYubiKeyUrl() {
		return registerYubiKeyUrl;
	}

	/**
	 * YubiKey登録URLを設定します。
	 *
	 * @param registerYubiKeyUrl
	 *            YubiKey登録URL
	 */
	public void setRegisterYubiKeyUrl(final String registerYubiKeyUrl) {
		this.registerYubiKeyUrl = registerYubiKeyUrl;
	}

	/**
	 * U2F登録URLを取得します。
	 *
	 * @return U2F登録URL
	 */
	public String getRegisterU2fUrl() {
		return registerU2fUrl;
	}

	/**
	 * U2F登録URLを設定します。
	 *
	 * @param registerU2fUrl
	 *            U2F登録URL
	 */
	public void setRegisterU2fUrl(final String registerU2fUrl) {
		this.registerU2fUrl = registerU2fUrl;
	}

	/**
	 * 事前登録デバイス登録URLを取得します。
	 *
	 * @return 事前登録デバイス登録URL
	 */
	public String getRegisterYesNoUrl() {
		return registerYesNoUrl;
	}

	/**
	 * 事前登録デバイス登録URLを設定します。
	 *
	 * @param registerYesNoUrl
	 *            事前登録デバイス登録URL
	 */
	public void setRegisterYesNoUrl(final String registerYesNoUrl) {
		this.registerYesNoUrl = registerYesNoUrl;
	}

	/**
	 * Google OTP登録URLを取得します。
	 *
	 * @return Google OTP登録URL
	 */
	public String getRegisterGoogleOtpUrl() {
		return registerGoogleOtpUrl;
	}

	/**
	 * Google OTP登録URLを設定します。
	 *
	 * @param registerGoogleOtpUrl
	 *            Google OTP登録URL
	 */
	public void setRegisterGoogleOtpUrl(final String registerGoogleOtpUrl) {
		this.registerGoogleOtpUrl = registerGoogleOtpUrl;
	}

	/**
	 * OIDC認証URLを取得します。
	 *
	 * @return OIDC認証URL
	 */
	public String getOidcAuthUrl() {
		return oidcAuthUrl;
	}

	/**
	 * OIDC認証URLを設定します。
	 *
	 * @param oidcAuthUrl
	 *            OIDC認証URL
	 */
	public void setOidcAuthUrl(final String oidcAuthUrl) {
		this.oidcAuthUrl = oidcAuthUrl;
	}

	/**
	 * OIDCトークンURLを取得します。
	 *
	 * @return OIDCトークンURL
	 */
	public String getOidcTokenUrl() {
		return oidcTokenUrl;
	}

	/**
	 * OIDCトークンURLを設定します。
	 *
	 * @param oidcTokenUrl
	 *            OIDCトークンURL
	 */
	public void setOidcTokenUrl(final String oidcTokenUrl) {
		this.oidcTokenUrl = oidcTokenUrl;
	}

	/**
	 * この識別プロバイダが属する組織を取得します。
	 *
	 * @return この識別プロバイダが属する組織
	 */
	public Organization getOrganization() {
		// Returns the stored reference unchanged; after a load from the database this may be a
		// proxy whose state is fetched only on first access inside an open session.
		return organization;
	}

	/**
	 * この識別プロバイダが属する組織を設定します。
	 *
	 * @param organization
	 *            この識別プロバイダが属する組織
	 */
	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

	/**
	 * POSTフォームURLを取得します。
	 *
	 * @return POSTフォームURL
	 */
	public String getPostFormUrl() {
		return postFormUrl;
	}

	/**
	 * POSTフォームURLを設定します。
	 *
	 * @param postFormUrl
	 *            POSTフォームURL
	 */
	public void setPostFormUrl(final String postFormUrl) {
		this.postFormUrl = postFormUrl;
	}

}
