package jp.co.fendalix.cloudgate.model.info.enums;

public enum CertificateType {

	PKI,
	ATTESTATION;

	/**
	 * 指定された文字列に該当する種別を返す。不明な場合はnull。
	 * @param type 文字列
	 * @return 種別
	 */
	public static CertificateType get(String type) {
		try {
			// valueOf needs an exact, case-sensitive name; null or unknown text gives null.
			return CertificateType.valueOf(type);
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
	public static CertificateType get(String type, CertificateType defaultType) {
		CertificateType parsed = get(type);
		return parsed != null ? parsed : defaultType;
	}
}
