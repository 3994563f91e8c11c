package jp.co.fendalix.cloudgate.model.organization.enums;

public enum DeviceOwner {

	ORGANIZATION,

	USER;

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合はnull。
	 * @param deviceOwner 文字列
	 * @return 種別
	 */
	public static DeviceOwner get(String deviceOwner) {
		try {
			// valueOf needs an exact, case-sensitive name, so "user" gives null.
			return DeviceOwner.valueOf(deviceOwner);
		} catch (NullPointerException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合は指定のデフォルト値。
	 * @param deviceOwner 文字列
	 * @param defaultDeviceOwner デフォルト値
	 * @return 種別
	 */
	public static DeviceOwner get(String deviceOwner, DeviceOwner defaultDeviceOwner) {
		// The default is also returned for null input.
		DeviceOwner parsed = get(deviceOwner);
		return parsed != null ? parsed : defaultDeviceOwner;
	}
}
