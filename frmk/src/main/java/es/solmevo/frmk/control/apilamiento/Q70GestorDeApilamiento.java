package es.solmevo.frmk.control.apilamiento;

import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

/**
 * Apila la llamada a una suboperacion remota: guarda la ruta de retorno y el contexto de sesion
 * bajo un hash nuevo, que viaja en la URL remota como valor del parametro q70HashApilamiento.
 */
public class Q70GestorDeApilamiento {
	private static final Q70GestorDeApilamiento SINGLETON = new Q70GestorDeApilamiento();

	private static final String PARAMETRO_URL_REMOTA = "q70HashApilamiento";

	/** Datos apilados por hash: "subOpRetPath" y "contexto" (copia de sus propiedades). */
	private static final Map apilados = Collections.synchronizedMap(new HashMap());

	public static Q70GestorDeApilamiento getSingleton() {
		return SINGLETON;
	}

	public String getStoredHash(HttpServletRequest request, Q70PasosOPMapping mapping) {
		Q70ContextoEJIE contexto = (Q70ContextoEJIE) request.getSession().getAttribute("contexto");
		Map datos = new HashMap();
		datos.put("subOpRetPath", mapping.getSubOpRetPath());
		datos.put("contexto", (contexto == null) ? null : new HashMap(contexto.getMap()));
		String hash = UUID.randomUUID().toString();
		apilados.put(hash, datos);
		return hash;
	}

	/**
	 * Nombre del parametro de la URL remota con su "=", al que se une el hash.
	 */
	public String getNombreParametroUrlRemota(Q70PasosOPMapping mapping) {
		return PARAMETRO_URL_REMOTA + "=";
	}
}
