/*
 * Checked exception for PKI failures, built from a message and, if given, an underlying cause.
 */
package jp.co.fendalix.cloudgate.common.pki;

public class PkiException extends Exception {

    private static final long serialVersionUID = 1L;

    public PkiException(String message) {
        super(message);
    }

    public PkiException(String message, Throwable cause) {
        super(message, cause);
    }
}
