/*
 * The kind of change a revision records: create, update or delete.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

public enum RevisionType {
	CREATE,
	UPDATE,
	DELETE
}
