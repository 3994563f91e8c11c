/*
 * Device kinds with a lenient parser that also accepts a SMART_PHONE alias.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

public enum DeviceType {

	PC,

	SMART_DEVICE,

	PHONE;

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合はnull。
	 * @param type 文字列
	 * @return 種別
	 */
	public static DeviceType get(String type) {
		try {
			// 表記"SMART_PHONE"はSMART_DEVICEとして扱う
			if ("SMART_PHONE".equals(type)) {
				return SMART_DEVICE;
			}
			// Matching is exact and case-sensitive, so "pc" gives null; a null input skips the
			// alias check and gives null through the caught NullPointerException.
			return DeviceType.valueOf(type);
		} catch (NullPointerException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

}
