/*
 * Checks that a framework exception built from component, class, method, message and a cause chain
 * exposes its innermost cause and prints a bracketed header plus the chained cause.
 */
package es.solmevo.frmk.control.excepciones;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class Q70FrameworkExceptionTest {

	@Test
	public void lasExcepcionesGuardanLoQueRecibenYLoImprimen() {
		IllegalStateException raiz = new IllegalStateException("raiz");
		Q70UtilidadesExcepcion e = new Q70UtilidadesExcepcion("XML", "Clase", "metodo", "fallo", new Exception("medio", raiz));
		// The primary exception is the root of the chain, skipping the intermediate Exception
		// medio.
		assertSame(raiz, e.getPrimaryException());
		StringWriter texto = new StringWriter();
		e.printStackTrace(new PrintWriter(texto));
		// The first printed line is the class name, then component, class and method in brackets,
		// then the message.
		assertTrue(texto.toString().startsWith(Q70UtilidadesExcepcion.class.getName() + " [XML, Clase, metodo]: fallo"));
		assertTrue(texto.toString().contains("Caused by: java.lang.IllegalStateException: raiz"));
	}
}
