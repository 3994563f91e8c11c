/*
 * Two constants, in the order that values() returns them.
 */
package jp.co.fendalix.cloudgate.model.customer.enums;

/**
 * 利用目的
 *
 */
public enum Purpose {

	PRODUCTION,

	TRIAL;

}
