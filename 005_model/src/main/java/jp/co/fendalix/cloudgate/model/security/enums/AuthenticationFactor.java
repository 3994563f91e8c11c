/*
 * Marks whether an authentication method serves as the first or the second factor.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

public enum AuthenticationFactor {

	FIRST_FACTOR,

	SECOND_FACTOR

}
