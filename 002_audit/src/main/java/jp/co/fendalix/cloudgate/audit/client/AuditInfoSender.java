/*
 * Observes audit events and sends each AuditInfo as a JMS object message to the audit queue.
 * Transactional events are handled after a successful commit and non-transactional ones
 * immediately. Both go through handle, which stamps the elapsed time before sending.
 */
package jp.co.fendalix.cloudgate.audit.client;

import javax.enterprise.event.Observes;
import javax.enterprise.event.TransactionPhase;
import javax.inject.Inject;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import jp.co.fendalix.cloudgate.audit.annotation.Audit;
import jp.co.fendalix.cloudgate.audit.model.AuditInfo;

import org.slf4j.Logger;

public class AuditInfoSender {

	@Inject
	private Logger log;
	
	@Audit @Inject
	private ConnectionFactory auditConnectionFactory;
	
	@Audit @Inject
	private Queue auditQueue;
	
	/**
	 * AFTER_SUCCESS defers this until commit. Details added by entity callbacks are therefore
	 * included, and a rolled-back transaction sends nothing.
	 */
	public void handleTransactional(@Observes(during = TransactionPhase.AFTER_SUCCESS) AuditInfoEvent.Transactional auditInfoEvent) {
		if (log.isTraceEnabled()) {
			log.trace("Handling transactional audit info");
		}
		handle(auditInfoEvent.getAuditInfo());
	}
	
	public void handleNonTransactional(@Observes AuditInfoEvent.NonTransactional auditInfoEvent) {
		if (log.isTraceEnabled()) {
			log.trace("Handling non-transactional audit info");
		}
		handle(auditInfoEvent.getAuditInfo());
	}
	
	/**
	 * A null AuditInfo is ignored. complete() runs just before sending, so elapsed covers the time
	 * up to this point.
	 */
	private void handle(AuditInfo auditInfo) {
		if (auditInfo != null) {
			auditInfo.complete();
			send(auditInfo);
		}
	}
	
	/**
	 * Opens one connection per message. JMS failures are logged and not rethrown, so the code that
	 * fired the event never sees them.
	 */
	private void send(AuditInfo auditInfo) {
		if (log.isTraceEnabled()) {
			log.trace("Sending audit info: [{}]", auditInfo);
		}
		Connection connection = null;
		try {
			connection = auditConnectionFactory.createConnection();
			// A non-transacted, auto-acknowledge session, so the send does not wait on a local
			// session commit.
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(auditQueue);
			ObjectMessage message = session.createObjectMessage(auditInfo);
			producer.send(message);
		} catch (JMSException e) {
			log.error("Error sending audit info to JMS queue", e);
		} finally {
			// Closing the connection also closes the session and producer created from it.
			if (connection != null) {
				try {
					connection.close();
				} catch (JMSException e) {
					log.error("Error closing JMS connection", e);
				}
			}
		}
	}
}
