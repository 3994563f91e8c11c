package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.util.List;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

public class TimeAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.TIME;
	}

	/**
	 * @return the weekdays
	 */
	public List<Weekday> getWeekdays() {
		return weekdays;
	}

	/**
	 * @param weekdays the weekdays to set
	 */
	public void setWeekdays(List<Weekday> weekdays) {
		this.weekdays = weekdays;
	}

	/**
	 * @return the timeZone
	 */
	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone the timeZone to set
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	private List<Weekday> weekdays;
	private String timeZone;
	private static final long serialVersionUID = 2911736251447384419L;
}
