/*
 * Holds a set of enabled application features and their limits as a mutable, serializable bean:
 * boolean switches for functions and sign-in methods such as SSO, access history, YubiKey, FIDO
 * U2F, YES/NO, OTP and AD, per-account int counts and windows, and YubiKey validation server
 * settings. Every setter simply stores its argument and every other getter returns the stored
 * value, so no flag is checked against another; a license count can be nonzero while its active
 * flag is false. ApplicationModulesType maps the whole object as JSON. getCustomValidationServers
 * is the one member that derives a value: it splits the stored newline-separated server string on
 * demand, and @JsonIgnore keeps it out of the JSON so only the raw string is written.
 */
package jp.co.fendalix.cloudgate.model.organization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Set;

/**
 * アプリケーションの機能セットを表します。<br>
 * 各ライセンスごとに必要な情報が登録されます。
 */
public class ApplicationModules implements Serializable
{
  /**
   * Fixed so the Java serialized form stays compatible; changing it makes previously serialized
   * instances fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 7295677577149405701L;

  /**
   * SSO(Single Sign On)を使用する場合true。
   */
  private boolean sso;

  /**
   * アクセス履歴機能が有効な場合true。
   */
  private boolean accessHistoryActive;

  /**
   * グループ一括登録機能が有効な場合true。
   */
  private boolean groupBatchRegistrationActive;

  /**
   * パスワードポリシー機能が有効な場合true。
   */
  private boolean passwordPolicySettingsActive;

  /**
   * セキュリティプロファイル機能が有効な場合true。
   */
  private boolean securityProfileSettingsActive;

  /**
   * アクセスカウンターの有効範囲（アカウント単位）。
   */
  private int accessCounterWindowSize;

  /**
   * スマートフォン・アクセスが有効な場合true。
   */
  private boolean smartPhoneAccessActive;

  /**
   * モバイルデバイスの登録可能数（アカウント単位）。
   */
  private int smartPhoneAccessLicenses;

  /**
   * Google メールプロキシが有効な場合true。
   */
  private boolean googleMailProxyActive;

  /**
   * スマートフォン用 Google メールログイン情報（アカウント単位）。
   */
  private int googleMailProxyLicenses;

  /**
   * 外部連絡先が有効な場合true。
   */
  private boolean contactExternalActive;

  /**
   * 外部連絡先の登録可能数（アカウント単位）。
   */
  private int contactExternalLicenses;

  /**
   * 端末アクセス制御が有効な場合true。
   */
  private boolean accessRestrictionsActive;

  /**
   * クライアント証明書認証が有効な場合true。
   */
  private boolean certificatesActive;

  /**
   * アクティブな（有効期限内の）証明書のDNセット。
   */
  private Set<String> activeCertificateDns;

  /**
   * OSアカウントチェック機能が有効な場合true。
   */
  private boolean operatingSystemAccessCheckActive;

  /**
   * Yubikeyを使用する場合true。
   */
  private boolean yubiKeyActive;

  /**
   * Yubico社が提供するyubikey-validationサービスを使用する場合のクライアントID。
   * <ul>
   * <li>デフォルトは null とする。</li>
   * </ul>
   */
  private Integer yubiKeyValidationServerClientId;

  /**
   * Yubico社が提供するyubikey-validationサービスを使用する場合の秘密鍵。
   */
  private String yubiKeyValidationServerSecretKey;

  /**
   * カスタムYubikeyバリデーションサーバを使う場合true。
   */
  private boolean yubikeyUseCustomValidationServers;

  /**
   * カスタムYubikeyバリデーションサーバURL(改行区切りの文字列をそのまま格納)
   */
  private String yubiKeyCustomValidationServers;


  /**
   * FIDO U2F認証を使用する場合true。
   */
  private boolean u2fActive;

  /**
   * YESNO認証が使用可能な場合true
   */
  private boolean yesNoActive;

  /**
   * YESNOの認証待ち制限時間(秒)
   */
  private int yesNoAuthenticationTimeout;

  /**
   * ワンタイムパスワード認証が使用可能の場合true
   */
  private boolean otpActive;

