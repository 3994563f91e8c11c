/*
 * Holds model constants. CERTIFICATE_SERIAL accepts hex digit pairs with any run of spaces or
 * colons after each pair, for example "0A:1b 2C".
 */
package jp.co.fendalix.cloudgate.model;

import java.util.regex.Pattern;

/**
 * モデル共通の定数。
 */
public final class ModelConstants {

	private ModelConstants() {
	}

	/**
	 * 正規表現パターン。
	 */
	public static final class Patterns {

		/** 証明書のシリアル番号(16進数2桁の並び、空白またはコロン区切り可) */
		public static final Pattern CERTIFICATE_SERIAL = Pattern.compile("^(?:[0-9A-Fa-f]{2}[ :]*)*$");

		private Patterns() {
		}
	}
}
