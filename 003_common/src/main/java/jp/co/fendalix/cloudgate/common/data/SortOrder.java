/*
 * Enum of the two sort directions; in ordinal order ASCENDING comes first.
 */
package jp.co.fendalix.cloudgate.common.data;

/**
 * Sort order.
 */
public enum SortOrder {

    ASCENDING,
    DESCENDING
}
