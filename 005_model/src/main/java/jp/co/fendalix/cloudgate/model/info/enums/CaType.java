package jp.co.fendalix.cloudgate.model.info.enums;

public enum CaType {

	ROOT,
	NOT_ROOT;

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合はnull。
	 * @param type 文字列
	 * @return 種別
	 */
	public static CaType get(String type) {
		try {
			// valueOf needs an exact, case-sensitive name, so "root" gives null, as does null.
			return CaType.valueOf(type);
		} catch (NullPointerException | IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合は指定のデフォルト値。
	 * @param type 文字列
	 * @param defaultType デフォルト値
	 * @return 種別
	 */
	public static CaType get(String type, CaType defaultType) {
		CaType parsed = get(type);
		return parsed != null ? parsed : defaultType;
	}

	/**
	 * 指定のCA種別がRootCAかどうか。
	 * @param type CA種別
	 * @return RootCAの場合 true
	 */
	public static boolean isRoot(CaType type) {
		// A null type gives false.
		return type == ROOT;
	}
}
