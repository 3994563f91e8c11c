/*
 * Collects BatchBeanError entries in the order they are added; callers add errors one at a time,
 * then check hasErrors or read a snapshot.
 */
package jp.co.fendalix.cloudgate.model.batch.mapper;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import jp.co.fendalix.cloudgate.common.util.Validate;

public class BatchBeanErrors implements Serializable {

	private static final long serialVersionUID = -2417016162740331852L;

	/**
	 * A list of BatchBeanError
	 */
	private List<BatchBeanError> errors = Lists.newArrayList();

	public List<BatchBeanError> getErrors() {
		// Returns an immutable copy, so later addError calls do not change it and callers cannot
		// modify this list.
		return ImmutableList.copyOf(this.errors);
	}

	public void addError(BatchBeanError batchBeanError) {
		this.errors.add(batchBeanError);
	}

	public boolean hasErrors() {
		return !Validate.isNullOrEmpty(this.errors);
	}

}
