package es.solmevo.frmk.presentacion.sesiondatos;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Guarda y recarga los contextos de sesion en un almacen por usuario, comun a las aplicaciones que
 * cargan el framework desde el mismo cargador de clases (por ejemplo, la libreria compartida del
 * contenedor).
 */
public class Q70SesionDatos {
	private static final Q70SesionDatos SINGLETON = new Q70SesionDatos();

	private static final Map contextos = Collections.synchronizedMap(new HashMap());

	public static Q70SesionDatos getSingleton() {
		return SINGLETON;
	}

	/**
	 * Guarda una copia de las propiedades del contexto bajo su usuario (sin usuario no se guarda).
	 */
	public void doSaveContextosDeSesion(Q70ContextoEJIE contexto) {
		Object usuario = contexto.get("usuario");
		if (usuario != null) {
			contextos.put(usuario, new HashMap(contexto.getMap()));
		}
	}

	/**
	 * Borra el contexto guardado del usuario del contexto.
	 */
	public void doRemoveContextosDeSesion(Q70ContextoEJIE contexto) {
		contextos.remove(contexto.get("usuario"));
	}

	/**
	 * Copia al contexto las propiedades guardadas para su usuario, si las hay.
	 */
	public void doLoadContextosDeSesion(Q70ContextoEJIE contexto) {
		Object usuario = contexto.get("usuario");
		Map guardado = (usuario == null) ? null : (Map) contextos.get(usuario);
		if (guardado != null) {
			for (Iterator it = guardado.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				contexto.set((String) e.getKey(), e.getValue());
			}
		}
	}
}
