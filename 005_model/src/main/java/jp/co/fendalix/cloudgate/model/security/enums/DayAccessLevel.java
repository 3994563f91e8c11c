/*
 * Day access setting: none, restricted or unrestricted.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * 認証許可曜日設定
 *
 */
public enum DayAccessLevel {

	NONE,
	RESTRICTED,
	UNRESTRICTED,

	;
}
