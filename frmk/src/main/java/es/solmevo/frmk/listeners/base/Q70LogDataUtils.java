/*
 * Keeps per-thread log data keyed by component name. initialPrepareLogData builds a map of user,
 * session id, URI, channel and component from the request and stores it in the thread's map.
 * getLogData reads that map back, and clearLogData removes it. The three methods share one
 * thread-local, so data prepared on a thread is visible only on that same thread. A component's
 * entry stays until clearLogData removes it, even when the thread later serves another request.
 */
package es.solmevo.frmk.listeners.base;

import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Datos de log de la peticion en curso, por hilo y componente: usuario, sesion, URI, canal y
 * componente.
 */
public class Q70LogDataUtils {
	/**
	 * Holds one Map per thread, from component name to that component's data map; it is created on
	 * first use and dropped once empty.
	 */
	private static final ThreadLocal datosPorComponente = new ThreadLocal();

	public static void initialPrepareLogData(HttpServletRequest request, String canal, String componente) {
		// getSession() creates a session when there is none, so every request handled here ends up
		// with a session id.
		Q70ContextoEJIE contexto = (Q70ContextoEJIE) request.getSession().getAttribute("contexto");
		Object usuario = (contexto == null) ? null : contexto.get("usuario");
		Map datos = new HashMap();
		// The session context's user wins; only when there is no context, or it has no usuario, is
		// the container's remote user used, and that may be null too.
		datos.put("usuario", (usuario != null) ? usuario : request.getRemoteUser());
		datos.put("sesion", request.getSession().getId());
		datos.put("uri", request.getRequestURI());
		datos.put("canal", canal);
		datos.put("componente", componente);
		Map mapa = (Map) datosPorComponente.get();
		if (mapa == null) {
			mapa = new HashMap();
			datosPorComponente.set(mapa);
		}
		// A second call for the same component on the same thread replaces the earlier data.
		mapa.put(componente, datos);
	}

	/**
	 * Datos del componente en este hilo, o null.
	 */
	public static Map getLogData(String componente) {
		Map mapa = (Map) datosPorComponente.get();
		return (mapa == null) ? null : (Map) mapa.get(componente);
	}

	public static void clearLogData(String componente) {
		Map mapa = (Map) datosPorComponente.get();
		if (mapa != null) {
			mapa.remove(componente);
			if (mapa.isEmpty()) {
				// Removing the thread-local once no component remains keeps an emptied map from
				// staying on the thread.
				datosPorComponente.remove();
			}
		}
	}
}
