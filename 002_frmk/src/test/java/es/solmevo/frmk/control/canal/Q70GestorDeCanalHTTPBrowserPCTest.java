package es.solmevo.frmk.control.canal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** The channel servlet runs the real struts-config of test resources, as the container would. */
public class Q70GestorDeCanalHTTPBrowserPCTest {
	interface Respuesta { Object dar(String metodo, Object[] a) throws Exception; }

	private final Map<String, Object> sesion = new HashMap<>();
	private final Q70GestorDeCanalHTTPBrowserPC servlet = new Q70GestorDeCanalHTTPBrowserPC();
	private ServletContext contexto;
	private String reenviadoA;
	private int estado;

	@SuppressWarnings("unchecked")
	static <T> T falso(Class<T> tipo, Map<String, Object> atributos, Respuesta r) {
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] {tipo}, (p, m, a) -> {
			switch (m.getName()) {
			case "getAttribute": return atributos.get(a[0]);
			case "setAttribute": return a[1] == null ? atributos.remove(a[0]) : atributos.put((String) a[0], a[1]);
			case "removeAttribute": return atributos.remove(a[0]);
			case "getAttributeNames": return Collections.enumeration(new ArrayList<>(atributos.keySet()));
			}
			Object v = r.dar(m.getName(), a);
			Class<?> t = m.getReturnType();
			return v != null || !t.isPrimitive() ? v : t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : (Object) 0;
		});
	}

	@Before
	public void iniciar() throws Exception {
		contexto = falso(ServletContext.class, new HashMap<>(), (n, a) -> {
			ClassLoader cl = getClass().getClassLoader();
			if (n.equals("getResource")) return cl.getResource("webapp" + a[0]);
			if (n.equals("getResourceAsStream")) return cl.getResourceAsStream("webapp" + a[0]);
			if (n.equals("getRequestDispatcher")) return falso(RequestDispatcher.class, null, (n2, a2) -> reenviadoA = (String) a[0]);
			return null;
		});
		servlet.init(falso(ServletConfig.class, null, (n, a) -> n.equals("getServletContext") ? contexto
				: n.equals("getServletName") ? "action"
				: n.equals("getInitParameterNames") ? Collections.enumeration(Collections.singleton("config"))
				: n.equals("getInitParameter") && a[0].equals("config") ? "/WEB-INF/struts-config.xml" : null));
	}

	private HttpServletRequest peticion(String ruta, Map<String, String> parametros) {
		HttpSession s = falso(HttpSession.class, sesion, (n, a) -> n.equals("getId") ? "s1" : null);
		Map<String, Object> atributos = new HashMap<>();
		return falso(HttpServletRequest.class, atributos, (n, a) -> {
			switch (n) {
			case "getServletPath": case "getRequestURI": return ruta;
			case "getMethod": return "GET";
			case "getSession": return s;
			case "getLocale": return Locale.ENGLISH;
			case "getParameter": return parametros.get(a[0]);
			case "getParameterValues": return parametros.containsKey(a[0]) ? new String[] {parametros.get(a[0])} : null;
			case "getParameterNames": return Collections.enumeration(parametros.keySet());
			}
			return null;
		});
	}

	private HttpServletRequest ejecutar(String ruta, Map<String, String> parametros) throws Exception {
		reenviadoA = null;
		estado = 0;
		HttpServletRequest req = peticion(ruta, parametros);
		servlet.service(req, falso(HttpServletResponse.class, null, (n, a) -> n.equals("sendError") ? estado = (Integer) a[0] : null));
		return req;
	}

	@Test
	public void elDispatchDeclarativoReenviaAlForwardQueNombraElFormulario() throws Exception {
		ejecutar("/elegir.do", Collections.singletonMap("accion", "borrar"));
		assertEquals("/borrar.jsp", reenviadoA);

		// A value that names no forward ends in the channel's exception handler: HTTP 500.
		HttpServletRequest req = ejecutar("/elegir.do", Collections.singletonMap("accion", "otro"));
		assertNull(reenviadoA);
		assertEquals(500, estado);
		assertTrue(req.getAttribute("javax.servlet.error.exception") instanceof Q70CanalException);
		assertEquals(0, sesion.get("contadorDeNiveles"));
	}

	@Test
	public void losParametrosPasanAlContextoYEsteSeGuardaPorUsuario() throws Exception {
		Q70ContextoEJIE ctx = new Q70ContextoEJIE();
		ctx.set("usuario", "ana");
		sesion.put("contexto", ctx);
		Map<String, String> parametros = new HashMap<>();
		parametros.put("a", "1");
		parametros.put("b", "2");
		ejecutar("/contexto.do", parametros);
		assertEquals("/ok.jsp", reenviadoA);
		assertEquals("1", ctx.get("a"));

		Q70ContextoEJIE otro = new Q70ContextoEJIE();
		otro.set("usuario", "ana");
		Q70SesionDatos.getSingleton().doLoadContextosDeSesion(otro);
		assertEquals("2", otro.get("b"));
	}
}
