/*
 * Checks how the listener helpers find languages and resource URIs, and what loadProperties does
 * with a missing file. The shared language comes from the session, and the group language, the
 * global language and the URIs come from the test properties. The second test saves a session
 * context, disconnects its user and reloads it by user name to see that the stored values are
 * gone.
 */
package es.solmevo.frmk.listeners.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.control.canal.ContenedorDePrueba;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/** Settings from the test q70Aplicacion.properties and q70Global.properties. */
public class Q70ListenerUtilsTest {

	@Test
	public void idiomasYRecursosSalenDeSesionAplicacionYGlobal() throws Exception {
		// The fake session holds only idioma.portal, so the key portal gives "eu" and the key otro
		// gives null; the request's handler returns this session whatever method is called.
		HttpSession sesion = ContenedorDePrueba.falso(HttpSession.class, Collections.singletonMap("idioma.portal", "eu"), null);
		HttpServletRequest req = ContenedorDePrueba.falso(HttpServletRequest.class, null, (n, a) -> sesion);
		assertEquals("eu", Q70ListenerUtils.getSharedLanguage(req, "portal"));
		assertEquals("es", Q70ListenerUtils.getAppGroupLanguage(req, "grupo"));
		assertEquals("en", Q70ListenerUtils.getGlobalLanguage(req, "grupo"));
		assertNull(Q70ListenerUtils.getSharedLanguage(req, "otro"));
		// Each URI is built from the values of both keys, taken from the application file here and
		// from the global file in getGlobalResourceURI; a missing second key gives null rather
		// than a partial URI.
		assertEquals("http://localhost/estaticos/logo.gif", Q70ListenerUtils.getApplicationResourceURI("recurso.ruta", "recurso.logo"));
		assertEquals("http://localhost/comun/logo-comun.gif", Q70ListenerUtils.getGlobalResourceURI("recurso.ruta", "recurso.logo"));
		assertNull(Q70ListenerUtils.getApplicationResourceURI("recurso.ruta", "recurso.otro"));
		// A missing file, with the flag false, gives a new empty Properties on each call, not a
		// shared instance and not an exception.
		assertNotSame(Q70ListenerUtils.loadProperties("noexiste.properties", false), Q70ListenerUtils.loadProperties("noexiste.properties", false));
		assertTrue(Q70ListenerUtils.loadProperties("noexiste.properties", false).isEmpty());
	}

	@Test
	public void desconectarUsuarioAnulaSuContextoGuardado() throws Exception {
		Q70ContextoEJIE contexto = new Q70ContextoEJIE();
		contexto.set("usuario", "luis");
		contexto.set("idioma", "eu");
		Q70SesionDatos.getSingleton().doSaveContextosDeSesion(contexto);
		// The reload uses a fresh context that holds only usuario, so a null idioma shows that
		// nothing is left stored for luis.
		Q70ListenerUtils.desconectarUsuario(contexto);
		Q70ContextoEJIE recargado = new Q70ContextoEJIE();
		recargado.set("usuario", "luis");
		Q70SesionDatos.getSingleton().doLoadContextosDeSesion(recargado);
		assertNull(recargado.get("idioma"));
	}
}
