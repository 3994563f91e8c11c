/*
 * Hibernate user type base that stores a value as JSON text in a single column, using one shared
 * Jackson mapper with Joda date support. Reads go from nullSafeGet to get and then readJsonObject,
 * which targets returnedClass() unless a subclass overrides get, for example to use the
 * TypeReference variant. Writes serialize the value in nullSafeSet. Jackson I/O failures in either
 * direction surface as HibernateException.
 */
package jp.co.fendalix.cloudgate.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;

public abstract class JsonUserType<T> extends UserTypeBase<T> {

	protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().registerModule(new JodaModule());

	@Override
	public Object nullSafeGet(final ResultSet rs, final String[] names, final SessionImplementor session,
			final Object owner) throws SQLException {
		final String in = rs.getString(names[0]);
		// A SQL NULL column maps to a null property without invoking Jackson.
		if (in == null) {
			return null;
		}

		return get(in);
	}

	protected Object get(final String in) {
		return readJsonObject(in, returnedClass());
	}

	protected T readJsonObject(final String in, final Class<T> clazz) {
		try {

			return OBJECT_MAPPER.readValue(in, clazz);

		} catch (final IOException e) {
			throw new HibernateException(e);
		}
	}

	/**
	 * Variant for generic targets such as List<String>, where a Class cannot carry the element
	 * type; the result is cast to T without a check.
	 */
	protected T readJsonObject(final String in, final TypeReference<?> typeReference) {
		try {

			@SuppressWarnings("unchecked")
			final T value = (T) OBJECT_MAPPER.readValue(in, typeReference);
			return value;

		} catch (final IOException e) {
			throw new HibernateException(e);
		}
	}

	@Override
	public void nullSafeSet(final PreparedStatement st, final Object value, final int index,
			final SessionImplementor session) throws SQLException {
		if (value == null) {
			// A null value is written as SQL NULL typed VARCHAR, not as the JSON text null.
			st.setNull(index, Types.VARCHAR);
		} else {
			final String inner;
			try {
				inner = OBJECT_MAPPER.writeValueAsString(value);
			} catch (final IOException e) {
				throw new HibernateException(e);
			}

			st.setString(index, inner);

		}
	}


}
