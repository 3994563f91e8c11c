/*
 * Maps a column to a List of strings parsed from JSON. get passes the text to readJsonObject with
 * a List<String> type reference, and returnedClass reports the raw List type.
 */
package jp.co.fendalix.cloudgate.model.util;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import jp.co.fendalix.cloudgate.model.JsonUserType;

/**
 * 文字列のリストを保持するためのカスタム型です。
 *
 */
public class StringListType extends JsonUserType<List> {

	@Override
	public Class<List> returnedClass() {
		return List.class;
	}

	/* (非 Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.JsonUserType#get(java.lang.String)
	 */
	@Override
	protected Object get(String json) {
		return readJsonObject(json, new ListTypeReference());
	}

	private static class ListTypeReference extends
			TypeReference<List<String>> {
	}

}
