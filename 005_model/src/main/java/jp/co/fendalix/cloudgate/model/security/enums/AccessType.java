/*
 * Access check kinds, each with a fixed priority from 1 to 7 in declaration order and a
 * registrable flag that only ORGANIZATION_DEVICE sets. USER_STATUS is the only inner check, and
 * optionalChecks returns every other kind.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;

/**
 * アクセス種別
 *
 */
public enum AccessType {

	USER_STATUS(1),
	IP_ADDRESS(2),
	COUNTRY(3),
	TIME(4),
	OS(5),
	ORGANIZATION_DEVICE(6, true),
	USER_DEVICE(7),

	;

	private static final ImmutableSet<AccessType> INNER_CHECKS = Sets.immutableEnumSet(USER_STATUS);

	private final int priority;

	private final boolean registrable;

	/**
	 * Defaults registrable to false.
	 */
	private AccessType(int priority) {
		this(priority, false);
	}

	private AccessType(int priority, boolean registrable) {
		this.priority = priority;
		this.registrable = registrable;
	}

	public int getPriority() {
		return this.priority;
	}

	public boolean isRegistrable() {
		return this.registrable;
	}

	public boolean isInnerCheck() {
		return INNER_CHECKS.contains(this);
	}

	/**
	 * 内部チェックでないチェック種別の一覧を返す。
	 * @return 任意のチェック種別リスト
	 */
	public static List<AccessType> optionalChecks() {
		List<AccessType> types = Lists.newArrayList(values());
		// Removes INNER_CHECKS from a new mutable copy of values(), which leaves six types in
		// declaration order; each call builds a fresh list.
		types.removeAll(INNER_CHECKS);
		return types;
	}
}
