package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.io.Serializable;
import java.util.List;

/**
 * Outcome of one batch request. The errors list is stored and returned by reference, so later
 * changes to it are visible through this result.
 */
public class BatchRequestResult implements Serializable {

	private static final long serialVersionUID = 3535973386473616481L;

	/**
	 * The job instance ID, may be null.
	 */
	private Long jobInstanceId;

	/**
	 * The errors raised for the request.
	 */
	private List<BatchBeanError> errors;

	/**
	 * The number of entries attempted to persist/process.
	 */
	private int numberOfEntries;

	/**
	 * Return an error and number of job.
	 * <p>
	 * No jobInstance Id is set.
	 * </p>
	 * 
	 * @param errors
	 *            The list of errors
	 * @param numberOfEntries
	 *            The number of entries attempted to persist/process
	 * @return a simple POJO with the above info
	 */
	public static BatchRequestResult newBatchRequestResult(List<BatchBeanError> errors, int numberOfEntries) {
		// This variant leaves the job instance ID null.
		return newBatchRequestResult(null, errors, numberOfEntries);
	}

	/**
	 * Return an error, jobInstance Id and number of job.
	 * 
	 * @param jobInstanceId
	 *            The job instance ID
	 * @param errors
	 *            The list of errors
	 * @param numberOfEntries
	 *            The number of entries attempted to persist/process
	 * @return a simple POJO with the above info
	 */
	public static BatchRequestResult newBatchRequestResult(Long jobInstanceId, List<BatchBeanError> errors, int numberOfEntries) {
		BatchRequestResult b = new BatchRequestResult();
		b.errors = errors;
		b.jobInstanceId = jobInstanceId;
		b.numberOfEntries = numberOfEntries;
		return b;
	}

	public Long getJobInstanceId() {
		return jobInstanceId;
	}

	public void setJobInstanceId(Long jobInstanceId) {
		this.jobInstanceId = jobInstanceId;
	}

	/**
	 * Counts entries attempted, whether or not they produced errors.
	 */
	public int getNumberOfEntries() {
		return numberOfEntries;
	}

	public void setNumberOfEntries(int numberOfEntries) {
		this.numberOfEntries = numberOfEntries;
	}

	public List<BatchBeanError> getErrors() {
		return errors;
	}

	public void setErrors(List<BatchBeanError> errors) {
		this.errors = errors;
	}
}
