package jp.co.fendalix.cloudgate.common.collection;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Immutable collection utility methods.
 */
public final class Immutables {

    private Immutables() {
    }

    /**
     * Immutable copy of the elements; an empty list for null.
     */
    public static <T> List<T> toImmutableList(Iterable<T> iterable) {
        return iterable == null ? ImmutableList.<T>of() : ImmutableList.copyOf(iterable);
    }
}
