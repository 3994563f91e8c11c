/*
 * Entities the audit listener accepts; the id feeds each database-operation detail.
 */
package jp.co.fendalix.cloudgate.audit.model;

public interface Auditable {
	
	Long getId();
}
