/*
 * Checked exception for mapping failures, built from a message and, if given, its cause.
 */
package jp.co.fendalix.cloudgate.common.exception;

public class MappingException extends Exception {

    private static final long serialVersionUID = 1L;

    public MappingException(String message) {
        super(message);
    }

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
