/*
 * Fluent builder for PushPayload: each setter stores one value and returns this, so calls chain,
 * and build passes the current values to the PushPayload constructor. Any field never set stays
 * null. A missing login time therefore ends up as 0 in the payload.
 */
package jp.co.fendalix.cloudgate.model.pushnotification.builder;

import jp.co.fendalix.cloudgate.model.pushnotification.PushPayload;

import org.joda.time.DateTime;

public class PushPayloadBuilder {
	private String title;
	private String titleKey;
	private String message;
	private String messageKey;
	private String category;
	private String loginAccountId;
	private String loginUserId;
	private String loginSessionId;
	private DateTime loginTimestamp;

	/**
	 * Private so instances come only from the static pushPayloadBuilder factory.
	 */
	private PushPayloadBuilder() {
	}

	public static PushPayloadBuilder pushPayloadBuilder() {
		return new PushPayloadBuilder();
	}

	/**
	 * Each call makes a new payload from the values held now, so one builder can produce several
	 * payloads; setters called after build do not alter payloads already built.
	 */
	public PushPayload build() {
		return new PushPayload(title, titleKey, message, messageKey, category, loginAccountId, loginUserId, loginSessionId, loginTimestamp);
	}

	public PushPayloadBuilder title(String title) {
		this.title = title;
		return this;
	}

	public PushPayloadBuilder titleKey(String titleKey) {
		this.titleKey = titleKey;
		return this;
	}

	public PushPayloadBuilder message(String message) {
		this.message = message;
		return this;
	}

	public PushPayloadBuilder messageKey(String messageKey) {
		this.messageKey = messageKey;
		return this;
	}

	public PushPayloadBuilder category(String category) {
		this.category = category;
		return this;
	}

	public PushPayloadBuilder loginAccountId(String loginAccountId) {
		this.loginAccountId = loginAccountId;
		return this;
	}

	public PushPayloadBuilder loginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
		return this;
	}

	public PushPayloadBuilder loginSessionId(String loginSessionId) {
		this.loginSessionId = loginSessionId;
		return this;
	}

	public PushPayloadBuilder loginTimestamp(DateTime loginTimestamp) {
		this.loginTimestamp = loginTimestamp;
		return this;
	}

}
