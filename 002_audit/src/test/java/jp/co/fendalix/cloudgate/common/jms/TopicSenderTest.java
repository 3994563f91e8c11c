/*
 * Checks that a TopicSender subclass delivers an object as an ObjectMessage to a topic subscriber.
 * The subclass gets its connection factory from JNDI and returns a fixed topic. The test starts
 * its own TestContainer and stops it in finally even if the assertion fails.
 */
package jp.co.fendalix.cloudgate.common.jms;

import static org.junit.Assert.assertEquals;

import javax.enterprise.context.Dependent;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

import jp.co.fendalix.cloudgate.audit.TestContainer;
import jp.co.fendalix.cloudgate.common.util.Jndi;

import org.apache.activemq.artemis.api.jms.ActiveMQJMSClient;
import org.junit.Test;

public class TopicSenderTest {

	private static final Topic TOPIC = ActiveMQJMSClient.createTopic("statusTopic");

	/** Test bean: the subclass the application would write. */
	@Dependent
	public static class StatusTopicSender extends TopicSender {

		@Override
		public ConnectionFactory getConnectionFactory() {
			// This JNDI name is bound by TestContainer.start, so the lookup works only while that
			// container is running.
			return (ConnectionFactory) Jndi.lookup("java:/JmsNoTx");
		}

		@Override
		public Topic getTopic() {
			return TOPIC;
		}
	}

	@Test
	public void sentObjectReachesSubscriber() throws Exception {
		TestContainer container = TestContainer.start();
		try (Connection connection = container.getConnectionFactory().createConnection()) {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The subscriber must exist and the connection be started before sending, because a
			// non-durable topic subscriber receives only messages published while it is active.
			MessageConsumer subscriber = session.createConsumer(TOPIC);
			connection.start();

			container.bean(StatusTopicSender.class).sendObject("device-1 ONLINE");

			assertEquals("device-1 ONLINE", ((ObjectMessage) subscriber.receive(5000)).getObject());
		} finally {
			container.stop();
		}
	}
}
