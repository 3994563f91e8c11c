/*
 * An immutable notification message: title, message and category, each with a matching key field,
 * plus the login account, user, session and time it relates to. The login time is kept as epoch
 * milliseconds, not as a DateTime. The usual way to build one is the chained PushPayloadBuilder.
 * toString lists every field through Guava's MoreObjects helper.
 */
package jp.co.fendalix.cloudgate.model.pushnotification;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PushPayload implements Serializable {
	private static final long serialVersionUID = -8612229878523234284L;

	private final String title;
	private final String titleKey;
	private final String message;
	private final String messageKey;
	private final String category;
	private final String loginAccountId;
	private final String loginUserId;
	private final String loginSessionId;
	/**
	 * Epoch milliseconds; 0 means no login time was given.
	 */
	private final long loginTimestamp;

	public PushPayload(String title, String titleKey, String message, String messageKey, String category, String loginAccountId, String loginUserId, String loginSessionId, DateTime loginTimestamp) {
		this.title = title;
		this.titleKey = titleKey;
		this.message = message;
		this.messageKey = messageKey;
		this.category = category;
		this.loginAccountId = loginAccountId;
		this.loginUserId = loginUserId;
		this.loginSessionId = loginSessionId;
		// A null DateTime becomes 0 instead of failing, so getLoginTimestamp never needs a null
		// check.
		this.loginTimestamp = (loginTimestamp == null) ? 0 : loginTimestamp.getMillis();
	}

	public String getTitle() {
		return title;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public String getCategory() {
		return category;
	}

	public String getLoginAccountId() {
		return loginAccountId;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public String getLoginSessionId() {
		return loginSessionId;
	}

	public long getLoginTimestamp() {
		return loginTimestamp;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("title", title).add("titleKey", titleKey).add("message", message).add("messageKey", messageKey).add("category", category)
				.add("loginAccountId", loginAccountId).add("loginUserId", loginUserId).add("loginSessionId", loginSessionId).add("loginTimestamp", loginTimestamp).toString();
	}
}
