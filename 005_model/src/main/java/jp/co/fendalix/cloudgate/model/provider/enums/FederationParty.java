/*
 * The two federation roles: identity provider or service provider.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum FederationParty {

	IDP,
	SP

}
