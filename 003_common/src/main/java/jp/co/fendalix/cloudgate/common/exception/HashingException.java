/*
 * Checked exception for hashing failures; the second constructor also keeps the underlying cause.
 */
package jp.co.fendalix.cloudgate.common.exception;

public class HashingException extends Exception {

    private static final long serialVersionUID = 1L;

    public HashingException(String message) {
        super(message);
    }

    public HashingException(String message, Throwable cause) {
        super(message, cause);
    }
}
