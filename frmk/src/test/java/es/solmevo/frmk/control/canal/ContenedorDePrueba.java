/*
 * Builds the servlet context, config, session, request and response as dynamic proxies through
 * falso. The constructor initialises the servlet once, and every later ejecutar call goes to that
 * same instance. Each call resets the recorded outcome, serves one GET and leaves the forward
 * target, redirect target and error status in public fields. The session map is shared by all
 * calls, so attributes stored in the session carry over from one request to the next.
 */
package es.solmevo.frmk.control.canal;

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

/** Runs the channel servlet on a struts-config of test resources (under webapp/), with Proxy-made container objects. */
public class ContenedorDePrueba {
	/**
	 * Answers every proxied method that is not an attribute call, given the method name and
	 * arguments.
	 */
	public interface Respuesta { Object dar(String metodo, Object[] a) throws Exception; }

	/**
	 * Backs the session proxy of every request, so tests can seed attributes before a call and
	 * read them after it.
	 */
	public final Map<String, Object> sesion = new HashMap<>();
	/**
	 * Written by the dispatcher and response proxies; ejecutar resets them to null and 0 before
	 * each request.
	 */
	public String reenviadoA, redirigidoA;
	public int estado;
	private final Q70GestorDeCanalHTTPBrowserPC servlet = new Q70GestorDeCanalHTTPBrowserPC();

	@SuppressWarnings("unchecked")
	public static <T> T falso(Class<T> tipo, Map<String, Object> atributos, Respuesta r) {
		// Attribute methods are served from the given map; a null map works only for types whose
		// attribute methods the code under test never calls.
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] {tipo}, (p, m, a) -> {
			switch (m.getName()) {
			case "getAttribute": return atributos.get(a[0]);
			// A null value removes the attribute, as the servlet API defines for setAttribute.
			case "setAttribute": return a[1] == null ? atributos.remove(a[0]) : atributos.put((String) a[0], a[1]);
			case "removeAttribute": return atributos.remove(a[0]);
			case "getAttributeNames": return Collections.enumeration(new ArrayList<>(atributos.keySet()));
			}
			Object v = r.dar(m.getName(), a);
			Class<?> t = m.getReturnType();
			// A null answer for a primitive return type would make the proxy throw on unboxing, so
			// it becomes false for boolean, 0L for long and int 0 otherwise.
			return v != null || !t.isPrimitive() ? v : t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : (Object) 0;
		});
	}

	/** @param config the servlet's Struts "config" init-param, e.g. /WEB-INF/struts-config.xml */
	public ContenedorDePrueba(String config) throws Exception {
		ServletContext contexto = falso(ServletContext.class, new HashMap<>(), (n, a) -> {
			ClassLoader cl = getClass().getClassLoader();
			// Resource paths are looked up under webapp on the test classpath, e.g.
			// /WEB-INF/struts-config.xml becomes webapp/WEB-INF/struts-config.xml.
			if (n.equals("getResource")) return cl.getResource("webapp" + a[0]);
			if (n.equals("getResourceAsStream")) return cl.getResourceAsStream("webapp" + a[0]);
			// Any call on the returned dispatcher, forward or include, records the path it was
			// obtained for as the forward target.
			if (n.equals("getRequestDispatcher")) return falso(RequestDispatcher.class, null, (n2, a2) -> reenviadoA = (String) a[0]);
			return null;
		});
		// Only the config init-parameter exists and the servlet name is action; any exception from
		// init propagates out of the constructor.
		servlet.init(falso(ServletConfig.class, null, (n, a) -> n.equals("getServletContext") ? contexto
				: n.equals("getServletName") ? "action"
				: n.equals("getInitParameterNames") ? Collections.enumeration(Collections.singleton("config"))
				: n.equals("getInitParameter") && a[0].equals("config") ? config : null));
	}

	/** Serves a GET of ruta; the response records forward, redirect and error status. */
	public HttpServletRequest ejecutar(String ruta, Map<String, String> parametros) throws Exception {
		// Clearing the outcome first keeps the previous request's result from being read as this
		// one's.
		reenviadoA = redirigidoA = null;
		estado = 0;
		// Each request gets a fresh session proxy over the shared map, always with id s1.
		HttpSession s = falso(HttpSession.class, sesion, (n, a) -> n.equals("getId") ? "s1" : null);
		// Servlet path and request URI are both ruta, with an empty context path; parameters are
		// single-valued, so getParameterValues wraps the one value in an array.
		HttpServletRequest req = falso(HttpServletRequest.class, new HashMap<>(), (n, a) -> {
			switch (n) {
			case "getServletPath": case "getRequestURI": return ruta;
			case "getContextPath": return "";
			case "getMethod": return "GET";
			case "getSession": return s;
			case "getLocale": return Locale.ENGLISH;
			case "getParameter": return parametros.get(a[0]);
			case "getParameterValues": return parametros.containsKey(a[0]) ? new String[] {parametros.get(a[0])} : null;
			case "getParameterNames": return Collections.enumeration(parametros.keySet());
			}
			return null;
		});
		// sendError records its status code; encodeRedirectURL returns the URL unchanged and
		// sendRedirect records it; other methods get null or a primitive default.
		servlet.service(req, falso(HttpServletResponse.class, null, (n, a) -> n.equals("sendError") ? estado = (Integer) a[0]
				: n.equals("encodeRedirectURL") ? a[0] : n.equals("sendRedirect") ? redirigidoA = (String) a[0] : null));
		// Returned so the test can read attributes the servlet set on the request.
		return req;
	}
}
