/*
 * Deserializes with mappers registered per media type and per exact target class. register builds
 * a two-level table that maps each media type to a type-keyed map of InMapper<T>, creating the
 * inner map on first use. deserialize walks the same two levels and lets the chosen mapper read
 * the stream. A missing media type, a missing class entry and a mapper's MappingException each
 * surface as a DeserializationException, with a separate message for each of the two lookups.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.impl;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.common.net.MediaType;
import com.google.common.reflect.MutableTypeToInstanceMap;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToInstanceMap;
import com.google.common.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;
import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.ext.google.serialization.Deserializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.InMapper;

public class GoogleDeserializer implements Deserializer {

	/**
	 * MediaType keys use Guava equality, which also compares parameters, so text/xml and text/xml
	 * with a charset are separate entries.
	 */
	private Map<MediaType, TypeToInstanceMap<InMapper<?>>> mappers =
			Maps.newHashMap();

	@Override
	public <T> T deserialize(InputStream stream, Class<T> returnType, MediaType mediaType)
			throws DeserializationException {
		TypeToInstanceMap<InMapper<?>> mediaTypeMappers = mappers.get(mediaType);
		if (mediaTypeMappers == null) {
			throw new DeserializationException(String.format("No mappers defined for media type [%s]", mediaType));
		}
		InMapper<T> mapper = mediaTypeMappers.getInstance(mapperType(returnType));
		if (mapper == null) {
			throw new DeserializationException(String.format(
					"No mapper defined for type [%s] and media type [%s]", returnType.getName(), mediaType));
		}

		try {
			return mapper.map(stream, returnType);
		} catch (MappingException e) {
			throw new DeserializationException("Error deserializing stream", e);
		}
	}

	@Override
	public <T> T deserialize(String string, Class<T> returnType, MediaType mediaType) throws
	DeserializationException {
		// Strings are encoded as UTF-8 before they reach the stream overload.
		ByteArrayInputStream stream = new ByteArrayInputStream(string.getBytes(Charsets.UTF_8));

		return deserialize(stream, returnType, mediaType);
	}

	public <T> void register(Class<T> type, InMapper<T> mapper, MediaType mediaType) {
		if (!mappers.containsKey(mediaType)) {
			mappers.put(mediaType, new MutableTypeToInstanceMap<InMapper<?>>());
		}
		mappers.get(mediaType).putInstance(mapperType(type), mapper);
	}

	/**
	 * Key for InMapper<type>. For example, register(Foo.class, ...) and deserialize(...,
	 * Foo.class, ...) both produce InMapper<Foo> and so meet in the map.
	 */
	private <T> TypeToken<InMapper<T>> mapperType(Class<T> type) {
		return new TypeToken<InMapper<T>>() {
			private static final long serialVersionUID = 1L;
		}.where(new TypeParameter<T>() {}, TypeToken.of(type));
	}
}
