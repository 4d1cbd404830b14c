package es.solmevo.frmk.infraestructura.logs.navegacion;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;
import es.solmevo.frmk.listeners.base.Q70LogDataUtils;

import org.apache.commons.logging.LogFactory;

/**
 * Log de navegacion (commons-logging), activo cuando la propiedad de aplicacion
 * log.navegacion.activo vale true. Cada linea lleva los datos de log del gestor de canal de este
 * hilo.
 */
public class Q70LogNavegacion implements Q70LogNavegacionInterface {
	private static final Q70LogNavegacion SINGLETON = new Q70LogNavegacion();

	public static Q70LogNavegacion getSingleton() {
		return SINGLETON;
	}

	public boolean isEnabled() {
		return Boolean.valueOf(Q70ListenerUtils.getApplicationProperty("log.navegacion.activo")).booleanValue();
	}

	public void log(String estado, String evento) {
		LogFactory.getLog(Q70LogNavegacion.class).info(evento + " " + estado + " " + Q70LogDataUtils.getLogData("GESTOR_CANAL"));
	}
}
