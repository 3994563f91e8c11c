/*
 * Sends a Serializable object as a JMS object message to a topic. A subclass supplies the
 * connection factory and the topic through the two abstract getters. Each call opens its own
 * connection and session, creates a producer, starts the connection and sends once. The connection
 * is then closed in a finally block, so nothing is kept between calls. JMS failures are logged and
 * swallowed, never thrown.
 */
package jp.co.fendalix.cloudgate.common.jms;

import java.io.Serializable;

import javax.inject.Inject;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

import org.slf4j.Logger;

/**
 * JMS Topicメッセージを送信するための基底クラスです
 *
 */
public abstract class TopicSender {

    @Inject
    private Logger logger;

    /**
     * 引数のオブジェクトを JMS Object message として送信します。
     * @param object 送信するオブジェクト
     */
    protected void sendObject(final Serializable object) {

        Connection connection = null;
        try {
            // connection
            connection = getConnectionFactory().createConnection();
            // session (non transacted mode, message are auto acknowledged)
            final Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

            // producer
            final MessageProducer messageProducer = session.createProducer(getTopic());

            // start the connection
            connection.start();

            // create and send a message
            final ObjectMessage objectMessage = session.createObjectMessage(object);
            messageProducer.send(objectMessage);

        } catch (JMSException e) {
            // The caller cannot tell a failed send from a successful one; only this log entry
            // records it.
            logger.error("Can't send device status topic", e);
        } finally {
            // close connection
            if (connection != null) {
                try {
                    // Closing the connection also closes the session and producer made from it, so
                    // they need no separate close.
                    connection.close();
                } catch (JMSException e) {
                    logger.warn("Can't close the JMS connection", e);
                }
            }
        }
    }

    public abstract ConnectionFactory getConnectionFactory();

    public abstract Topic getTopic();
}
