package es.solmevo.frmk.control.monitor;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.util.List;

public class Q70BeanMonitorizacion implements Q70BeanMonitorizacionMBean {




	public String consultarEstadoAplicacion() {
		// Returns a fixed label whatever the application's state is.
		return "Framework Q70";
	}

	/**
	 * Numero de accesos, tiempo total y tiempo maximo (ms) del monitor de tiempos de acceso.
	 */
	public Object[] validarEstadoAplicacion() {
		Q70MonitorTiemposAcceso monitor = Q70MonitorTiemposAcceso.getSingleton();
		return new Object[] { Long.valueOf(monitor.getAccesos()), Long.valueOf(monitor.getTiempoTotal()),
				Long.valueOf(monitor.getTiempoMaximo()) };
	}

	/**
	 * Descarta la configuracion cacheada (se relee al pedirla) y devuelve los ficheros descartados.
	 */
	public List refrescarEstadoAplicacion() {
		
		
		return Q70ListenerUtils.vaciarCacheProperties();
	}

}
