/*
 * Tests AuditListener against the map-backed JNDI. Each entity callback appends a change to the
 * AuditInfo stored in the TransactionSynchronizationRegistry under the AuditInfo class name. With
 * no registry or no AuditInfo, the callbacks finish without error.
 */
package jp.co.fendalix.cloudgate.audit;

import static org.junit.Assert.assertEquals;

import javax.naming.Context;
import javax.transaction.TransactionSynchronizationRegistry;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.AuditInfo;
import jp.co.fendalix.cloudgate.audit.model.Auditable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AuditListenerTest {

	static class Thing implements Auditable {

		@Override
		public Long getId() {
			return 7L;
		}
	}

	private final AuditListener listener = new AuditListener();
	private final Thing thing = new Thing();

	@Before
	public void jndi() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestContainer.MapContextFactory.class.getName());
	}

	@After
	public void clear() {
		TestContainer.JNDI.clear();
	}

	@Test
	public void entityChangesAreAddedToCurrentAuditInfo() {
		TransactionSynchronizationRegistry registry = TestContainer.newRegistry();
		TestContainer.JNDI.put(TestContainer.TSR_NAME, registry);
		AuditInfo info = new AuditInfo(AuditInfo.ActionType.SERVICE, "updateUser");
		// The listener finds the AuditInfo only under this key, the AuditInfo class name.
		registry.putResource(AuditInfo.class.getName(), info);

		listener.onCreate(thing);
		listener.onUpdate(thing);
		listener.onRemove(thing);

		// The entries keep the call order and read as action, simple class name and the id 7 from
		// getId.
		assertEquals("[CREATE Thing 7, UPDATE Thing 7, DELETE Thing 7]", info.getDetails().toString());
	}

	@Test
	public void withoutRegistryOrAuditInfoNothingHappens() {
		// no TransactionSynchronizationRegistry bound: Jndi gives null, the listener does nothing
		listener.onCreate(thing);
		// a registry without an AuditInfo
		TestContainer.JNDI.put(TestContainer.TSR_NAME, TestContainer.newRegistry());
		// The test passes as long as neither callback throws.
		listener.onUpdate(thing);
	}
}
