/*
 * Contract for computing a string hash of a value of type T.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.hash;

import jp.co.fendalix.cloudgate.common.exception.HashingException;

public interface Hasher<T> {

	public String hash(T o) throws HashingException;

}
