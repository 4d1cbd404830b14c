/*
 * Declares publishing a serializable message to a named topic, with or without a time to live,
 * failing with the JMS connector exception.
 */
package es.solmevo.frmk.control.serviciocoordinacion;

import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMSExcepcion;

import java.io.Serializable;

public interface Q70ServicioCoordinacionInterface {

	void publishMessage(String nombreTopic, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion;

	void publishMessage(String nombreTopic, long timeToLive, Serializable deliveryMessage) throws Q70ConectorJMSExcepcion;
}
