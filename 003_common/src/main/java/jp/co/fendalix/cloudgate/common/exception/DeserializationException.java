/*
 * Checked exception for deserialization failures, carrying a message and, if given, the underlying
 * cause.
 */
package jp.co.fendalix.cloudgate.common.exception;

public class DeserializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message) {
        super(message);
    }

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
