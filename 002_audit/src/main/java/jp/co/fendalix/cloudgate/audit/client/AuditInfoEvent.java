/*
 * CDI event payloads that wrap an AuditInfo. The two subclasses let observers choose when to
 * react: one runs after a successful transaction, the other runs at once.
 */
package jp.co.fendalix.cloudgate.audit.client;

import jp.co.fendalix.cloudgate.audit.model.AuditInfo;

public abstract class AuditInfoEvent {

	private AuditInfo auditInfo;

	public AuditInfoEvent(AuditInfo auditInfo) {
		this.auditInfo = auditInfo;
	}
	
	public AuditInfo getAuditInfo() {
		return auditInfo;
	}
	
	public static class Transactional extends AuditInfoEvent {

		public Transactional(AuditInfo auditInfo) {
			super(auditInfo);
		}
	}
	
	public static class NonTransactional extends AuditInfoEvent {
		
		public NonTransactional(AuditInfo auditInfo) {
			super(auditInfo);
		}
	}
}
