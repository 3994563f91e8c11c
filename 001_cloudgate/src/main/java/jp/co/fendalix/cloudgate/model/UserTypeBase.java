/*
 * Base class for single-column Hibernate user types over a value of type T. Subclasses supply
 * returnedClass and the read and write methods, and the column defaults to LONGVARCHAR. Values are
 * treated as mutable. Dirty checking compares Jackson JSON trees built with the Joda module.
 * Snapshots, cache entries and merges all go through deepCopy, which clones by Java serialization,
 * so every value must be Serializable.
 */
package jp.co.fendalix.cloudgate.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.Serializable;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.HibernateException;
import org.hibernate.internal.util.SerializationHelper;
import org.hibernate.usertype.UserType;

/**
 * 1カラムに値を保存する Hibernate ユーザ型の基底クラス。
 * 値は変更可能 (mutable) として扱い、変更の有無は JSON 表現の比較で判定する。
 *
 * @param <T> 値の型
 */
public abstract class UserTypeBase<T> implements UserType {

	/** 比較用 (JsonUserType の共有 ObjectMapper は設定が変えられるため使わない) */
	private static final ObjectMapper COMPARING_MAPPER = new ObjectMapper().registerModule(new JodaModule());

	@Override
	public abstract Class<T> returnedClass();

	@Override
	public int[] sqlTypes() {
		// Default column type, which EnumUserType replaces with VARCHAR.
		return new int[] {Types.LONGVARCHAR};
	}

	@Override
	public boolean equals(final Object x, final Object y) {
		// The value's own equals, or reference identity, settles the case first. The JSON
		// comparison runs only when that fails.
		if (Objects.equals(x, y)) {
			return true;
		}
		// Objects of different classes never reach the JSON comparison, even if their trees would
		// match.
		if (x == null || y == null || x.getClass() != y.getClass()) {
			return false;
		}
		// Two instances without their own equals still count as equal when their property trees
		// match, so an unchanged value is not seen as dirty.
		return tree(x).equals(tree(y));
	}

	@Override
	public int hashCode(final Object x) {
		// Hashes the same tree that equals compares, so values that match by JSON hash alike. Null
		// hashes to 0.
		return x == null ? 0 : tree(x).hashCode();
	}

	/** 比較とハッシュに使う JSON 表現 */
	private static JsonNode tree(final Object value) {
		try {
			// Jackson reports conversion failures as IllegalArgumentException, which is rewrapped
			// so Hibernate sees its own exception type.
			return COMPARING_MAPPER.valueToTree(value);
		} catch (final IllegalArgumentException e) {
			throw new HibernateException(e);
		}
	}

	@Override
	public Object deepCopy(final Object value) {
		if (value == null) {
			return null;
		}
		// The serialization round trip yields an independent object, so later in-place edits to
		// the entity's value cannot alter Hibernate's snapshot. A value that is not Serializable
		// fails the cast with ClassCastException.
		return SerializationHelper.clone((Serializable) value);
	}

	@Override
	public boolean isMutable() {
		// Because this returns true, Hibernate keeps a deepCopy snapshot and calls equals at flush
		// to detect changes.
		return true;
	}

	@Override
	public Serializable disassemble(final Object value) {
		// The second-level cache receives its own copy rather than the entity's live object.
		return (Serializable) deepCopy(value);
	}

	@Override
	public Object assemble(final Serializable cached, final Object owner) {
		return deepCopy(cached);
	}

	@Override
	public Object replace(final Object original, final Object target, final Object owner) {
		// Merge hands the target a fresh copy of the original instead of mutating target.
		return deepCopy(original);
	}

}
