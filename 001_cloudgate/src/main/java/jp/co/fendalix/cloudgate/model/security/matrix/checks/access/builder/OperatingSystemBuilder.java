/*
 * Builds an OperatingSystem value from a family, name, version and fuzzy-match flag. Each build
 * makes a new object, and any field left unset goes over as null or false.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.OperatingSystem;

public final class OperatingSystemBuilder {

	private OperatingSystemBuilder() {
		// Use static factory method
	}

	public static OperatingSystemBuilder operatingSystemBuilder() {
		return new OperatingSystemBuilder();
	}

	/**
	 * The builder is not reset, so calling build again after changing one field yields a second
	 * entry that shares the other values.
	 */
	public OperatingSystem build() {
		OperatingSystem operatingSystem = new OperatingSystem();
		operatingSystem.setFuzzyMatch(fuzzyMatch);
		operatingSystem.setOsFamily(osFamily);
		operatingSystem.setOsName(osName);
		operatingSystem.setOsVersion(osVersion);
		return operatingSystem;
	}

	public OperatingSystemBuilder osFamily(String osFamily) {
		this.osFamily = osFamily;
		return this;
	}

	public OperatingSystemBuilder osName(String osName) {
		this.osName = osName;
		return this;
	}

	public OperatingSystemBuilder osVersion(String osVersion) {
		this.osVersion = osVersion;
		return this;
	}

	public OperatingSystemBuilder fuzzyMatch(boolean fuzzyMatch) {
		this.fuzzyMatch = fuzzyMatch;
		return this;
	}

	private String osFamily;
	private String osName;
	private String osVersion;
	private boolean fuzzyMatch;
}
