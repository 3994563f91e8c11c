/*
 * Kinds of provider, each with a lower-case canonical form of its name.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum ProviderType {

	CLOUDGATE_SSO,

	CLOUDGATE_ADMIN,

	CLOUDGATE_CUSTOMER_ADMIN,

	CLOUDGATE_ADDRESS_BOOK,

	CLOUDGATE_REPORTING,

	GOOGLE,

	SALESFORCE,

	OFFICE_365,

	CUSTOM,

	;

	/**
	 * カノニカル形式を返す。すなわちenumのname値をlower caseにしたものを返す。
	 * @return カノニカル形式
	 */
	public String canonical() {
		// OFFICE_365, for example, becomes office_365; toLowerCase with no argument uses the
		// default locale.
		return name().toLowerCase();
	}
}
