/*
 * Around each @Audited EJB call, installs the thread's audit context, binds a SERVICE AuditInfo to
 * the running transaction and fires it as a transactional event. It restores the caller's context
 * afterwards. Entity callbacks during the call add details, and the sender ships the AuditInfo
 * after commit.
 */
package jp.co.fendalix.cloudgate.audit.ejb;

import java.util.Map;

import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;
import javax.transaction.TransactionSynchronizationRegistry;

import jp.co.fendalix.cloudgate.audit.annotation.Audited;
import jp.co.fendalix.cloudgate.audit.client.AuditInfoEvent;
import jp.co.fendalix.cloudgate.audit.client.AuditInfoLookup;
import jp.co.fendalix.cloudgate.audit.model.AuditContext;
import jp.co.fendalix.cloudgate.audit.model.AuditInfo;

import org.slf4j.Logger;

@Audited
@Interceptor
public class AuditServerInterceptor {

	public static final String AUDIT_CONTEXT_KEY = AuditServerInterceptor.class.getName() + ".AUDIT_CONTEXT";

	@Inject
	private Logger log;
	
	@Inject
	private Event<AuditInfoEvent.Transactional> auditInfoEvent;

	@AroundInvoke
	public Object audit(InvocationContext context) throws Exception {
		// Uses getIfSet rather than get, so a thread that had no context goes back to having none.
		AuditContext callerContext = AuditContext.getIfSet();
		AuditContext.set(getAuditContext(context));
		TransactionSynchronizationRegistry transactionSynchronizationRegistry = 
				AuditInfoLookup.getTransactionSynchronizationRegistry();
		if (log.isTraceEnabled()) {
			log.trace("Got transaction synchronization registry from JNDI");
		}
		try {
			// Without a registry nothing is audited and the call simply proceeds.
			if (transactionSynchronizationRegistry != null) {
				AuditInfo auditInfo = new AuditInfo(AuditInfo.ActionType.SERVICE, getAction(context));
				// Only the first AuditInfo of a transaction is bound. A nested audited call still
				// fires an event for its own instance, but entity details go to the outer one.
				if (transactionSynchronizationRegistry.getResource(AuditInfo.class.getName()) == null) {
					transactionSynchronizationRegistry.putResource(AuditInfo.class.getName(), auditInfo);
				}
				auditInfoEvent.fire(new AuditInfoEvent.Transactional(auditInfo));
			}
			return context.proceed();
		} finally {
			if (callerContext != null) {
				AuditContext.set(callerContext);
			} else {
				AuditContext.destroy();
			}
		}
	}
	
	private String getAction(InvocationContext context) {
		// Only the invoked method's annotation is read, so this is null when @Audited sits only on
		// the class.
		Audited auditedAnnotation = context.getMethod().getAnnotation(Audited.class);
		if (auditedAnnotation != null) {
			return auditedAnnotation.name();
		}
		return null;
	}
	
	private AuditContext getAuditContext(InvocationContext context) {
		Map<String, Object> contextData = context.getContextData();
		// Context data sent by the client interceptor takes priority; otherwise the thread's
		// context is used, created on demand.
		AuditContext auditContext = (AuditContext) contextData.get(AUDIT_CONTEXT_KEY);
		if (auditContext == null) {
			auditContext = AuditContext.get();
		}
		return auditContext;
	}
}
