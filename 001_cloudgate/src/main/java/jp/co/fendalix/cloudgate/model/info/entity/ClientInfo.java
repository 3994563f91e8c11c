/*
 * Serializable bean describing an accessing client: the raw user agent plus OS family, name,
 * version and browser. It carries no persistence mapping and does no parsing. Callers fill each
 * part through the setters.
 */
package jp.co.fendalix.cloudgate.model.info.entity;

import java.io.Serializable;

/**
 * アクセス元クライアントの情報を表します。
 */
public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept alongside the separate parts, which are not derived from it here and may disagree with
	 * it.
	 */
	private String userAgent;
	private String osFamily;
	private String osName;
	private String osVersion;
	private String browser;

	/**
	 * Lets the bean be created empty and filled through the setters.
	 */
	public ClientInfo() {
		// nop.
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(final String userAgent) {
		this.userAgent = userAgent;
	}

	public String getOsFamily() {
		return osFamily;
	}

	public void setOsFamily(final String osFamily) {
		this.osFamily = osFamily;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(final String osName) {
		this.osName = osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(final String osVersion) {
		this.osVersion = osVersion;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(final String browser) {
		this.browser = browser;
	}

}
