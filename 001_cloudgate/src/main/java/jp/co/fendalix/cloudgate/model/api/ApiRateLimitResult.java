/*
 * Immutable outcome of a rate-limit check: whether the call is allowed, plus the remaining counts
 * for the second, hour and day windows.
 */
package jp.co.fendalix.cloudgate.model.api;

import java.io.Serializable;

public class ApiRateLimitResult  implements Serializable {

	private static final long serialVersionUID = -5898913518937701081L;
	private final boolean allowed;
	private final int secRemaining;
	private final int hourRemaining;
	private final int dayRemaining;
	public ApiRateLimitResult(final boolean allowed, final int secRemaining, final int hourRemaining,
			final int dayRemaining) {
		super();
		this.allowed = allowed;
		this.secRemaining = secRemaining;
		this.hourRemaining = hourRemaining;
		this.dayRemaining = dayRemaining;
	}
	public boolean isAllowed() {
		return allowed;
	}
	public int getSecRemaining() {
		return secRemaining;
	}
	public int getHourRemaining() {
		return hourRemaining;
	}
	public int getDayRemaining() {
		return dayRemaining;
	}

	/**
	 * Inverse of isAllowed, so callers can branch on rejection directly.
	 */
	public boolean isOverLimit() {
		return !allowed;
	}

}
