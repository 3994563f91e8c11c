/*
 * Checked exception that wraps an underlying cause under the fixed message key "stale.object".
 */
package jp.co.fendalix.cloudgate.exception;

public class StaleObjectException  extends Exception{

	private static final long serialVersionUID = 1644371683042549130L;

	private static final String MESSAGE = "stale.object";

	public StaleObjectException(final Throwable cause) {
		super(MESSAGE, cause);
	}
}
