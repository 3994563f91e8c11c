/*
 * Maps a column to a Map of string keys and values parsed from JSON. nullSafeGet is overridden to
 * read only the first named column and decode it with a Map<String, String> type reference.
 */
package jp.co.fendalix.cloudgate.model.util;

import com.fasterxml.jackson.core.type.TypeReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import jp.co.fendalix.cloudgate.model.JsonUserType;

import org.hibernate.engine.spi.SessionImplementor;

/**
 * Key-Value 形式のデータを保持するためのカスタム型です。
 *
 */
public class StringMapType extends JsonUserType<Map> {

	@Override
	public Class<Map> returnedClass() {
		return Map.class;
	}

	@Override
	public Object nullSafeGet(ResultSet resultSet, String[] names,
			SessionImplementor sessionImplementor, Object o)
			throws SQLException {
		final String json = resultSet.getString(names[0]);
		// A SQL NULL column returns null without calling readJsonObject.
		if (json == null) {
			return null;
		}
		return readJsonObject(json, new MapTypeReference());
	}

	private static class MapTypeReference extends
			TypeReference<Map<String, String>> {
	}

}
