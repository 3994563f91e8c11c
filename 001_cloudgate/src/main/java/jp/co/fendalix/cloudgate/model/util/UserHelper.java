package jp.co.fendalix.cloudgate.model.util;

import jp.co.fendalix.cloudgate.model.organization.entity.User;

/**
 * ユーザ情報のヘルパーです。
 */
public final class UserHelper {

	private UserHelper() {
	}

	/**
	 * YubiKey 情報を削除します。
	 * @param user ユーザ情報
	 */
	public static void deleteYubiKey(final User user) {
		// These methods only clear fields on the given user and save nothing themselves.
		user.setYubiKeyPublicId(null);
		user.setYubiKeyManagementId(null);
		user.setYubikeyRegistrationDate(null);
	}

	/**
	 * U2F 情報を削除します。
	 * @param user ユーザ情報
	 */
	public static void deleteU2f(final User user) {
		user.setU2fKeyHandle(null);
		user.setU2fPublicKey(null);
		user.setU2fRegistrationDate(null);
		// The counter is reset together with the key data, so a later registration does not carry
		// over the old count.
		user.setU2fCounter(0);
	}

	/**
	 * YesNo 情報を削除します。
	 * @param user ユーザ情報
	 */
	public static void deleteYesNo(final User user) {
		user.setYesNoNotificationToken(null);
		user.setYesNoNotificationType(null);
		user.setYesNoNotificationTokenValid(false);
		user.setYesNoKeyHandle(null);
		user.setYesNoPublicKey(null);
		user.setYesNoRegistrationDate(null);
		user.setYesNoCounter(0);
	}

	/**
	 * OTP 情報を削除します。
	 * @param user ユーザ情報
	 */
	public static void deleteOtp(final User user) {
		user.setGoogleOtpConfiguration(null);
	}

}
