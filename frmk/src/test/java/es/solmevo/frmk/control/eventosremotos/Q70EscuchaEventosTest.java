/*
 * Exercises JMS event publishing and listening. Two messages are published to topic eventos, one
 * without and one with a time to live, and their payload and expiration are checked. One message
 * is then fed to an anonymous Q70EscuchaEventos to see what executeEvent receives. Finally the
 * test checks the error types for a null message and for an unknown connection name.
 */
package es.solmevo.frmk.control.eventosremotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMS;
import es.solmevo.frmk.conectores.conectorJMS.Q70ConectorJMSExcepcion;
import es.solmevo.frmk.control.serviciocoordinacion.Q70ServicioCoordinacion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJBException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JNDI is ActiveMQ's own factory over an in-VM broker; coordinacion.ubicacion names its
 * TopicConnectionFactory.
 */
public class Q70EscuchaEventosTest {
	/**
	 * JNDI name of the connection factory, also used as the connector's location key.
	 */
	private static final String UBICACION = "TopicConnectionFactory";

	@BeforeClass
	public static void jndi() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		System.setProperty(Context.PROVIDER_URL, "vm://prueba?broker.persistent=false&broker.useJmx=false");
	}

	@AfterClass
	public static void cerrar() {
		// Closes the connection the singleton connector keeps for this location, then clears the
		// JNDI properties so later test classes do not inherit them.
		Q70ConectorJMS.getSingleton().closeConnection(UBICACION);
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty(Context.PROVIDER_URL);
	}

	@Test
	public void loPublicadoLlegaConSuTiempoDeVidaYElOyenteLoEjecuta() throws Exception {
		Q70ConectorJMS conector = Q70ConectorJMS.getSingleton();
		TopicSession sesion = conector.getSession(UBICACION);
		// Subscribing before publishing matters: a non-durable topic subscriber only receives
		// messages sent after it exists.
		TopicSubscriber suscriptor = sesion.createSubscriber(conector.getTopic("eventos", UBICACION));
		Q70ServicioCoordinacion.getSingleton().publishMessage("eventos", "uno");
		// The second publish gives a 60000 ms time to live; the first gives none.
		Q70ServicioCoordinacion.getSingleton().publishMessage("eventos", 60000, "dos");
		// Each receive waits up to 5 s; a null result would then fail the casts and assertions
		// below.
		Message uno = suscriptor.receive(5000);
		Message dos = suscriptor.receive(5000);
		sesion.close();
		assertEquals("uno", ((ObjectMessage) uno).getObject());
		// JMS expiration 0 means no expiry; with a time to live it is the send time plus that
		// value, so later than now.
		assertEquals(0, uno.getJMSExpiration());
		assertTrue(dos.getJMSExpiration() > System.currentTimeMillis());

		List<Object> ejecutados = new ArrayList<>();
		// Only executeEvent is overridden, so the behaviour checked is onMessage's own handling.
		Q70EscuchaEventos escucha = new Q70EscuchaEventos() {
			protected void executeEvent(Message message, String ubicacion) throws Exception {
				ejecutados.add(((ObjectMessage) message).getObject());
				ejecutados.add(ubicacion);
			}
		};
		// Calling onMessage directly shows it passes the message and the location UBICACION on to
		// executeEvent.
		escucha.onMessage(dos);
		assertEquals(Arrays.asList("dos", UBICACION), ejecutados);

		try {
			// A null message makes onMessage throw an EJBException wrapping the
			// NullPointerException raised inside it.
			escucha.onMessage(null);
			fail();
		} catch (EJBException e) {
			assertTrue(e.getCausedByException() instanceof NullPointerException);
		}
		try {
			// An unknown location fails with the connector's own exception, tagged with component
			// Conector_JMS.
			conector.getConnection("NoExiste");
			fail();
		} catch (Q70ConectorJMSExcepcion e) {
			assertEquals("Conector_JMS", e.getComponente());
		}
	}
}