  /**
   * OTPのデータを伝達する時の誤差の範囲
   */
  private Integer otpWindowSize;

  /**
   * 新ログイン画面フローを使用する場合true
   */
  private boolean newLoginScreenFlowActive;

  /**
   * AD認証を使用する場合true
   */
  private boolean activeDirectory;

  /**
   * アプリケーション権限取得APIが有効な場合true
   */
  private boolean apiAccessActive;

  /**
   * 使用するsso機能をセットします。
   *
   * @param b SSOを使用する場合true。
   */
  public void setSso(boolean b) { this.sso = b; }

  /**
   * 使用するsso機能を取得します。
   *
   * @return sso SSOを使用する場合true。
   */
  public boolean isSso() { return this.sso; }

  /**
   * 使用するアクセス履歴機能をセットします。
   *
   * @param b アクセス履歴機能を使用する場合true。
   */
  public void setAccessHistoryActive(boolean b) { this.accessHistoryActive = b; }

  /**
   * 使用するアクセス履歴機能を取得します。
   *
   * @return accessHistoryActive アクセス履歴機能を使用する場合true。
   */
  public boolean isAccessHistoryActive() { return this.accessHistoryActive; }

  /**
   * 使用するグループ一括登録機能をセットします。
   *
   * @param b グループ一括登録機能を使用する場合true。
   */
  public void setGroupBatchRegistrationActive(boolean b) { this.groupBatchRegistrationActive = b; }

  /**
   * 使用するグループ一括登録機能を取得します。
   *
   * @return groupBatchRegistrationActive グループ一括登録機能を使用する場合true。
   */
  public boolean isGroupBatchRegistrationActive() { return this.groupBatchRegistrationActive; }

  /**
   * パスワードポリシー機能をセットします。
   *
   * @param b true 組織にパスワードポリシー機能を設定する場合。
   */
  public void setPasswordPolicySettingsActive(boolean b)
  {
    // Plain assignment with no side effects; turning this off does not clear
    // securityProfileSettingsActive or any other field.
    passwordPolicySettingsActive = b;
  }

  /**
   * パスワードポリシー機能を取得します。
   *
   * @return passwordPolicySettingsActive true 組織にパスワードポリシー機能を設定する場合。
   */
  public boolean isPasswordPolicySettingsActive() { return passwordPolicySettingsActive; }

  /**
   * セキュリティプロファイル機能をセットます。
   *
   * @param b セキュリティプロファイル機能を使用する場合true。
   */
  public void setSecurityProfileSettingsActive(boolean b)
  {
    // Stored independently of passwordPolicySettingsActive; nothing here requires one to be on for
    // the other.
    this.securityProfileSettingsActive = b;
  }

  /**
   * セキュリティプロファイル機能を取得します。
   *
   * @return securityProfileSettingsActive セキュリティプロファイル機能を使用する場合true。
   */
  public boolean isSecurityProfileSettingsActive()
  {
    // Primitive boolean fields default to false, so a newly constructed instance reports this and
    // every other feature flag as disabled until a setter runs; the int limits likewise start at
    // 0.
    return securityProfileSettingsActive;
  }

  /**
   * アクセスカウンターの有効範囲（アカウント単位）をセットします。
   * @param v 有効範囲
   */
  public void setAccessCounterWindowSize(int v) { this.accessCounterWindowSize = v; }

  /**
   * アクセスカウンターの有効範囲（アカウント単位）を取得します。
   * @return 有効範囲
   */
  public int getAccessCounterWindowSize() { return this.accessCounterWindowSize; }

  /**
   * スマートフォンアクセス機能の有効フラグをセットします。
   */
  public void setSmartPhoneAccessActive(boolean b) { this.smartPhoneAccessActive = b; }

  /**
   * スマートフォンアクセス機能の有効フラグを取得します。
   *
   * @return スマートフォンアクセス機能の有効な場合true。
   */
  public boolean isSmartPhoneAccessActive() { return this.smartPhoneAccessActive; }


  /**
   * モバイルデバイスの登録可能数（アカウント単位）をセットします。
   */
  public void setSmartPhoneAccessLicenses(int v) { this.smartPhoneAccessLicenses = v; }

