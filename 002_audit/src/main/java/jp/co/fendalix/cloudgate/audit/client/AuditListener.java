/*
 * JPA entity listener that runs after each insert, update or delete of an Auditable entity. It
 * appends a database-operation detail with the type, simple class name and id to the AuditInfo
 * bound to the current transaction.
 */
package jp.co.fendalix.cloudgate.audit.client;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import jp.co.fendalix.cloudgate.audit.model.AuditInfo;
import jp.co.fendalix.cloudgate.audit.model.AuditInfoDetail;
import jp.co.fendalix.cloudgate.audit.model.AuditInfoDetail.DatabaseOperation.Type;
import jp.co.fendalix.cloudgate.audit.model.Auditable;

public class AuditListener {

	@PostPersist
	public void onCreate(Auditable entity) {
		audit(entity, Type.CREATE);
	}
	
	@PostUpdate
	public void onUpdate(Auditable entity) {
		audit(entity, Type.UPDATE);
	}
	
	@PostRemove
	public void onRemove(Auditable entity) {
		audit(entity, Type.DELETE);
	}
	
	/**
	 * Without a bound AuditInfo the change goes unrecorded. Example: updating a Customer with id 7
	 * adds the detail "UPDATE Customer 7".
	 */
	private void audit(Auditable entity, Type type) {
		AuditInfo auditInfo = AuditInfoLookup.getAuditInfo();
		if (auditInfo != null) {
			AuditInfoDetail detail = new AuditInfoDetail.DatabaseOperation(type, entity.getClass().getSimpleName(), entity.getId());
			auditInfo.addDetail(detail);
		}
	}
}
