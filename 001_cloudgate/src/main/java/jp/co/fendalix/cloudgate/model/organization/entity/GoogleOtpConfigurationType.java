/*
 * Binds GoogleOtpConfiguration to the JsonUserType base, so that a mapped column can hold that
 * object as JSON text.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import jp.co.fendalix.cloudgate.model.JsonUserType;

/**
 * GoogleOtpConfiguration を JSON としてマッピングするためのユーザー型です。
 */
public class GoogleOtpConfigurationType extends JsonUserType<GoogleOtpConfiguration> {

    /**
     * マッピング対象のクラスを返します。
     */
    @Override
    public Class<GoogleOtpConfiguration> returnedClass() {
        return GoogleOtpConfiguration.class;
    }
}
