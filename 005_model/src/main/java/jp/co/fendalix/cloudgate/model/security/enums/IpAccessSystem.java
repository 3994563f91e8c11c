/*
 * Systems that an IP access setting can target: SSO or Google mail proxy.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

public enum IpAccessSystem {

	SSO,

	GOOGLE_MAIL_PROXY;

}
