package es.solmevo.frmk.control.excepciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.infraestructura.seguridad.Q70LogonException;
import es.solmevo.frmk.infraestructura.seguridad.Q70SeguridadException;
import es.solmevo.frmk.infraestructura.sms.Q70Constantes;
import es.solmevo.frmk.infraestructura.sms.Q70SMSPeticionException;
import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class Q70FrameworkExceptionTest {

	@Test
	public void lasExcepcionesGuardanLoQueRecibenYLoImprimen() {
		IllegalStateException raiz = new IllegalStateException("raiz");
		Q70UtilidadesExcepcion e = new Q70UtilidadesExcepcion("XML", "Clase", "metodo", "fallo", new Exception("medio", raiz));
		assertEquals("XML Clase metodo fallo fallo",
				e.getStrUtility() + " " + e.getStrClass() + " " + e.getStrMethod() + " " + e.getStrError() + " " + e.getMessage());
		assertSame(raiz, e.getPrimaryException());
		StringWriter texto = new StringWriter();
		e.printStackTrace(new PrintWriter(texto));
		assertTrue(texto.toString().startsWith(Q70UtilidadesExcepcion.class.getName() + " [XML, Clase, metodo]: fallo"));
		assertTrue(texto.toString().contains("Caused by: java.lang.IllegalStateException: raiz"));

		Q70SeguridadException seguridad = new Q70SeguridadException('B', "X1", "C", "m", "sin permiso", null);
		assertEquals("B X1", seguridad.getLevel() + " " + seguridad.getCode());
		assertNull(seguridad.getPrimaryException());
		Q70SMSPeticionException sms = new Q70SMSPeticionException("pasarela", "sin saldo", "C", "m", "no enviado");
		assertEquals("pasarela sin saldo " + Q70Constantes.ID_COMPONENTE, sms.getOrigen() + " " + sms.getRazon() + " " + sms.getComponente());
		Q70LogonException logon = new Q70LogonException("C", "m", "sin sesion", raiz);
		logon.setRetPath("/inicio.do");
		assertEquals("/inicio.do", logon.getRetPath());
		assertEquals("WARN", Q70TraceLevel.WARN.toString());
	}
}
