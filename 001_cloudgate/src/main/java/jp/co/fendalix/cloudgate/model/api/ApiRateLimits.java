/*
 * Immutable group of per-second, per-hour and per-day request limits. It is serializable, and
 * toString labels each limit.
 */
package jp.co.fendalix.cloudgate.model.api;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public class ApiRateLimits implements Serializable {

	private static final long serialVersionUID = -6598481181307015780L;
	private final int perSecLimit;
	private final int perHourLimit;
	private final int perDayLimit;
	public ApiRateLimits(final int perSecLimit, final int perHourLimit, final int perDayLimit) {
		super();
		this.perSecLimit = perSecLimit;
		this.perHourLimit = perHourLimit;
		this.perDayLimit = perDayLimit;
	}
	public int getPerSecLimit() {
		return perSecLimit;
	}
	public int getPerHourLimit() {
		return perHourLimit;
	}
	public int getPerDayLimit() {
		return perDayLimit;
	}



	/**
	 * With Guava's toStringHelper the output reads, for limits 5, 1000 and 10000,
	 * ApiRateLimits{perSecLimit=5, perHourLimit=1000, perDayLimit=10000}.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("perSecLimit", perSecLimit)
				.add("perHourLimit", perHourLimit)
				.add("perDayLimit", perDayLimit)
				.toString();
	}
}
