/*
 * Push delivery channels, APNS or GCM, plus NONE.
 */
package jp.co.fendalix.cloudgate.model.otp.enums;

/**
 *
 * プッシュ送信種別
 *
 */
public enum NotificationType {

	APNS,
	GCM,
	NONE,

	;
}
