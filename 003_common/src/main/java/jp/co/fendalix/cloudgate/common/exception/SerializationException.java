/*
 * Checked exception for serialization failures, carrying a message and, if given, the cause that
 * triggered it.
 */
package jp.co.fendalix.cloudgate.common.exception;

public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