  /**
   * モバイルデバイスの登録可能数（アカウント単位）を取得します。
   *
   * @return モバイルデバイスの登録可能数（アカウント単位）。
   */
  public int getSmartPhoneAccessLicenses() { return this.smartPhoneAccessLicenses; }

  /**
   * Google メールプロキシが有効な場合trueをセットします。
   */
  public void setGoogleMailProxyActive(boolean b) { this.googleMailProxyActive = b; }

  /**
   * スマートフォン用 Google メールプロキシ機能が有効な場合trueを返却します。
   *
   * @return googleMailProxyActive
   */
  public boolean isGoogleMailProxyActive() { return this.googleMailProxyActive; }

  /**
   * Google メールログイン情報（アカウント単位）をセットします。
   */
  public void setGoogleMailProxyLicenses(int v) { this.googleMailProxyLicenses = v; }

  /**
   * スマートフォン用 Google メールログイン情報（アカウント単位）を取得します。
   *
   * @return googleMailProxyLicenses
   */
  public int getGoogleMailProxyLicenses() { return this.googleMailProxyLicenses; }

  /**
   * 外部連絡先機能が有効な場合trueをセットします。
   */
  public void setContactExternalActive(boolean b) { this.contactExternalActive = b; }

  /**
   * 外部連絡先機能が有効な場合trueを返却します。
   *
   * @return 外部連絡先機能を使用する場合true。
   */
  public boolean isContactExternalActive() { return this.contactExternalActive; }

  /**
   * 外部連絡先の登録可能数（アカウント単位）をセットします。
   */
  public void setContactExternalLicenses(int v) { this.contactExternalLicenses = v; }

  /**
   * 外部連絡先の登録可能数（アカウント単位）を返却します。
   */
  public int getContactExternalLicenses() { return this.contactExternalLicenses; }

  /**
   * OSアカウントチェック機能が有効な場合true。
   */
  public void setOperatingSystemAccessCheckActive(boolean b){ this.operatingSystemAccessCheckActive = b; }

  /**
   * OSアカウントチェック機能が有効な場合trueを返却します。
   *
   * @return OSアカウントチェック機能を使用する場合true。
   */
  public boolean isOperatingSystemAccessCheckActive(){ return this.operatingSystemAccessCheckActive; }

  /**
   * 端末アクセス制御が有効な場合trueをセットします。
   */
  public void setAccessRestrictionsActive(boolean b){ this.accessRestrictionsActive = b; }

  /**
   * 端末アクセス制御が有効な場合trueを返却します。
   *
   * @return 端末アクセス制御が有効な場合。
   */
  public boolean isAccessRestrictionsActive(){ return this.accessRestrictionsActive; }

  /**
   * 証明書が有効な場合trueをセットします。
   */
  public void setCertificatesActive(boolean b){ this.certificatesActive = b; }

  /**
   * 証明書が有効な場合trueを返却します。
   *
   * @return 証明書認証が有効な場合。
   */
  public boolean isCertificatesActive(){ return this.certificatesActive; }

  /**
   * このアカウントが証明ユーザーの場合にアクティブな（有効期限内の）証明書のDNを格納します。
   */
  public void setActiveCertificateDns(Set<String> set){
    // Keeps the caller's Set reference as is, without a copy, so later changes to that set are
    // visible through this object; null is accepted and is also the value before any call.
    this.activeCertificateDns = set;
  }

  /**
   * このアカウントが証明ユーザーの場合にアクティブな（有効期限内の）証明書のDNセットを取得します。
   * @return アクティブな証明書のDN セット
   */
  public Set<String> getActiveCertificateDns(){
    // Returns the stored reference itself, which is null when nothing was set, so callers must
    // null-check it, and any change they make to the set changes this object's state.
    return this.activeCertificateDns;
  }

  /**
   * Yubikeyを使う場合true。
   */
  public void setYubiKeyActive(boolean b){ this.yubiKeyActive = b; }

  /**
   * Yubikeyを使う場合trueを返却します。
   *
   * @return Yubikeyを使う場合
   */
  public boolean isYubiKeyActive(){ return this.yubiKeyActive; }

