package es.solmevo.frmk.control.serviciocoordinacion;

import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMSExcepcion;

import java.io.Serializable;

public class Q70ServicioCoordinacion implements Q70ServicioCoordinacionInterface {

	/**
	 * Locks on the class, while publishMessage locks the instance, so the two do not exclude each
	 * other.
	 */
	public static synchronized Q70ServicioCoordinacion getSingleton() {
		return null;
	}
	
	public synchronized void publishMessage(String nombreTopic, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion {
		
	}
	
	/**
	 * Both publish overloads share the instance lock, so publishes through one instance run one at
	 * a time.
	 */
	public synchronized void publishMessage(String nombreTopic, long timeToLive, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion {
		
	}
}
