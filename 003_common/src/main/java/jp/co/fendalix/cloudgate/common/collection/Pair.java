/*
 * Holds two final values that may be null. equals and hashCode both go through Objects helpers
 * over the two values, so equal pairs hash the same.
 */
package jp.co.fendalix.cloudgate.common.collection;

import java.util.Objects;

/**
 * An immutable pair of values, equal by both values.
 */
public final class Pair<A, B> {

    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check ignores type arguments, so pairs with different declared types but
        // equal values are equal.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
