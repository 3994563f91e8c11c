/*
 * Names of freeform fields, such as password, immutable ID and landing page URL.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum FreeformName {

	MAIL_PROXY_ACTIVE,

	IMMUTABLE_ID,

	LICENSE_PROFILE,

	PASSWORD,

	LANDING_PAGE_URL,

	;
}
