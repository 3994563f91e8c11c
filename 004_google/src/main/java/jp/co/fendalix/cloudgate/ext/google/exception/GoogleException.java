/*
 * Checked exception that GoogleClient throws, wrapping each request IOException with its message
 * and cause.
 */
package jp.co.fendalix.cloudgate.ext.google.exception;

public class GoogleException extends Exception {

	private static final long serialVersionUID = 1L;

	public GoogleException(String message) {
		super(message);
	}

	public GoogleException(String message, Throwable cause) {
		super(message, cause);
	}
}
