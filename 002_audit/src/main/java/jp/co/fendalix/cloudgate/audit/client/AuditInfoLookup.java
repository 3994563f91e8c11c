/*
 * Static JNDI helpers that reach the component's transaction synchronization registry and EJB
 * context. They also fetch the AuditInfo bound to the running transaction under the AuditInfo
 * class name.
 */
package jp.co.fendalix.cloudgate.audit.client;

import javax.ejb.SessionContext;
import javax.transaction.TransactionSynchronizationRegistry;

import jp.co.fendalix.cloudgate.audit.model.AuditInfo;
import jp.co.fendalix.cloudgate.common.util.Jndi;

public final class AuditInfoLookup {
	
	public static final String SESSION_CONTEXT_ENTRY = "java:comp/EJBContext";
	public static final String TRANSACTION_SYNCHRONIZATION_REGISTRY_ENTRY = "java:comp/TransactionSynchronizationRegistry";

	private AuditInfoLookup() {
		// private constructor for utility class
	}
	
	public static TransactionSynchronizationRegistry getTransactionSynchronizationRegistry() {
		return (TransactionSynchronizationRegistry) Jndi.lookup(TRANSACTION_SYNCHRONIZATION_REGISTRY_ENTRY);
	}

	public static SessionContext getSessionContext() {
		return (SessionContext) Jndi.lookup(SESSION_CONTEXT_ENTRY);
	}

	/**
	 * Returns null when there is no registry, nothing is bound under the key, or the bound object
	 * is not an AuditInfo. The entity listener then records nothing.
	 */
	public static AuditInfo getAuditInfo() {
		TransactionSynchronizationRegistry transactionSynchronizationRegistry = getTransactionSynchronizationRegistry();
		if (transactionSynchronizationRegistry != null) {
			Object o = transactionSynchronizationRegistry.getResource(AuditInfo.class.getName());
			if (o instanceof AuditInfo) {
				return (AuditInfo) o;
			}
		}
		return null;
	}
}
