package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Strings;

import java.util.Collection;

/**
 * Validation utility methods.
 */
public final class Validate {

    private Validate() {
        // utility class, don't instantiate
    }

    /**
     * True if the collection is null or empty.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True if any of the values is null or empty.
     */
    public static boolean containsNullOrEmpty(String... values) {
        for (String value : values) {
            if (Strings.isNullOrEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
