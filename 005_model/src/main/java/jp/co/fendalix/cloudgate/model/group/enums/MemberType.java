/*
 * Kinds of entity that can be a group member, with a display string of accepted input names.
 */
package jp.co.fendalix.cloudgate.model.group.enums;

public enum MemberType {

	MEMBER,

	GROUP,

	CUSTOMER;

	public static final String AVAILABLE_INPUTS = "`MEMBER` or `GROUP`";

}