  /**
   * yubikey-validationサービスを使用する場合のクライアントIDをセットします。
   * @param clientId クライアントID
   */
  public void setYubiKeyValidationServerClientId(Integer clientId){ yubiKeyValidationServerClientId = clientId; }

  /**
   * yubikey-validationサービスを使用する場合のクライアントIDを取得します。
   * @return クライアントID
   */
  public Integer getYubiKeyValidationServerClientId(){ return yubiKeyValidationServerClientId; }

  /**
   * yubikey-validationサービスを使用する場合の秘密鍵をセットします。
   * @param secretKey 秘密鍵
   */
  public void setYubiKeyValidationServerSecretKey(String secretKey){ yubiKeyValidationServerSecretKey = secretKey; }

  /**
   * yubikey-validationサービスを使用する場合の秘密鍵を取得します。
   * @return 秘密鍵
   */
  public String getYubiKeyValidationServerSecretKey(){ return yubiKeyValidationServerSecretKey; }

  /**
   * カスタムYubikeyバリデーションサーバを使う場合trueをセットします。
   * @param useOrNot カスタムYubikeyバリデーションサーバを使う場合true
   */
  public void setYubikeyUseCustomValidationServers(boolean useOrNot){ yubikeyUseCustomValidationServers = useOrNot; }

  /**
   * カスタムYubikeyバリデーションサーバを使う場合trueを取得します。
   * @return カスタムYubikeyバリデーションサーバを使う場合true
   */
  public boolean isYubikeyUseCustomValidationServers(){ return yubikeyUseCustomValidationServers; }

  /**
   * 改行区切りのYubikey自前サーバ群をセットします。
   * @param customValidationServers 改行区切りのYubikey自前サーバ群
   */
  public void setYubiKeyCustomValidationServers(String customValidationServers){ yubiKeyCustomValidationServers = customValidationServers; }

  /**
   * 改行区切りのYubikey自前サーバ群を取得します。
   * @return 改行区切りのYubikey自前サーバ群
   */
  public String getYubiKeyCustomValidationServers(){ return yubiKeyCustomValidationServers; }

  /**
   * FIDO U2F認証を使用する場合trueをセットします。
   * @param b FIDO U2F認証を使用する場合 true
   */
  public void setU2fActive(boolean b){ u2fActive = b; }

  /**
   * FIDO U2F認証を使用する場合trueを取得します。
   * @return FIDO U2F認証を使用する場合 true
   */
  public boolean isU2fActive(){ return u2fActive; }

  /**
   * YESNO認証が使用可能な場合trueを返します。
   * @return YESNO認証が使用可能な場合 true
   */
  public boolean isYesNoActive() { return yesNoActive; }

  /**
   * YESNOの認証待ち制限時間(秒)を返します。
   * @return  YESNOの認証待ち制限時間(秒)
   */
  public int getYesNoAuthenticationTimeout() { return yesNoAuthenticationTimeout; }

  /**
   * YESNOの認証待ち制限時間(秒)を設定します。
   * @param yesNoAuthenticationTimeout  YESNOの認証待ち制限時間(秒)
   */
  public void setYesNoAuthenticationTimeout(int yesNoAuthenticationTimeout) { this.yesNoAuthenticationTimeout = yesNoAuthenticationTimeout; }

  /**
   * YESNO認証が使用可能な場合trueを設定します。
   * @param yesNoActive YESNO認証が使用可能な場合true
   */
  public void setYesNoActive(boolean yesNoActive) { this.yesNoActive = yesNoActive; }

  /**
   * ワンタイムパスワード認証が使用可能な場合trueを返します。
   * @return  ワンタイムパスワード認証が使用可能な場合
   */
  public boolean isOtpActive(){
    // Independent of otpWindowSize; a true flag does not mean a window size has been set.
    return otpActive;
  }

  /**
   * ワンタイムパスワード認証が使用可能な場合trueを設定します。
   * @param otpActive ワンタイムパスワード認証が使用可能な場合true
   */
  public void setOtpActive(boolean otpActive) {
    // Only sets the flag; otpWindowSize keeps whatever value it had, including null.
    this.otpActive = otpActive;
  }

