package jp.co.fendalix.cloudgate.audit;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.ConnectionFactory;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.transaction.TransactionSynchronizationRegistry;

import org.apache.activemq.artemis.api.core.QueueConfiguration;
import org.apache.activemq.artemis.api.core.RoutingType;
import org.apache.activemq.artemis.api.jms.ActiveMQJMSClient;
import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.apache.activemq.artemis.jms.client.ActiveMQConnectionFactory;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Test stand-in for the EJB container: an in-VM Artemis broker, a map-backed JNDI context
 * (java:/JmsNoTx, java:/queues/auditQueue, java:comp/TransactionSynchronizationRegistry) and Weld SE.
 */
public final class TestContainer {

	/**
	 * The same name serves as the broker queue, the JMS queue created for JNDI and the key
	 * messagesAdded looks up.
	 */
	public static final String AUDIT_QUEUE = "auditQueue";
	public static final String TSR_NAME = "java:comp/TransactionSynchronizationRegistry";

	/** What the JNDI context holds. */
	public static final Map<String, Object> JNDI = new HashMap<>();

	private EmbeddedActiveMQ broker;
	private WeldContainer weld;
	private ConnectionFactory connectionFactory;

	public static TestContainer start() throws Exception {
		TestContainer container = new TestContainer();
		container.broker = new EmbeddedActiveMQ().setConfiguration(new ConfigurationImpl()
				.setPersistenceEnabled(false).setSecurityEnabled(false)
				.addAcceptorConfiguration("in-vm", "vm://0")
				.addQueueConfiguration(new QueueConfiguration(AUDIT_QUEUE).setRoutingType(RoutingType.ANYCAST)));
		container.broker.start();
		container.connectionFactory = new ActiveMQConnectionFactory("vm://0");
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
		// Clearing first drops bindings left by an earlier test before the new ones are added.
		JNDI.clear();
		JNDI.put("java:/JmsNoTx", container.connectionFactory);
		JNDI.put("java:/queues/auditQueue", ActiveMQJMSClient.createQueue(AUDIT_QUEUE));
		JNDI.put(TSR_NAME, newRegistry());
		container.weld = new Weld().initialize();
		return container;
	}

	public void stop() throws Exception {
		// Weld is shut down before the broker is stopped.
		weld.shutdown();
		broker.stop();
		JNDI.clear();
	}

	public <T> T bean(Class<T> type) {
		return weld.select(type).get();
	}

	public ConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}

	public long messagesAdded(String queue) {
		// getMessagesAdded counts every message ever added, whether consumed or not, so callers
		// compare before and after values.
		return broker.getActiveMQServer().locateQueue(queue).getMessagesAdded();
	}

	/** A TransactionSynchronizationRegistry whose resources live in a HashMap. */
	public static TransactionSynchronizationRegistry newRegistry() {
		// Each call makes its own empty resource map, so a new registry never sees an earlier
		// one's AuditInfo.
		Map<Object, Object> resources = new HashMap<>();
		return (TransactionSynchronizationRegistry) Proxy.newProxyInstance(TestContainer.class.getClassLoader(),
				new Class<?>[] {TransactionSynchronizationRegistry.class}, (proxy, method, args) -> {
					// The proxy dispatches on method name. putResource returns the previous value,
					// as HashMap.put does. Any other registry method throws
					// UnsupportedOperationException.
					switch (method.getName()) {
					case "putResource":
						return resources.put(args[0], args[1]);
					case "getResource":
						return resources.get(args[0]);
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	/** InitialContextFactory over {@link TestContainer#JNDI}; an unbound name throws NameNotFoundException. */
	public static class MapContextFactory implements InitialContextFactory {

		@Override
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(MapContextFactory.class.getClassLoader(),
					new Class<?>[] {Context.class}, (proxy, method, args) -> {
						switch (method.getName()) {
						case "lookup":
							// String.valueOf accepts both String and Name arguments. containsKey
							// tells an unbound name, which throws, apart from a name bound to
							// null.
							String name = String.valueOf(args[0]);
							if (!JNDI.containsKey(name)) {
								throw new NameNotFoundException(name);
							}
							return JNDI.get(name);
						// close does nothing, so closing a context created from this factory is
						// allowed.
						case "close":
							return null;
						default:
							throw new UnsupportedOperationException(method.getName());
						}
					});
		}
	}
}
