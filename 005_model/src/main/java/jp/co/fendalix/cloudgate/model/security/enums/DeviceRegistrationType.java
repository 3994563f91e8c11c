/*
 * Ways a device is registered, with a lenient parser that returns null instead of throwing.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

public enum DeviceRegistrationType {

	BROWSER_BASED,

	APP_BASED,

	CERT_BASED;

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合はnull。
	 * @param type 文字列
	 * @return 種別
	 */
	public static DeviceRegistrationType get(String type) {
		// valueOf throws NullPointerException on null and IllegalArgumentException on unknown or
		// wrongly cased names; both cases give null.
		try {
			return DeviceRegistrationType.valueOf(type);
		} catch (NullPointerException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

}