  /**
   * OTPのデータを伝達する時の誤差の範囲を返します。
   * @return  OTPのデータを伝達する時の誤差の範囲
   */
  public Integer getOtpWindowSize() {
    // Boxed Integer, so the result is null until a value is set; unboxing it into an int in that
    // state throws NullPointerException.
    return otpWindowSize;
  }

  /**
   * OTPのデータを伝達する時の誤差の範囲を設定します。
   * @param otpWindowSize OTPのデータを伝達する時の誤差の範囲
   */
  public void setOtpWindowSize(final Integer otpWindowSize) {
    // Accepts null, which restores the unset state that getOtpWindowSize then reports as null.
    this.otpWindowSize = otpWindowSize;
  }

  /**
   * 新ログイン画面フローを使用する場合trueを返します。
   *
   * @return 新ログイン画面フローを使用する場合trueを返します。
   */
  public boolean isNewLoginScreenFlowActive() {
    // Returns false unless setNewLoginScreenFlowActive(true) has been called, following the
    // primitive default.
    return newLoginScreenFlowActive;
  }

  /**
   * 新ログイン画面フローを使用する場合trueを設定します。
   * @param newLoginScreenFlowActive 新ログイン画面フローを使用する場合true
   */
  public void setNewLoginScreenFlowActive(final boolean newLoginScreenFlowActive) {
    // Stores the flag as given; no other field changes with it.
    this.newLoginScreenFlowActive = newLoginScreenFlowActive;
  }

  /**
   * AD認証を使用する場合trueを返します。
   *
   * @return AD認証を使用する場合trueを返します。
   */
  public boolean isActiveDirectory() {
    // Nothing in this class links this flag to the other authentication switches, so it may be
    // true together with yubiKeyActive or otpActive.
    return activeDirectory;
  }

  /**
   * AD認証を使用する場合trueを設定します。
   * @param activeDirectory AD認証を使用する場合true
   */
  public void setActiveDirectory(final boolean activeDirectory) {
    // Plain assignment; enabling AD here does not turn off any other sign-in method flag.
    this.activeDirectory = activeDirectory;
  }

  /**
   * アプリケーション権限取得APIが有効な場合trueを返します。
   *
   * @return アプリケーション権限取得APIが有効な場合trueを返します。
   */
  public boolean isApiAccessActive() {
    // False by default, like the other primitive flags.
    return apiAccessActive;
  }

  /**
   * アプリケーション権限取得APIが有効な場合trueを設定します。
   * @param apiAccessActive アプリケーション権限取得APIが有効な場合true
   */
  public void setApiAccessActive(final boolean apiAccessActive) {
    // Stores the flag without affecting any other field.
    this.apiAccessActive = apiAccessActive;
  }

  /***
   * yubikeyのカスタムバリデーションサーバの一覧を、改行で区切った配列にして返します。
   * 未設定の場合は空の配列を返します。
   *
   * @return  yubikeyのカスタムバリデーションサーバの一覧
   */
  @JsonIgnore
  public String[] getCustomValidationServers() {
    // The guard matters because an empty string split on newlines gives a one-element array
    // holding an empty string, so without it an unset value would look like one blank server; a
    // null value would otherwise throw NullPointerException at replaceAll.
    if (Strings.isNullOrEmpty(yubiKeyCustomValidationServers)) {
      // Returns a fresh zero-length array on each call and never null, so callers can loop over
      // the result without a null check.
      return new String[0];
    }

    // Strips every carriage return first so CRLF and LF input split alike: "a\r\nb" becomes "a\nb"
    // and then ["a", "b"]. split drops trailing empty strings, so "a\nb\n" also gives ["a", "b"],
    // but a blank middle line stays: "a\n\nb" gives ["a", "", "b"]. A lone CR used as a separator
    // is removed rather than splitting, so "a\rb" yields ["ab"]; entries are not trimmed.
    return yubiKeyCustomValidationServers.replaceAll("\\r","").split("\\n");
  }

}
