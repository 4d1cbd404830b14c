/*
 * Two end-to-end checks through the test harness. One covers how the forward follows a request
 * parameter, including the error path when no forward matches. The other covers request parameters
 * landing in the session context and that context being stored per user in Q70SesionDatos.
 */
package es.solmevo.frmk.control.canal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/** The channel servlet runs the real struts-config of test resources, as the container would. */
public class Q70GestorDeCanalHTTPBrowserPCTest {
	private ContenedorDePrueba c;

	@Before
	public void iniciar() throws Exception {
		// A new harness per test gives each test a freshly initialised servlet and an empty
		// session.
		c = new ContenedorDePrueba("/WEB-INF/struts-config.xml");
	}

	@Test
	public void elDispatchDeclarativoReenviaAlForwardQueNombraElFormulario() throws Exception {
		// The accion value borrar selects the forward that resolves to /borrar.jsp.
		c.ejecutar("/elegir.do", Collections.singletonMap("accion", "borrar"));
		assertEquals("/borrar.jsp", c.reenviadoA);

		// A value that names no forward ends in the channel's exception handler: HTTP 500.
		HttpServletRequest req = c.ejecutar("/elegir.do", Collections.singletonMap("accion", "otro"));
		assertNull(c.reenviadoA);
		// estado is set only by sendError, so 500 shows the error path answered with an error
		// status instead of a forward.
		assertEquals(500, c.estado);
		// The failure is left under the standard servlet error attribute as a Q70CanalException,
		// with a contadorDeNiveles attribute of 0.
		assertTrue(req.getAttribute("javax.servlet.error.exception") instanceof Q70CanalException);
		assertEquals(0, req.getAttribute("contadorDeNiveles"));
	}

	@Test
	public void losParametrosPasanAlContextoYEsteSeGuardaPorUsuario() throws Exception {
		Q70ContextoEJIE ctx = new Q70ContextoEJIE();
		ctx.set("usuario", "ana");
		// A context whose usuario is ana lets the saved copy be keyed by that user.
		c.sesion.put("contexto", ctx);
		Map<String, String> parametros = new HashMap<>();
		parametros.put("a", "1");
		parametros.put("b", "2");
		c.ejecutar("/contexto.do", parametros);
		assertEquals("/ok.jsp", c.reenviadoA);
		// The same context object is updated in place: parameter a becomes its property a.
		assertEquals("1", ctx.get("a"));

		Q70ContextoEJIE otro = new Q70ContextoEJIE();
		otro.set("usuario", "ana");
		// A fresh context with the same user picks up b from the per-user store, which is static
		// and so shared by every test run in the same class loader.
		Q70SesionDatos.getSingleton().doLoadContextosDeSesion(otro);
		assertEquals("2", otro.get("b"));
	}
}
