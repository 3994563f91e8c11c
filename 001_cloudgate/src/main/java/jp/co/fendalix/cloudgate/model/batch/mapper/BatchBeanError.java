package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.io.Serializable;

/**
 * Built fluently: parseError() followed by with* calls, each returning this, so all calls mutate
 * one instance.
 */
public class BatchBeanError implements Serializable {

	private static final long serialVersionUID = -6017568522048402046L;

	/**
	 * The field that was in error
	 */
	private String errorField;

	/**
	 * Will be formatted as 'batch.parse_error.[errorCode]'
	 */
	private String errorCode;

	/**
	 * The value being parsed by the batch bean
	 */
	private String errorValue;

	/**
	 * The operation of the entry in error.
	 */
	private String operation;

	/**
	 * The valid values for this field
	 */
	private String validValues;

	/**
	 * Used to provide a more specific error message than what is provided using the error code.
	 */
	private String errorMessage;

	/**
	 * The line number in the CSV that was in error.
	 */
	private int lineNumber;

	@Override
	public String toString() {
		// Shows only the code and message. Unset fields print as "null".
		return String.format("[%s]: [%s]", this.errorCode, this.errorMessage);
	}

	/**
	 * Defaults to 0 until withLineNumber is called.
	 */
	public int getLineNumber() {
		return this.lineNumber;
	}

	public static BatchBeanError parseError() {
		return new BatchBeanError();
	}

	public BatchBeanError withLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
		return this;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public BatchBeanError withErrorCode(String errorCode) {
		// Pass the bare code. "unknown_error" becomes "batch.parse_error.unknown_error", and a
		// code that already has the prefix would get it twice.
		this.errorCode = String.format("batch.parse_error.%s", errorCode);
		return this;
	}

	public String getErrorField() {
		return this.errorField;
	}

	public BatchBeanError withErrorField(String errorField) {
		this.errorField = errorField;
		return this;
	}

	public BatchBeanError withErrorField(int errorField) {
		// Stores a column index as its decimal text.
		this.errorField = Integer.toString(errorField);
		return this;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public BatchBeanError withErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	public String getErrorValue() {
		return this.errorValue;
	}

	public BatchBeanError withErrorValue(String errorValue) {
		this.errorValue = errorValue;
		return this;
	}

	public String getOperation() {
		return this.operation;
	}

	public BatchBeanError withOperation(String operation) {
		this.operation = operation;
		return this;
	}

	public String getValidValues() {
		return this.validValues;
	}

	public BatchBeanError withValidValues(String validValues) {
		this.validValues = validValues;
		return this;
	}
}
