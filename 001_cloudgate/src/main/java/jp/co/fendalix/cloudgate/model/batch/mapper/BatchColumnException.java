/*
 * Checked exception carrying a BatchBeanError, letting a failed column conversion hand its error
 * details to the caller.
 */
package jp.co.fendalix.cloudgate.model.batch.mapper;

public class BatchColumnException extends Exception {

	private static final long serialVersionUID = -6908991273720322653L;

	private BatchBeanError batchBeanError;

	public BatchColumnException(BatchBeanError batchBeanError) {
		this.batchBeanError = batchBeanError;
	}

	public BatchBeanError getBatchBeanError() {
		return this.batchBeanError;
	}
}
