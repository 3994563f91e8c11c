/*
 * Represents one audited action: its type and name, its start time, the AuditContext current at
 * construction, and details added while it runs. complete() fixes the elapsed milliseconds, and
 * toString renders the record as one log line.
 */
package jp.co.fendalix.cloudgate.audit.model;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.fendalix.cloudgate.common.util.Time;

import org.joda.time.DateTime;

public class AuditInfo implements Serializable {

	private static final long serialVersionUID = -2645884966493506226L;
	
	/**
	 * Ten slots: context id, start, organization, user, user agent, SSO session, action type in
	 * parentheses, action name, details and elapsed.
	 */
	private static final String FORMAT = "[%s] [%s]: %s, %s, \"%s\", %s, (%s) %s, \"%s\", %dms";
	/**
	 * Details are separated by commas, and null entries are skipped.
	 */
	private static final Joiner JOINER = Joiner.on(", ").skipNulls();
	
	public static enum ActionType {
		WEB,
		SERVICE,
		PROXY,
		API;
	}

	private ActionType actionType;
	private String actionName;
	private DateTime started;
	/**
	 * Null until complete() is called; String.format prints "null" for it before then.
	 */
	private Integer elapsed;
	private AuditContext context;
	private List<AuditInfoDetail> details;
	
	public AuditInfo(ActionType actionType, String actionName) {
		this.actionType = actionType;
		this.actionName = actionName;
		this.started = Time.now();
		// Creates a context with unknown values if the thread has none installed.
		this.context = AuditContext.get();
		this.details = new ArrayList<>();
	}
	
	public ActionType getActionType() {
		return actionType;
	}
	
	public String getActionName() {
		return actionName;
	}
	
	public AuditContext getContext() {
		return context;
	}
	
	public DateTime getStarted() {
		return started;
	}
	
	public Integer getElapsed() {
		return elapsed;
	}
	
	public List<AuditInfoDetail> getDetails() {
		return details;
	}
	
	public void addDetail(AuditInfoDetail detail) {
		details.add(detail);
	}
	
	public void complete() {
		elapsed = Time.getMillisSince(started);
	}

	@Override
	public String toString() {
		return String.format(FORMAT,
				context.getId(),
				started,
				context.getOrganization(),
				context.getUser(),
				context.getUserAgent(),
				context.getSsoSession(),
				actionType,
				actionName,
				JOINER.join(details),
				elapsed);
	}
}
