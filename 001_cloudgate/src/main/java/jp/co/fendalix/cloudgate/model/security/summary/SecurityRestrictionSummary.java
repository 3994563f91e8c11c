/*
 * Summarizes one security restriction by collecting, across all of its security rules, the checks
 * of a requested access or authentication type and answering questions about them.
 * retrieveAccessChecks and retrieveAuthenticationChecks walk the restriction's rules once per
 * type, keep each rule's check of that type, and cache the resulting list in the matching map so
 * that later questions reuse it. Device questions read the USER_DEVICE and ORGANIZATION_DEVICE
 * lists. The allowance methods ask whether any enabled check grants a capability, while the
 * authentication methods ask whether any enabled check of the given type exists.
 */
package jp.co.fendalix.cloudgate.model.security.summary;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.UserDeviceAccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;

/**
 * セキュリティ制限集計クラス.<br/>
 * 特定のセキュリティ制限の情報を集計して提供する為のクラス.
 */
public class SecurityRestrictionSummary implements Serializable {

    /** セリアライズバージョンUID */
    private static final long serialVersionUID = -2835256271968303126L;

    /** セキュリティ制限 */
    private final SecurityRestriction securityRestriction;

    /** アクセスチェック（アクセス種別をキーとしたマップ） */
    private final Map<AccessType, List> accessChecks;

    /** 認証チェック（認証種別をキーとしたマップ） */
    private final Map<AuthenticationType, List> authenticationChecks;

    /**
     * セキュリティ制限集計クラスを構築します.
     * @param securityRestriction セキュリティ制限
     */
    public SecurityRestrictionSummary(SecurityRestriction securityRestriction) {
        super();
        this.securityRestriction = securityRestriction;
        // Both caches start empty and fill lazily, one type at a time. Nothing clears them, so
        // rule changes made on the restriction after a type's first lookup are not seen by this
        // summary.
        this.accessChecks = new ConcurrentHashMap<>();
        this.authenticationChecks = new ConcurrentHashMap<>();
    }

    /**
     * ユーザ端末の設定可能台数を取得します.<br/>
     * @param deviceType デバイス種別
     * @param registrationType ユーザ端末登録種別
     * @return 設定可能台数
     */
    public int getUserDeviceAllowedQuantity(DeviceType deviceType, DeviceRegistrationType registrationType) {
        // Walks the user device checks in rule order and returns the first positive quantity from
        // a check that allows this device and registration type. isEnabled is not consulted here,
        // unlike in the boolean allowance methods.
        for (UserDeviceAccessCheck userDeviceAccessCheck : this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE)) {
            if (!userDeviceAccessCheck.typeAllowed(deviceType, registrationType)) {
                continue;
            }

            // A zero or negative quantity does not end the search. With matching quantities 0, 3
            // and 5 in that order, the result is 3.
            int allowedQuantity = userDeviceAccessCheck.allowedQuantity(deviceType);
            if (allowedQuantity > 0) {
                return allowedQuantity;
            }
        }

