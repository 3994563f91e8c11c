/*
 * Builds an OperatingSystemAccessCheck from an enabled flag and a list of OperatingSystem entries,
 * which OperatingSystemBuilder can make. Each build returns a new check carrying the builder's
 * current values.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.OperatingSystem;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.OperatingSystemAccessCheck;

public final class OperatingSystemAccessCheckBuilder {

	private OperatingSystemAccessCheckBuilder() {
		// Use static factory method
	}

	public static OperatingSystemAccessCheckBuilder operatingSystemAccessCheckBuilder() {
		return new OperatingSystemAccessCheckBuilder();
	}

	public AccessCheck build() {
		OperatingSystemAccessCheck operatingSystemAccessCheck = new OperatingSystemAccessCheck();
		operatingSystemAccessCheck.setEnabled(enabled);
		operatingSystemAccessCheck.setOperatingSystems(operatingSystems);
		return operatingSystemAccessCheck;
	}

	/**
	 * Changes the builder's own flag, so the disabled state sticks for later builds until
	 * enabled(true) is called.
	 */
	public AccessCheck disabled() {
		enabled(false);
		return build();
	}

	public OperatingSystemAccessCheckBuilder enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	/**
	 * Replaces any entries gathered by operatingSystem calls. Passing null lets the next
	 * single-entry call start a fresh list.
	 */
	public OperatingSystemAccessCheckBuilder operatingSystems(List<OperatingSystem> operatingSystems) {
		this.operatingSystems = operatingSystems;
		return this;
	}

	public OperatingSystemAccessCheckBuilder operatingSystem(OperatingSystem operatingSystem) {
		if (this.operatingSystems == null) {
			this.operatingSystems = Lists.newArrayList();
		}
		this.operatingSystems.add(operatingSystem);
		return this;
	}

	private boolean enabled;
	/**
	 * Null until one of the list setters runs.
	 */
	private List<OperatingSystem> operatingSystems;
}
