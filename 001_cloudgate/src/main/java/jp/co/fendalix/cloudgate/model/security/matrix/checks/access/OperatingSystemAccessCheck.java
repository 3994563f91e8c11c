/*
 * Access check of type OS that holds a list of OperatingSystem entries, each with an OS family,
 * name and version and a fuzzy-match flag.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.util.List;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

public class OperatingSystemAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.OS;
	}

	/**
	 * @return the operatingSystems
	 */
	public List<OperatingSystem> getOperatingSystems() {
		// Returns the stored list itself, null until set, so changes made through it change this
		// check.
		return operatingSystems;
	}

	/**
	 * @param operatingSystems the operatingSystems to set
	 */
	public void setOperatingSystems(List<OperatingSystem> operatingSystems) {
		this.operatingSystems = operatingSystems;
	}

	private List<OperatingSystem> operatingSystems;
	private static final long serialVersionUID = 8164907325586620913L;
}
