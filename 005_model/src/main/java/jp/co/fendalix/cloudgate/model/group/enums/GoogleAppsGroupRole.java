/*
 * Lists the three roles a member can hold in a Google Apps group.
 */
package jp.co.fendalix.cloudgate.model.group.enums;

public enum GoogleAppsGroupRole {

	OWNER,

	MANAGER,

	MEMBER;

}
