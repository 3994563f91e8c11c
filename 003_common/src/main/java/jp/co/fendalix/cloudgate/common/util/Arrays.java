package jp.co.fendalix.cloudgate.common.util;

/**
 * Array utility methods.
 */
public final class Arrays {

    private Arrays() {
        // utility class, don't instantiate
    }

    /**
     * True if the array is null or empty.
     */
    public static boolean isNullOrEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
