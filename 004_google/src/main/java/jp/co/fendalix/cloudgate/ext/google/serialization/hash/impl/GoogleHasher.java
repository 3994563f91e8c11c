/*
 * Dispatches hashing to a Hasher registered for the value's exact runtime class. Entries are keyed
 * by the generic type Hasher<T>, so each one stays typed. register stores hashers, and
 * hash(Object) looks one up and fails with a HashingException when none matches.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.hash.impl;

import com.google.common.reflect.MutableTypeToInstanceMap;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToInstanceMap;
import com.google.common.reflect.TypeToken;

import jp.co.fendalix.cloudgate.common.exception.HashingException;
import jp.co.fendalix.cloudgate.ext.google.serialization.hash.Hasher;

public class GoogleHasher implements Hasher<Object> {

	/**
	 * Registering the same class again replaces the earlier hasher.
	 */
	private TypeToInstanceMap<Hasher<?>> hashers = new MutableTypeToInstanceMap<Hasher<?>>();

	@SuppressWarnings("unchecked")
	@Override
	public String hash(Object o) throws HashingException {
		// Uses getClass(), so a hasher registered for a supertype or interface is not found for a
		// subclass instance, and a null argument throws NullPointerException.
		return hash((Class<Object>) o.getClass(), o);
	}

	public <T> void register(Class<T> type, Hasher<T> hasher) {
		hashers.putInstance(hasherType(type), hasher);
	}

	private <T> String hash(Class<T> type, Object o) throws HashingException {
		Hasher<T> hasher = hashers.getInstance(hasherType(type));
		if (hasher == null) {
			throw new HashingException(String.format("No hasher defined for type [%s]", type.getName()));
		}

		@SuppressWarnings("unchecked")
		T t = (T) o;

		return hasher.hash(t);
	}

	/**
	 * Builds the key Hasher<type>: the anonymous subclass captures the generic signature, and
	 * where() substitutes the concrete class, so String gives Hasher<String>.
	 */
	private <T> TypeToken<Hasher<T>> hasherType(Class<T> type) {
		return new TypeToken<Hasher<T>>() {
			private static final long serialVersionUID = 1L;
		}.where(new TypeParameter<T>() {}, TypeToken.of(type));
	}
}
