/*
 * Reasons for a disabled state: the mail proxy module is disabled, or there are too few licenses.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum DisabledReason {

	MAIL_PROXY_MODULE_DISABLED,

	INSUFFICIENT_LICENSES,

	;
}
