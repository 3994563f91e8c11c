package jp.co.fendalix.cloudgate.common.collection;

/**
 * Collection and array utility methods.
 */
public final class Collections {

    private Collections() {
    }

    /**
     * Copy a byte array.
     * @return a copy, or null for null
     */
    public static byte[] copyArray(byte[] array) {
        return array == null ? null : array.clone();
    }
}
