/*
 * Runs audited calls on TestContainer's in-VM broker and Weld container and checks what reaches
 * the audit queue. callAndReceive records the queue's added-message count, calls
 * AuditedService.createUser and reads back the ObjectMessage. The tests vary where the
 * AuditContext comes from: the caller's thread, or invocation data set by
 * CallerContextInterceptor. Removing the registry shows that nothing is sent. The container starts
 * once per class, and reset clears the static caller context, binds a fresh registry and destroys
 * the thread's AuditContext after every test.
 */
package jp.co.fendalix.cloudgate.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ServiceLoader;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.transaction.TransactionSynchronizationRegistry;

import jp.co.fendalix.cloudgate.audit.ejb.AuditClientInterceptor;
import jp.co.fendalix.cloudgate.audit.model.AuditContext;
import jp.co.fendalix.cloudgate.audit.model.AuditInfo;

import org.jboss.ejb.client.EJBClientInterceptor;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuditServerInterceptorTest {

	private static TestContainer container;

	@BeforeClass
	public static void start() throws Exception {
		container = TestContainer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		container.stop();
	}

	@After
	public void reset() {
		CallerContextInterceptor.callerContext = null;
		TestContainer.JNDI.put(TestContainer.TSR_NAME, TestContainer.newRegistry());
		AuditContext.destroy();
	}

	/** Calls the audited method and reads back the one ObjectMessage it puts on the audit queue. */
	private AuditInfo callAndReceive() throws Exception {
		// messagesAdded is a running total, so the difference from this snapshot counts only the
		// messages this call added.
		long before = container.messagesAdded(TestContainer.AUDIT_QUEUE);
		try (Connection connection = container.getConnectionFactory().createConnection()) {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(
					(Queue) TestContainer.JNDI.get("java:/queues/auditQueue"));
			// The consumer receives nothing until the connection is started.
			connection.start();
			assertEquals("bob", container.bean(AuditedService.class).createUser("bob"));
			assertEquals(1, container.messagesAdded(TestContainer.AUDIT_QUEUE) - before);
			// receive waits up to 5000 ms and returns null on timeout, which assertNotNull then
			// reports.
			ObjectMessage message = (ObjectMessage) consumer.receive(5000);
			assertNotNull(message);
			return (AuditInfo) message.getObject();
		}
	}

	@Test
	public void auditedCallSendsAuditInfoToQueue() throws Exception {
		AuditContext.get().setUser("alice");
		AuditContext.get().setOrganization("acme");
		// The registry is fetched before the call so the AuditInfo left in it can be checked
		// afterwards.
		TransactionSynchronizationRegistry registry =
				(TransactionSynchronizationRegistry) TestContainer.JNDI.get(TestContainer.TSR_NAME);

		AuditInfo info = callAndReceive();

		assertEquals(AuditInfo.ActionType.SERVICE, info.getActionType());
		assertEquals("createUser", info.getActionName());
		assertNotNull(info.getElapsed());
		assertEquals("alice", info.getContext().getUser());
		assertEquals("acme", info.getContext().getOrganization());
		// the AuditInfo stays in the registry for AuditListener
		assertEquals("createUser", ((AuditInfo) registry.getResource(AuditInfo.class.getName())).getActionName());
		// the caller's context stays on its thread after the call
		assertEquals("alice", AuditContext.get().getUser());
	}

	@Test
	public void callerContextFromInvocationDataIsUsed() throws Exception {
		AuditContext caller = AuditContext.get();
		caller.setUser("carol");
		// Destroying the thread's context after filling it means "carol" can reach the call only
		// through the invocation data.
		AuditContext.destroy();
		CallerContextInterceptor.callerContext = caller;

		AuditInfo info = callAndReceive();

		// The matching id shows that the server side used the context passed in the invocation
		// data.
		assertEquals(caller.getId(), info.getContext().getId());
		assertEquals("carol", info.getContext().getUser());
		// a thread that held no context holds none after the call
		assertEquals(AuditContext.UNKNOWN_USER, AuditContext.get().getUser());
	}

	@Test
	public void clientInterceptorIsLoadedByTheEjbClient() {
		boolean found = false;
		// ServiceLoader finds the client interceptors registered as EJBClientInterceptor
		// providers. The OR keeps found true once any of them is an AuditClientInterceptor.
		for (EJBClientInterceptor interceptor : ServiceLoader.load(EJBClientInterceptor.class)) {
			found |= interceptor instanceof AuditClientInterceptor;
		}
		assertTrue(found);
	}

	@Test
	public void withoutRegistryNothingIsSentAndCallReturns() {
		// With the registry name unbound, the call still returns its value and the queue count
		// does not change.
		TestContainer.JNDI.remove(TestContainer.TSR_NAME);
		long before = container.messagesAdded(TestContainer.AUDIT_QUEUE);

		assertEquals("bob", container.bean(AuditedService.class).createUser("bob"));

		assertEquals(before, container.messagesAdded(TestContainer.AUDIT_QUEUE));
	}
}
