/*
 * JBoss EJB client interceptor that puts the calling thread's AuditContext into the invocation's
 * context data. AuditServerInterceptor reads it on the server under the same key.
 */
package jp.co.fendalix.cloudgate.audit.ejb;

import java.util.Map;

import jp.co.fendalix.cloudgate.audit.model.AuditContext;

import org.jboss.ejb.client.EJBClientInterceptor;
import org.jboss.ejb.client.EJBClientInvocationContext;

public class AuditClientInterceptor implements EJBClientInterceptor {

	@Override
	public void handleInvocation(EJBClientInvocationContext context) throws Exception {
		Map<String, Object> contextData = context.getContextData();
		// get() creates a context when the thread has none, so every outgoing call carries one.
		AuditContext auditContext = AuditContext.get();
		if (auditContext != null) {
			contextData.put(AuditServerInterceptor.AUDIT_CONTEXT_KEY, auditContext);
		}
		context.sendRequest();
	}

	@Override
	public Object handleInvocationResult(EJBClientInvocationContext context) throws Exception {
		// The result passes through unchanged.
		return context.getResult();
	}
}
