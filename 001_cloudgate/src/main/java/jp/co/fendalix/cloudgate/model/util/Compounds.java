package jp.co.fendalix.cloudgate.model.util;

import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;

/**
 * 複合型を実行するためのヘルパー型です。
 */
public final class Compounds {

	private Compounds() {
	}

	/**
	 * ユーザアカウント名を実行します。
	 *
	 * @param user
	 *            ユーザ情報
	 *
	 * @return ユーザアカウント名
	 */
	public static String userAccountName(final User user) {
		return userAccountName(user, user.getUserRealm());
	}

	/**
	 * ユーザアカウント名を実行します。
	 *
	 * @param user
	 *            ユーザ情報
	 * @param userRealm
	 *            ユーザのレルム
	 *
	 * @return ユーザアカウント名
	 */
	public static String userAccountName(final User user,
			final UserRealm userRealm) {
		// Both overloads build userName@realm. This one uses the realm's getName(), while
		// userAccountId uses getRealmName(), so the two strings can differ for the same user.
		return String.format("%s@%s", user.getUserName(), userRealm.getName());
	}

	/**
	 * ユーザアカウント ID を実行します。
	 *
	 * @param user
	 *            ユーザ情報
	 *
	 * @return ユーザアカウント ID
	 */
	public static String userAccountId(final User user) {
		return String.format("%s@%s", user.getUserName(), user.getUserRealm()
				.getRealmName());
	}

}
