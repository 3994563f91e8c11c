/*
 * Maps an enum to a VARCHAR column by its constant name. Reading returns the matching constant,
 * and writing stores name() or SQL NULL. Equality and copying come from UserTypeBase. A subclass
 * only passes its enum class to the constructor.
 */
package jp.co.fendalix.cloudgate.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.engine.spi.SessionImplementor;

/**
 * 列挙型を名前で保存するユーザ型。
 * 読み込み時、null・空文字・不明な名前は null になる。
 *
 * @param <E> 列挙型
 */
public abstract class EnumUserType<E extends Enum<E>> extends UserTypeBase<E> {

	/**
	 * Serves both as the returned class reported to Hibernate and as the lookup table for
	 * Enum.valueOf.
	 */
	private final Class<E> enumClass;

	protected EnumUserType(final Class<E> enumClass) {
		this.enumClass = enumClass;
	}

	@Override
	public Class<E> returnedClass() {
		return enumClass;
	}

	@Override
	public int[] sqlTypes() {
		// Overrides the LONGVARCHAR default of UserTypeBase.
		return new int[] {Types.VARCHAR};
	}

	@Override
	public Object nullSafeGet(final ResultSet rs, final String[] names, final SessionImplementor session,
			final Object owner) throws SQLException {
		final String name = rs.getString(names[0]);
		// Blank-only text such as "   " is treated like an empty column.
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		try {
			// The lookup uses the untrimmed text and is exact and case-sensitive, so " A" or "a"
			// do not match a constant A and read as null.
			return Enum.valueOf(enumClass, name);
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public void nullSafeSet(final PreparedStatement st, final Object value, final int index,
			final SessionImplementor session) throws SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		} else {
			// Stores the name, not the ordinal, so reordering constants keeps old rows readable,
			// while renaming one makes its old rows read as null.
			st.setString(index, ((Enum<?>) value).name());
		}
	}

}
