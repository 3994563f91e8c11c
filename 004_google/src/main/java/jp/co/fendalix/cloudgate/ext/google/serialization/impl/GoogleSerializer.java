/*
 * Serializes objects with OutMapper instances registered per media type and per exact class, in
 * the same way GoogleDeserializer handles reading. Both public serialize methods end in the
 * private overload, which picks the mapper by the object's runtime class. The string form writes
 * into a byte buffer and then decodes it as UTF-8. A missing mapper or a MappingException is
 * reported as a SerializationException.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.impl;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.common.net.MediaType;
import com.google.common.reflect.MutableTypeToInstanceMap;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToInstanceMap;
import com.google.common.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.common.exception.SerializationException;
import jp.co.fendalix.cloudgate.ext.google.serialization.Serializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.OutMapper;

public class GoogleSerializer implements Serializer {

	private Map<MediaType, TypeToInstanceMap<OutMapper<?>>> mappers =
			Maps.newHashMap();

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OutputStream stream, Object o, MediaType mediaType)
			throws SerializationException {
		// The lookup uses getClass(), so an object of a subclass of a registered type finds no
		// mapper, and a null o throws NullPointerException.
		serialize(stream, (Class<Object>) o.getClass(), o, mediaType);
	}

	@Override
	public String serialize(Object o, MediaType mediaType) throws SerializationException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		serialize(stream, o, mediaType);

		try {
			// Every Java platform supports UTF-8, so this catch is not expected to run in
			// practice.
			return stream.toString(Charsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new SerializationException("Error serializing object to string", e);
		}
	}

	/**
	 * Creates the media type's inner map on first registration. A second mapper for the same class
	 * and media type replaces the first.
	 */
	public <T> void register(Class<T> type, OutMapper<T> mapper, MediaType mediaType) {
		if (!mappers.containsKey(mediaType)) {
			mappers.put(mediaType, new MutableTypeToInstanceMap<OutMapper<?>>());
		}
		mappers.get(mediaType).putInstance(mapperType(type), mapper);
	}

	@SuppressWarnings("unchecked")
	private <T> void serialize(OutputStream stream, Class<T> type, Object o, MediaType mediaType)
			throws SerializationException {
		TypeToInstanceMap<OutMapper<?>> mediaTypeMappers = mappers.get(mediaType);
		if (mediaTypeMappers == null) {
			throw new SerializationException(String.format("No mappers defined for media type [%s]", mediaType));
		}
		OutMapper<T> mapper = mediaTypeMappers.getInstance(mapperType(type));
		if (mapper == null) {
			throw new SerializationException(String.format(
					"No mapper defined for type [%s] and media type [%s]", type.getName(), mediaType));
		}

		// The unchecked cast holds because the only caller passes o.getClass() as type.
		T t = (T) o;

		try {
			mapper.map(stream, t);
		} catch (MappingException e) {
			throw new SerializationException("Error serializing object", e);
		}
	}

	/**
	 * Same key construction as in GoogleDeserializer, producing OutMapper<type>, so registration
	 * and lookup agree.
	 */
	private <T> TypeToken<OutMapper<T>> mapperType(Class<T> type) {
		return new TypeToken<OutMapper<T>>() {
			private static final long serialVersionUID = 1L;
		}.where(new TypeParameter<T>() {}, TypeToken.of(type));
	}

}
