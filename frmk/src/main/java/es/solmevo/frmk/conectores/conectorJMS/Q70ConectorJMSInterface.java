/*
 * Declares how a JMS topic connector hands out connections, sessions and topics for a named
 * location and closes that location's connection.
 */
package es.solmevo.frmk.conectores.conectorJMS;

import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

public interface Q70ConectorJMSInterface {

	TopicConnection getConnection(String usuario, String password, String ubicacion) throws Q70ConectorJMSExcepcion;

	TopicConnection getConnection(String ubicacion) throws Q70ConectorJMSExcepcion;

	TopicSession getSession(String ubicacion) throws Q70ConectorJMSExcepcion;

	Topic getTopic(String nombreTopic, String ubicacion) throws Q70ConectorJMSExcepcion;

	void closeConnection(String ubicacion);
}