        // Reached when there are no user device checks, or when none that allows this type yields
        // a positive quantity.
        return 0;
    }

    /**
     * デバイスアクセスの制限有無を判定します.
     * @return {@code true}：制限あり
     */
    public boolean isDeviceAccessRestricted() {
        // Short-circuits, so the organization list is collected and cached only when no user
        // device check exists.
        return isUserDeviceAccessRestricted() || isOrganizationDeviceAccessRestricted();
    }

    /**
     * ユーザ端末アクセスの制限有無を判定します.
     * @return {@code true}：制限あり
     */
    public boolean isUserDeviceAccessRestricted() {
        // Counts a check as a restriction whether or not it is enabled; its presence in any rule
        // is enough.
        return !retrieveAccessChecks(AccessType.USER_DEVICE).isEmpty();
    }

    /**
     * PCからのアクセスが許可されているかを判定します.
     * @return {@code true}：PCからのアクセスが許可
     */
    public boolean isUserPcAllowed() {
        // 有効なアクセスチェックの中に一つでもPCからのアクセスを許可するものがあればTRUE
        return this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE).stream()
                                                           .anyMatch(accessCheck -> accessCheck.isEnabled()
                                                                   && accessCheck.isPcAllowed());
    }

    /**
     * 携帯電話からのアクセスが許可されているかを判定します.
     * @return {@code true}：携帯電話からのアクセスが許可
     */
    public boolean isUserPhoneAllowed() {
        // 有効なアクセスチェックのうち、1つでも携帯電話からのアクセス許可をするものがあればTRUE
        return this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE).stream()
                                                           .anyMatch(accessCheck -> accessCheck.isEnabled()
                                                                   && accessCheck.isPhoneAllowed());
    }

    /**
     * スマートフォンからのアクセスが許可されているかを判定します.
     * @return {@code true}：スマートフォンからのアクセスが許可
     */
    public boolean isUserSmartPhoneAllowed() {
        // 有効なアクセスチェックの中に一つでもスマートフォンからのアクセス許可をするものがあればTRUE
        return this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE)
                .stream()
                .anyMatch(
                        accessCheck -> accessCheck.isEnabled() && accessCheck.isSmartPhoneAllowed()
                );
    }

    /**
     * スマートフォンアプリを利用する場合に、スマートフォンアプリが強制されているかを判定します.
     * @return {@code true}：スマートフォンアプリが強制
     */
    public boolean isUserSmartPhoneAppRequired() {
        // 有効なアクセスチェックの中から、 スマートフォンからのアクセスを許可するものの一つでもアプリが必須であればTRUE
        return this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE).stream()
                                                           .anyMatch(accessCheck -> accessCheck.isEnabled()
                                                                   && accessCheck.isSmartPhoneAllowed()
                                                                   && accessCheck.isSmartPhoneAppRequired());
    }

    /**
     * スマートフォンアプリを利用する場合に、スクリーンロック有効化が強制されているかを判定します.
     * @return {@code true}：スクリーンロック有効化が強制
     */
    public boolean isUserSmartPhoneScreenLockRequired() {
        // ACTIVEなAccessCheckの中からスマートフォンからのアクセスを許可するものをfilterし、それらのうち一つでもアプリ、スクリーンロックが必須であればtrue
        return this.<UserDeviceAccessCheck>retrieveAccessChecks(AccessType.USER_DEVICE).stream()
                                                           .anyMatch(accessCheck -> accessCheck.isEnabled()
                                                                   && accessCheck.isSmartPhoneAllowed()
                                                                   && accessCheck.isSmartPhoneAppRequired()
                                                                   && accessCheck.isSmartPhoneScreenLockRequired());
    }

    /**
     * Googleワンタイムパスワード認証が必須かを判定します.
     * @return {@code true}：多要素認証必須
     */
    public boolean isGoogleOtpRequired() {
        // Like the other three required methods, this is true when at least one rule carries an
        // enabled check of this type, even if other rules carry disabled ones.
        return isAuthenticationCheckRequired(AuthenticationType.GOOGLE_ONE_TIME_PASSWORD);
    }

    /**
     * Yubikey認証が必須かを判定します.
     * @return {@code true}：多要素認証必須
     */
    public boolean isYubiKeyRequired() {
        return isAuthenticationCheckRequired(AuthenticationType.YUBIKEY);
    }

    /**
     * U2F認証が必須かを判定します.
     * @return {@code true}：多要素認証必須
     */
    public boolean isU2fRequired() {
        return isAuthenticationCheckRequired(AuthenticationType.U2F);
    }

    /**
     * Yes/No認証が必須かを判定します.
     * @return {@code true}：多要素認証必須
     */
    public boolean isYesNoRequired() {
        return isAuthenticationCheckRequired(AuthenticationType.YES_NO);
    }

    /**
     * 組織デバイスアクセスの制限有無を判定します.
     * @return {@code true}：制限あり
     */
    private boolean isOrganizationDeviceAccessRestricted() {
        // Uses the same presence rule as the user device variant and ignores enablement.
        return !retrieveAccessChecks(AccessType.ORGANIZATION_DEVICE).isEmpty();
    }

    /** セキュリティルールから指定したアクセス種別のアクセスチェックを取得します（結果はキャッシュされます）.
     * @param <T> アクセスチェック型
     * @param accessType アクセス種別
     * @return アクセスチェック
     */
    private <T extends AccessCheck> List<T> retrieveAccessChecks(AccessType accessType) {
        // A cached empty list also counts as present, so a type that no rule carries is computed
        // only once.
        if (!this.accessChecks.containsKey(accessType)) {
            // findAccessCheck yields an optional. orNull plus the null filter keep one entry per
            // rule that has a check of this type, in rule order, and skip the other rules.
            List<AccessCheck> accessChecks = this.securityRestriction.getSecurityRules()
                                                                     .stream()
                                                                     .map(securityRule -> securityRule.findAccessCheck(accessType).orNull())
                                                                     .filter(accessCheck -> accessCheck != null)
                                                                     .collect(Collectors.toList());

            this.accessChecks.put(accessType, accessChecks);
        }
        // The stored raw list is returned as List<T> without checking its elements. If T does not
        // match the checks stored for this type, a ClassCastException appears where the caller
        // reads an element as T.
        return this.accessChecks.get(accessType);
    }

    /** セキュリティルールから指定した認証種別の認証チェックを取得します（結果はキャッシュされます）.
     * @param <T> 多要素認証型
     * @param authenticationType 認証種別
     * @return 認証チェック
     */
    private <T extends AuthenticationCheck> List<T> retrieveAuthenticationChecks(AuthenticationType authenticationType) {
        // Mirrors retrieveAccessChecks: an empty result is cached too, and later lookups of this
        // type skip the rule scan.
        if (!this.authenticationChecks.containsKey(authenticationType)) {
            List<AuthenticationCheck> authenticationChecks = this.securityRestriction.getSecurityRules()
                                                                                     .stream()
                                                                                     .map(securityRule -> securityRule.findAuthenticationCheck(authenticationType).orNull())
                                                                                     .filter(authenticationCheck -> authenticationCheck != null)
                                                                                     .collect(Collectors.toList());

            this.authenticationChecks.put(authenticationType, authenticationChecks);
        }
        return this.authenticationChecks.get(authenticationType);
    }

    /**
     * セキュリティルール内の認証チェックが存在し、かつEnabledのものに対して多要素認証が必要かを判定します.
     * @param type 認証種別
     * @return {@code true}：多要素認証が必要
     */
    private boolean isAuthenticationCheckRequired(AuthenticationType type) {
        // An empty list gives false, so a type absent from every rule is never required.
        return retrieveAuthenticationChecks(type).stream().anyMatch(AbstractCheck::isEnabled);
    }
}
