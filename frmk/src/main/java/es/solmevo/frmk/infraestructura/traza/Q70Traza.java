package es.solmevo.frmk.infraestructura.traza;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Trazas del framework a traves de commons-logging, un log por componente. Activas cuando la
 * propiedad de aplicacion traza.activa vale true.
 */
public class Q70Traza implements Q70TrazaInterface {
	private static final Q70Traza SINGLETON = new Q70Traza();

	public static Q70Traza getSingleton() {
		return SINGLETON;
	}

	public boolean isTraceActive() {
		return Boolean.valueOf(Q70ListenerUtils.getApplicationProperty("traza.activa")).booleanValue();
	}

	public void trace(String componente, Q70TraceLevel nivel, String mensaje) {
		Log log = LogFactory.getLog("es.solmevo.frmk." + componente);
		if (nivel == Q70TraceLevel.DEBUG) {
			log.debug(mensaje);
		} else if (nivel == Q70TraceLevel.INFO) {
			log.info(mensaje);
		} else if (nivel == Q70TraceLevel.WARN) {
			log.warn(mensaje);
		} else if (nivel == Q70TraceLevel.ERROR) {
			log.error(mensaje);
		} else {
			log.fatal(mensaje);
		}
	}
}
