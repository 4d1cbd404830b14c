/*
 * A synchronized map keeps one started TopicConnection per location, and getSession and getTopic
 * both go through getConnection, so every session opened here shares the cached connection of its
 * location. Sessions are non-transacted and acknowledge automatically. getTopic opens a session
 * only to create the Topic and closes it before returning. JMS and lookup failures are wrapped in
 * Q70ConectorJMSExcepcion naming this class and the failing method.
 */
package es.solmevo.frmk.conectores.conectorJMS;

import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

/**
 * Gives JMS topic access keyed by a location string that each method receives: the JNDI name of
 * a TopicConnectionFactory. One started connection is kept per location until closeConnection.
 */
public class Q70ConectorJMS implements Q70ConectorJMSInterface {

	private static final Q70ConectorJMS SINGLETON = new Q70ConectorJMS();

	/**
	 * Location to its TopicConnection; only the synchronized methods read or change it.
	 */
	private final Map conexiones = new HashMap();

	public static Q70ConectorJMS getSingleton(){
		return SINGLETON;
	}
	
	public synchronized TopicConnection getConnection(String usuario, String password,String ubicacion) throws Q70ConectorJMSExcepcion {
		// User and password matter only on the first connection to a location; later calls get the
		// cached connection whatever credentials they pass.
		TopicConnection conexion = (TopicConnection) conexiones.get(ubicacion);
		if (conexion == null) {
			try {
				TopicConnectionFactory factoria = (TopicConnectionFactory) new InitialContext().lookup(ubicacion);
				// A null user takes the factory's default identity; otherwise the password is
				// passed on as given, even null.
				conexion = (usuario == null) ? factoria.createTopicConnection() : factoria.createTopicConnection(usuario, password);
				// Started so that consumers created on its sessions receive messages.
				conexion.start();
			} catch (Exception e) {
				// Any failure (lookup, cast or JMS) leaves the map unchanged, so the next call
				// tries the location again.
				throw new Q70ConectorJMSExcepcion(getClass().getName(), "getConnection", "No se puede conectar a " + ubicacion, e);
			}
			// Stored only after a successful start.
			conexiones.put(ubicacion, conexion);
		}
		return conexion;
	}
	
	public TopicConnection getConnection(String ubicacion) throws Q70ConectorJMSExcepcion {
		return getConnection(null, null, ubicacion);
	}
	public TopicSession getSession(String ubicacion) throws Q70ConectorJMSExcepcion {
		try {
			return getConnection(ubicacion).createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		} catch (JMSException e) {
			throw new Q70ConectorJMSExcepcion(getClass().getName(), "getSession", e.getMessage(), e);
		}
	}
	public Topic getTopic(String nombreTopic,String ubicacion) throws Q70ConectorJMSExcepcion {
		TopicSession sesion = getSession(ubicacion);
		try {
			Topic topic = sesion.createTopic(nombreTopic);
			// The session is needed only to create the Topic; the connection stays cached.
			sesion.close();
			return topic;
		} catch (JMSException e) {
			throw new Q70ConectorJMSExcepcion(getClass().getName(), "getTopic", e.getMessage(), e);
		}
	}
	public synchronized void closeConnection(String ubicacion){
		// Removed before closing, so a later getConnection for this location opens a fresh
		// connection even if close fails.
		TopicConnection conexion = (TopicConnection) conexiones.remove(ubicacion);
		try {
			if (conexion != null) {
				conexion.close();
			}
		} catch (JMSException e) {
			// la conexion ya no se usa
		}
	}
}
