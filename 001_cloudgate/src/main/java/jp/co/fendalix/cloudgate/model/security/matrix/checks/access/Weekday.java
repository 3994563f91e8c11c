package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.security.enums.DayAccessLevel;
import jp.co.fendalix.cloudgate.model.security.enums.DayOfTheWeek;

import org.joda.time.LocalTime;

public class Weekday implements Serializable {

	/**
	 * @return the dayOfTheWeek
	 */
	public DayOfTheWeek getDayOfTheWeek() {
		return dayOfTheWeek;
	}

	/**
	 * @param dayOfTheWeek the dayOfTheWeek to set
	 */
	public void setDayOfTheWeek(DayOfTheWeek dayOfTheWeek) {
		this.dayOfTheWeek = dayOfTheWeek;
	}

	/**
	 * @return the accessLevel
	 */
	public DayAccessLevel getAccessLevel() {
		return accessLevel;
	}

	/**
	 * @param accessLevel the accessLevel to set
	 */
	public void setAccessLevel(DayAccessLevel accessLevel) {
		this.accessLevel = accessLevel;
	}

	/**
	 * @return the startTime
	 */
	public LocalTime getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(LocalTime startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public LocalTime getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(LocalTime endTime) {
		this.endTime = endTime;
	}

	private DayOfTheWeek dayOfTheWeek;
	private DayAccessLevel accessLevel;
	private LocalTime startTime;
	private LocalTime endTime;
	private static final long serialVersionUID = 5573106209264102947L;
}
