/*
 * Checks SMS message phone lists and the sender session a request takes from the security layer,
 * for a user and for an application. It also checks that a number with non-digit characters is
 * rejected.
 */
package es.solmevo.frmk.infraestructura.sms;

import static es.solmevo.frmk.infraestructura.seguridad.Q70GestorSeguridadTest.peticion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.solmevo.frmk.infraestructura.seguridad.Q70LogonException;

import java.util.Collections;

import org.junit.Test;

public class Q70SMSPeticionTest {

	@Test
	public void unaPeticionLlevaSusMensajesYLaSesionDelRemitente() throws Exception {
		Q70SMSTelefono tel = new Q70SMSTelefono("+34600111222");
		// Phones are looked up and removed by this identifier, not by number.
		tel.setIdentificador("t1");
		Q70SMSMessage mensaje = new Q70SMSMessage(tel);
		Q70SMSTelefono otro = new Q70SMSTelefono("944000000");
		otro.setIdentificador("t2");
		mensaje.addTelefono(otro);
		assertSame(tel, mensaje.getTelefono("t1"));
		mensaje.removeTelefono("t1");
		assertNull(mensaje.getTelefono("t1"));
		// Removing t1, the phone given to the constructor, leaves only the added one.
		assertEquals(Collections.singletonList(otro), mensaje.getAllTelefonos());

		Q70SMSPeticion p = new Q70SMSPeticion(mensaje, "Ejemplo");
		assertEquals(Collections.singletonList(mensaje), p.getAllMensajes());
		p.setN38Sesion(peticion("ana"));
		// A user sender takes the request's session id, s1, and the normal sender type.
		assertEquals("s1", p.getN38Sesion());
		assertEquals(Q70Constantes.REMITENTE_NORMAL, p.getTipoRemitente());
		// With an extra Integer first argument the sender is REMITENTE_APLICACION and the session
		// id differs from s1.
		p.setN38Sesion(new Integer(1), peticion("ana"));
		assertNotEquals("s1", p.getN38Sesion());
		assertEquals(Q70Constantes.REMITENTE_APLICACION, p.getTipoRemitente());
		try {
			// A request with no signed-in user fails as Q70SMSException wrapping the
			// Q70LogonException from security.
			p.setN38Sesion(peticion(null));
			fail();
		} catch (Q70SMSException e) {
			assertTrue(e.getCause() instanceof Q70LogonException);
		}
	}

	@Test
	public void unNumeroQueNoEsDeDigitosNoEsUnTelefono() throws Exception {
		try {
			// Dashes make the number invalid; +34600111222 is accepted above, so a leading plus is
			// allowed.
			new Q70SMSTelefono("600-111-222");
			fail();
		} catch (Q70SMSException e) {
		}
	}
}
