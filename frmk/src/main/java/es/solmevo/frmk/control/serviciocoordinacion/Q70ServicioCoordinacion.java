/*
 * Both overloads publish one ObjectMessage to a named topic through Q70ConectorJMS, at the
 * location read from coordinacion.ubicacion on each call. Each call opens its own session and
 * closes it after publishing, while the connection stays cached in the connector. Both publishing
 * methods are synchronized on the singleton, so publications through it run one at a time.
 */
package es.solmevo.frmk.control.serviciocoordinacion;

import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMS;
import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMSExcepcion;
import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes on topics of the location named by the application setting coordinacion.ubicacion.
 */
public class Q70ServicioCoordinacion implements Q70ServicioCoordinacionInterface {

	private static final Q70ServicioCoordinacion SINGLETON = new Q70ServicioCoordinacion();

	public static synchronized Q70ServicioCoordinacion getSingleton() {
		return SINGLETON;
	}
	
	public synchronized void publishMessage(String nombreTopic, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion {
		// Message.DEFAULT_TIME_TO_LIVE is zero, meaning the message never expires.
		publishMessage(nombreTopic, Message.DEFAULT_TIME_TO_LIVE, deliveryMessage);
	}
	
	public synchronized void publishMessage(String nombreTopic, long timeToLive, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion {
		String ubicacion = Q70ListenerUtils.getApplicationProperty("coordinacion.ubicacion");
		// getTopic opens and closes a session of its own; a second session is then opened here for
		// publishing.
		Topic topic = Q70ConectorJMS.getSingleton().getTopic(nombreTopic, ubicacion);
		TopicSession sesion = Q70ConectorJMS.getSingleton().getSession(ubicacion);
		try {
			TopicPublisher publicador = sesion.createPublisher(topic);
			// Milliseconds; zero means no expiry.
			publicador.setTimeToLive(timeToLive);
			publicador.publish(sesion.createObjectMessage(deliveryMessage));
			sesion.close();
		} catch (JMSException e) {
			// Only JMS failures while publishing are wrapped here; getTopic and getSession already
			// throw Q70ConectorJMSExcepcion, which propagates unchanged.
			throw new Q70ConectorJMSExcepcion(getClass().getName(), "publishMessage", e.getMessage(), e);
		}
	}
}
