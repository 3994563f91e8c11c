/*
 * Holds a cached value together with three caller-supplied timestamps: creation, last use and
 * expiry. There are no setters, so an entry keeps these values once built, and V must be
 * Serializable so the whole entry can be serialized.
 */
package jp.co.fendalix.cloudgate.model.util;

import java.io.Serializable;

/**
 * キャッシュされたデータとキャッシュに設定された時刻を保持します。
 *
 * @param <V>
 *            キャッシュされたデータの型
 */
public class Cached<V extends Serializable> implements Serializable {

	private static final long serialVersionUID = 7109200221742462258L;

	private V value;

	private long created;

	private long lastUsed;

	/**
	 * Nothing in this class compares expires against a clock; callers decide when an entry counts
	 * as expired.
	 */
	private long expires;

	/**
	 * 指定値で初期化します。
	 *
	 * @param value
	 *            設定値
	 * @param created
	 *            作成時刻
	 * @param lastUsed
	 *            前回利用時刻
	 * @param expires
	 *            有効期限
	 */
	public Cached(final V value, final long created, final long lastUsed,
			final long expires) {
		super();

		this.value = value;
		this.created = created;
		this.lastUsed = lastUsed;
		this.expires = expires;

	}

	public V getValue() {
		return this.value;
	}

	public long getCreated() {
		return this.created;
	}

	public long getLastUsed() {
		return this.lastUsed;
	}

	public long getExpires() {
		return this.expires;
	}

}
