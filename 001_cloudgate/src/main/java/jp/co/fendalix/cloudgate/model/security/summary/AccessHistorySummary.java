/*
 * Wraps one access history record and decides whether its detail view can be shown. This holds
 * only for sign-on records tied to a security restriction history, and then only for a successful
 * sign-on with no detail code, or for a detail code naming one of a fixed set of authentication or
 * restriction failures. The record may be null, and every missing piece leads to false rather than
 * an exception.
 */
package jp.co.fendalix.cloudgate.model.security.summary;

import com.google.common.base.Strings;

import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestrictionHistory;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessDetail;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;

/**
 * アクセス履歴集計クラス.<br/>
 * 特定のアクセス履歴の情報を集計して提供する為のクラス.
 */
public class AccessHistorySummary {

    /** アクセス履歴 */
    private AccessHistory history;

    /**
     * アクセス履歴集計クラスを構築します.
     * @param history アクセス履歴
     */
    public AccessHistorySummary(AccessHistory history) {
        super();
        this.history = history;
    }

    /**
     * アクセス詳細情報が利用可能かどうかを判定します.
     * @return {@code true}:アクセス詳細情報が利用可能<br/>
     *         {@code false}:アクセス詳細情報は利用不可
     */
    public boolean isDetailAvailable() {

        if (history == null) {
            return false;
        }

        SecurityRestrictionHistory securityRestrictionHistory = history.getSecurityRestrictionHistory();
        if (securityRestrictionHistory == null) {
            return false;
        }

        AccessActivity accessActivity = history.getAccessActivity();
        if (accessActivity == null) {
            return false;
        }

        if (AccessActivity.SIGN_ON != accessActivity) {
            return false;
        }

        // Treats an empty detail like a missing one, so "" takes the success branch instead of
        // reaching valueOf.
        String detail = Strings.emptyToNull(history.getDetail());
        if (detail == null) {
            // With no detail code, only a SUCCESS result qualifies; a failure without a code
            // returns false.
            return AccessResult.SUCCESS == history.getAccessResult();
        }

        // 詳細情報の判定
        try {
            // Parses by exact constant name. For example, "INVALID_PASSWORD" gives true, while
            // "invalid_password" or an unknown name throws and ends in false below.
            AccessDetail accessDetail = AccessDetail.valueOf(detail);
            return accessDetail.anyOf(AccessDetail.ACCESS_RESTRICTED,
                    AccessDetail.INVALID_PASSWORD, AccessDetail.INVALID_GOOGLE_OTP, AccessDetail.INVALID_YUBIKEY,
                    AccessDetail.INVALID_U2F, AccessDetail.U2F_TIMEOUT, AccessDetail.U2F_UNSUPPORTED_BROWSER,
                    AccessDetail.U2F_INVALID_TOKEN_DEVICE, AccessDetail.CG_AUTHENTICATOR_INVALID_APPLICATION,
                    AccessDetail.CG_AUTHENTICATOR_REFUSED, AccessDetail.CG_AUTHENTICATOR_TIMEOUT,
                    AccessDetail.CG_AUTHENTICATOR_KICKED_OUT,
                    AccessDetail.GOOGLE_OTP_REGISTRATION_CANCELLED, AccessDetail.YUBIKEY_REGISTRATION_CANCELLED,
                    AccessDetail.U2F_REGISTRATION_CANCELLED, AccessDetail.CG_AUTHENTICATOR_REGISTRATION_CANCELLED,
                    AccessDetail.DEVICE_REGISTRATION_CANCELLED, AccessDetail.UNSUPPORTED_DEVICE);
        } catch (IllegalArgumentException e) {
            // A detail code that is not an AccessDetail name is treated as having no detail view.
            return false;
        }
    }
}
