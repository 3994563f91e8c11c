package jp.co.fendalix.cloudgate.model.util;

import java.io.IOException;

/**
 * JSON を読むヘルパーです。{@link JsonSerializer} に委譲し、検査例外を投げません。
 */
public final class Json {

	private Json() {
	}

	/**
	 * JSON からオブジェクトを生成します。
	 *
	 * @param json
	 *            JSON
	 * @param clazz
	 *            保持するクラス
	 * @param <T>
	 *            オブジェクトの型
	 *
	 * @return オブジェクト
	 *
	 * @throws IllegalArgumentException
	 *             JSON を読めない場合に送出されます。
	 */
	public static <T> T readJsonObject(final String json, final Class<T> clazz) {
		try {
			return JsonSerializer.deserialize(json, clazz);
		} catch (final IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
