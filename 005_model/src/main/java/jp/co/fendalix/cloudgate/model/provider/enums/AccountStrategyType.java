/*
 * Account strategies, each fixed at construction with a freeform flag that is true for both
 * FREEFORM_ constants and false for the rest.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum AccountStrategyType {
	FREEFORM_USER(true),
	FREEFORM_USER_AT_GOOGLE_DOMAIN(true),
	USER_AT_GOOGLE_DOMAIN(false),
	USER_AT_REALM(false);

	private AccountStrategyType(boolean freeform) {
		this.freeform = freeform;
	}

	private final boolean freeform;

	public boolean isFreeform() {
		return this.freeform;
	}
}
