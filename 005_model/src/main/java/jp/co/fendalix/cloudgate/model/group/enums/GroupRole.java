/*
 * Group membership roles, plus a display string that names the three accepted inputs.
 */
package jp.co.fendalix.cloudgate.model.group.enums;

public enum GroupRole {

	OWNER,

	MANAGER,

	MEMBER;

	public static final String AVAILABLE_INPUTS = "`OWNER` or `MANAGER` or `MEMBER`";

}
