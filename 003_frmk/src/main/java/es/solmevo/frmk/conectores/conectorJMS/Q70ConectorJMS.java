package es.solmevo.frmk.conectores.conectorJMS;

import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Gives JMS topic access keyed by a location string that each method receives.
 */
public class Q70ConectorJMS implements Q70ConectorJMSInterface {

	public static Q70ConectorJMS getSingleton(){
		return null;
	}
	
	public TopicConnection getConnection(String usuario, String password,String ubicacion) throws Q70ConectorJMSExcepcion {
		
		return null;
	}
	
	public TopicConnection getConnection(String ubicacion) throws Q70ConectorJMSExcepcion {
		return null;
	}
	public TopicSession getSession(String ubicacion) throws Q70ConectorJMSExcepcion {
		return null;
	}
	public Topic getTopic(String nombreTopic,String ubicacion) throws Q70ConectorJMSExcepcion {
		return null;
	}
	/**
	 * Declares no checked exception, so callers can close inside a finally block without a nested
	 * try.
	 */
	public void closeConnection(String ubicacion){
	}
}
