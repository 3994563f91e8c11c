/*
 * A serializable, per-thread record of who is acting: id, creation time, user, organization, user
 * agent and SSO session. It lives in a ThreadLocal; get() lazily creates one with "unknown"
 * values, and set and destroy let interceptors install and clear it. AuditInfo captures the
 * current instance when it is constructed.
 */
package jp.co.fendalix.cloudgate.audit.model;

import com.google.common.base.Joiner;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.util.Time;

import org.joda.time.DateTime;

public final class AuditContext implements Serializable {

	private static final long serialVersionUID = 8854159646006723259L;
	
	public static final String UNKNOWN_USER = "unknown";
	public static final String UNKNOWN_ORGANIZATION = "unknown";
	public static final String UNKNOWN_USER_AGENT = "unknown";
	
	/**
	 * Null fields print as empty text, e.g. a null user agent gives
	 * "id,created,user,org,,session".
	 */
	private static final Joiner JOINER = Joiner.on(",").useForNull("");

	private static final String AUDIT_ID_FORMAT = "%s/%s/%d";
	/**
	 * Read once at class load; if a property is unset, the id shows "null" in that slot.
	 */
	private static final String SERVER_NAME = System.getProperty("jboss.server.name");
	private static final String NODE_NAME = System.getProperty("jboss.node.name");
			
	/**
	 * A static holder in which each thread sees only its own value.
	 */
	private static ThreadLocal<AuditContext> auditContextLocal = new ThreadLocal<AuditContext>();

	private String id;
	private DateTime created;
	private String user;
	private String organization;
	private String userAgent;
	private SsoSession ssoSession;
	
	private AuditContext(String id, DateTime created, String user, String organization, String userAgent, SsoSession ssoSession) {
		this.id = id;
		this.created = created;
		this.user = user;
		this.organization = organization;
		this.userAgent = userAgent;
		this.ssoSession = ssoSession;
	}
	
	@Override
	public String toString() {
		return JOINER.join(id, created, user, organization, userAgent, ssoSession);
	}
	
	public static AuditContext get() {
		if (auditContextLocal.get() == null) {
			// The id has the form server/node/nanoTime, e.g. server s1, node n1 and nanoTime 4521
			// give "s1/n1/4521".
			String auditId = String.format(AUDIT_ID_FORMAT, SERVER_NAME, NODE_NAME, System.nanoTime());
			set(new AuditContext(auditId, Time.now(), UNKNOWN_USER, UNKNOWN_ORGANIZATION, UNKNOWN_USER_AGENT, new SsoSession()));
		}
		return auditContextLocal.get();
	}

	/** The context this thread holds, or null when none was set (or created by {@link #get()}) on it. */
	public static AuditContext getIfSet() {
		return auditContextLocal.get();
	}
	
	public static void set(AuditContext auditContext) {
		auditContextLocal.set(auditContext);
	}
	
	public static void destroy() {
		// remove() drops the thread's entry entirely, so a pooled thread does not keep a stale
		// context.
		auditContextLocal.remove();
	}

	public String getId() {
		return id;
	}
	
	public DateTime getCreated() {
		return created;
	}
	
	public String getUser() {
		return user;
	}
	
	/**
	 * The setters change the instance in place, so every AuditInfo holding this context sees the
	 * update.
	 */
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
	public SsoSession getSsoSession() {
		return ssoSession;
	}
}
