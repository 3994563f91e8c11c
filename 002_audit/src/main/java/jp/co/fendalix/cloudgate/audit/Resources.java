/*
 * CDI producers that look up the audit JMS connection factory and queue in JNDI and qualify them
 * with @Audit for injection into the sender.
 */
package jp.co.fendalix.cloudgate.audit;

import javax.enterprise.inject.Produces;
import javax.jms.ConnectionFactory;
import javax.jms.Queue;

import jp.co.fendalix.cloudgate.audit.annotation.Audit;
import jp.co.fendalix.cloudgate.common.util.Jndi;

public class Resources {

	@Produces @Audit
	public ConnectionFactory getAuditConnectionFactory() {
		return (ConnectionFactory) Jndi.lookup("java:/JmsNoTx");
	}
	
	@Produces @Audit
	public Queue getAuditQueue() {
		return (Queue) Jndi.lookup("java:/queues/auditQueue");
	}
}
