/*
 * Fluent builder for IpAccessRestriction, reached through the static factory. Setters chain, and
 * any field left unset is null in the built value.
 */
package jp.co.fendalix.cloudgate.model.security;

import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;

public class IpAccessRestrictionBuilder {
	private String ipAddress;
	private IpAccessSystem system;

	private IpAccessRestrictionBuilder() {
	}

	public static IpAccessRestrictionBuilder ipAccessRestrictionBuilder() {
		return new IpAccessRestrictionBuilder();
	}

	public IpAccessRestrictionBuilder ipAddress(String ipAddress) {
		this.ipAddress = ipAddress;
		return this;
	}

	public IpAccessRestrictionBuilder system(IpAccessSystem system) {
		this.system = system;
		return this;
	}

	/**
	 * Each call builds a new instance from the current address and system.
	 */
	public IpAccessRestriction build() {
		return new IpAccessRestriction(ipAddress, system);
	}
}
