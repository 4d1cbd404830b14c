/*
 * Runs the internal-operation actions through a test container on struts-config-oi.xml. The flow
 * is: context values feed the business call, the home found in JNDI is created, the method is
 * invoked, its result goes back into the session context, and a router chooses the forward.
 * Limitada reports a limit error for every result, and Router picks ok or revisar depending on
 * whether there are errors. The tests cover success, business errors that become ActionErrors, and
 * unknown or undefined operations that end in HTTP 500.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.control.canal.Q70CanalException;
import es.solmevo.frmk.control.canal.ContenedorDePrueba;
import es.solmevo.frmk.control.excepciones.Q70FrameworkException;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInterna;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaConfigBean;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaError;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaErrors;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaException;
import es.solmevo.frmk.presentacion.operacion.Q70DefaultRouterClass;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.junit.Before;
import org.junit.Test;

/** The OI actions run from struts-config-oi.xml through the channel servlet; a plain object in JNDI plays the home. */
public class Q70ActionOITest {
	/** In-memory JNDI: lookup only. */
	public static class Jndi implements InitialContextFactory {
		/**
		 * Static and shared by every factory instance, so a name put here is seen by any context
		 * built while the system property points at Jndi, including those built from
		 * Q70AdaptadorInvocacionTest.
		 */
		public static final Map<String, Object> NOMBRES = new HashMap<>();
		public Context getInitialContext(Hashtable<?, ?> entorno) {
			return ContenedorDePrueba.falso(Context.class, null, (n, a) -> {
				if (!n.equals("lookup")) return null;
				// An unbound name throws NameNotFoundException, as a real context does, so a
				// lookup of a missing home fails instead of returning null.
				if (!NOMBRES.containsKey(a[0].toString())) throw new NameNotFoundException(a[0].toString());
				return NOMBRES.get(a[0].toString());
			});
		}
	}
	/**
	 * Each create() returns a new Calculadora, whose calcular adds 21 percent with integer
	 * arithmetic: 200 gives 200*121/100 = 242, and a non-number makes parseInt throw
	 * NumberFormatException.
	 */
	public static class Hogar { public Object create() { return new Calculadora(); } }
	public static class Calculadora {
		public Map<String, String> calcular(String importe) {
			return Collections.singletonMap("total", String.valueOf(Integer.parseInt(importe) * 121 / 100));
		}
	}
	public static class Limitada extends Q70OperacionInterna {
		protected void preProcessMappingSalida(Object resultado, Q70ContextoEJIE c, Q70OperacionInternaConfigBean conf, Q70OperacionInternaErrors errores) {
			// Adds one global error per call, with values "100" and the result's total, so importe
			// 200 yields the values [100, 242].
			errores.add(Q70OperacionInternaErrors.GLOBAL_ERROR, new Q70OperacionInternaError("error.limite", "100", ((Map<?, ?>) resultado).get("total")));
		}
	}
	public static class Router extends Q70DefaultRouterClass {
		public ActionForward processForward(Q70ContextoEJIE c, ActionErrors errors, ActionMapping mapping) {
			// Any error at all, not only one under OI_ERROR, sends the request to revisar.
			return mapping.findForward(errors.isEmpty() ? "ok" : "revisar");
		}
	}

	private final Q70ContextoEJIE ctx = new Q70ContextoEJIE();
	private ContenedorDePrueba contenedor;

	@Before
	public void iniciar() throws Exception {
		Jndi.NOMBRES.put("ejb/Calculadora", new Hogar());
		contenedor = new ContenedorDePrueba("/WEB-INF/struts-config-oi.xml");
		// Every request in a test sees the same ctx through the session attribute contexto: values
		// set before ejecutar are the inputs, and values read afterwards are the outputs.
		contenedor.sesion.put("contexto", ctx);
	}

	private HttpServletRequest ejecutar(String ruta) throws Exception {
		return contenedor.ejecutar(ruta, Collections.<String, String>emptyMap());
	}

	private static ActionMessage unico(HttpServletRequest req) {
		// The errors sit in the request attribute Globals.ERROR_KEY under the property OI_ERROR;
		// the assert makes sure that exactly one message was added there.
		Iterator<?> it = ((ActionErrors) req.getAttribute(Globals.ERROR_KEY)).get("OI_ERROR");
		ActionMessage m = (ActionMessage) it.next();
		assertFalse(it.hasNext());
		return m;
	}

	@Test
	public void laOperacionMapeaElContextoInvocaElHomeYVuelveAlContexto() throws Exception {
		ctx.set("importe", "200");
		HttpServletRequest req = ejecutar("/calcular.do");
		assertEquals("/ok.jsp", contenedor.reenviadoA);
		assertEquals("242", ctx.get("total"));
		// A successful run leaves no error attribute at all, rather than an empty ActionErrors.
		assertNull(req.getAttribute(Globals.ERROR_KEY));
	}

	@Test
	public void losErroresDeNegocioLleganComoActionErrorsConSusValores() throws Exception {
		// Errors the operation reports; the named router picks the forward.
		ctx.set("importe", "200");
		ActionMessage m = unico(ejecutar("/limitar.do"));
		assertEquals("/revisar.jsp", contenedor.reenviadoA);
		assertEquals("error.limite", m.getKey());
		assertArrayEquals(new Object[] {"100", "242"}, m.getValues());

		// The business method throws: its message under oiErrorKey; the default router goes to "error".
		ctx.set("importe", "abc");
		m = unico(ejecutar("/calcular.do"));
		assertEquals("/error.jsp", contenedor.reenviadoA);
		assertEquals("error.calculo", m.getKey());
		// The only value is the message that parseInt("abc") puts in its NumberFormatException.
		assertArrayEquals(new Object[] {"For input string: \"abc\""}, m.getValues());
	}

	private Throwable causa(String ruta) throws Exception {
		// The channel keeps Struts' ServletException, whose root cause is the action's exception.
		Throwable t = ((Q70CanalException) ejecutar(ruta).getAttribute("javax.servlet.error.exception")).getPrimaryException();
		// Unwraps two layers: the root cause of the ServletException is a Q70FrameworkException,
		// whose primary exception is the one the action raised; the casts fail the test if the
		// chain is shaped differently.
		return ((Q70FrameworkException) ((ServletException) t).getRootCause()).getPrimaryException();
	}

	@Test
	public void operacionDesconocidaOSinParameterTerminaEnError500() throws Exception {
		Throwable t = causa("/desconocida.do");
		assertEquals(500, contenedor.estado);
		assertEquals(Q70OperacionInternaException.class, t.getClass());
		// The message ends with the name of the requested operation, noExiste.
		assertTrue(t.getMessage().endsWith(": noExiste"));

		t = causa("/sinOperacion.do");
		assertTrue(t.getMessage().startsWith("No se ha definido la operación interna"));
		// A failure before routing records no forward.
		assertNull(contenedor.reenviadoA);
	}
}
