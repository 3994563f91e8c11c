/*
 * Collects an enabled flag and IP access restrictions through chained calls and turns them into a
 * new IpAddressAccessCheck on each build. Without enabled(true) the built check stays disabled,
 * because the flag defaults to false.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.IpAccessRestriction;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.IpAddressAccessCheck;

public final class IpAddressAccessCheckBuilder {

	private IpAddressAccessCheckBuilder() {
		// Use static factory method
	}

	public static IpAddressAccessCheckBuilder ipAddressAccessCheckBuilder() {
		return new IpAddressAccessCheckBuilder();
	}

	public AccessCheck build() {
		IpAddressAccessCheck ipAddressAccessCheck = new IpAddressAccessCheck();
		ipAddressAccessCheck.setEnabled(enabled);
		ipAddressAccessCheck.setIpAccessRestrictions(ipAccessRestrictions);
		return ipAddressAccessCheck;
	}

	/**
	 * Sets the flag to false on this builder before building, so a later build() from the same
	 * builder is also disabled.
	 */
	public AccessCheck disabled() {
		enabled(false);
		return build();
	}

	public IpAddressAccessCheckBuilder enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public IpAddressAccessCheckBuilder ipAccessRestrictions(List<IpAccessRestriction> ipAccessRestrictions) {
		this.ipAccessRestrictions = ipAccessRestrictions;
		return this;
	}

	/**
	 * The list is created lazily. If ipAccessRestrictions(list) was called first, entries are
	 * appended to that caller-supplied list.
	 */
	public IpAddressAccessCheckBuilder ipAccessRestriction(IpAccessRestriction ipAccessRestriction) {
		if (this.ipAccessRestrictions == null) {
			this.ipAccessRestrictions = Lists.newArrayList();
		}
		this.ipAccessRestrictions.add(ipAccessRestriction);
		return this;
	}

	private boolean enabled;
	private List<IpAccessRestriction> ipAccessRestrictions;
}
