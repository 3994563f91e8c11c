package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.io.Serializable;

public class OperatingSystem implements Serializable {

	/**
	 * @return the osFamily
	 */
	public String getOsFamily() {
		return osFamily;
	}

	/**
	 * @param osFamily the osFamily to set
	 */
	public void setOsFamily(String osFamily) {
		this.osFamily = osFamily;
	}

	/**
	 * @return the osName
	 */
	public String getOsName() {
		return osName;
	}

	/**
	 * @param osName the osName to set
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * @return the fuzzyMatch
	 */
	public boolean isFuzzyMatch() {
		return fuzzyMatch;
	}

	/**
	 * @param fuzzyMatch the fuzzyMatch to set
	 */
	public void setFuzzyMatch(boolean fuzzyMatch) {
		this.fuzzyMatch = fuzzyMatch;
	}

	private String osFamily;
	private String osName;
	private String osVersion;
	private boolean fuzzyMatch;
	private static final long serialVersionUID = -3795069512931865482L;
}
