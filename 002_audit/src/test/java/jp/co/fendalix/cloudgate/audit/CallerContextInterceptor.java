package jp.co.fendalix.cloudgate.audit;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import jp.co.fendalix.cloudgate.audit.annotation.Audited;
import jp.co.fendalix.cloudgate.audit.ejb.AuditServerInterceptor;
import jp.co.fendalix.cloudgate.audit.model.AuditContext;

/**
 * Test stand-in for the EJB container's part of a remote call: it puts the caller's AuditContext into the
 * invocation context data (as AuditClientInterceptor does on the client side) ahead of AuditServerInterceptor.
 */
@Audited
@Interceptor
public class CallerContextInterceptor {

	/**
	 * Static so tests can set it directly; null leaves the context data untouched.
	 */
	static AuditContext callerContext;

	@AroundInvoke
	public Object putCallerContext(InvocationContext context) throws Exception {
		if (callerContext != null) {
			// AuditServerInterceptor reads the caller's context from this key.
			context.getContextData().put(AuditServerInterceptor.AUDIT_CONTEXT_KEY, callerContext);
		}
		return context.proceed();
	}
}
