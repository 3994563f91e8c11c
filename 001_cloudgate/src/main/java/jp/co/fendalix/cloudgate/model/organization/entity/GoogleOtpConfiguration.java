/*
 * Bundles a Google OTP secret, the user's scratch codes and a registration date into a plain
 * serializable object. It is not an entity; it is stored as JSON through
 * GoogleOtpConfigurationType. It has no constructor arguments or checks, so every field starts as
 * null until set.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Google OTP 設定のJSON情報を伴うためのクラスです。
 *
 */
public class GoogleOtpConfiguration implements Serializable {

    /**
     * シリアルバージョンID。
     */
    private static final long serialVersionUID = -5045941906613793307L;

    /**
     * シークレットキー。
     */
    private String secret;
    /**
     * ユーザーのスクラッチコードのリスト。
     */
    private List<Integer> scratchCodes;
    /**
     * 登録日時。
     */
    private DateTime registrationDate;

    /**
     * シークレットキーを取得します。
     *
     * @return シークレットキー
     */
    public String getSecret() {
        return secret;
    }

    /**
     * シークレットキーを設定します。
     *
     * @param secret
     *            シークレットキー
     */
    public void setSecret(final String secret) {
        this.secret = secret;
    }

    /**
     * ユーザのためのスクラッチコードのリストを取得します。
     *
     * @return ユーザのためのスクラッチコードのリスト
     */
    public List<Integer> getScratchCodes() {
        // This returns the stored list reference itself, so a caller that changes the list also
        // changes this configuration.
        return scratchCodes;
    }

    /**
     * ユーザのためのスクラッチコードのリストを設定します。
     *
     * @param scratchCodes
     *            ユーザのためのスクラッチコードのリスト
     */
    public void setScratchCodes(final List<Integer> scratchCodes) {
        // The given list is kept by reference, not copied, and null is accepted.
        this.scratchCodes = scratchCodes;
    }

    /**
     * 登録日時を取得します。
     *
     * @return 登録日時
     */
    public DateTime getRegistrationDate() {
        return registrationDate;
    }

    /**
     * 登録日時を設定します。
     *
     * @param registrationDate
     *            登録日時
     */
    public void setRegistrationDate(final DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }
}
