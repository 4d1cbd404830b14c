/*
 * Process-wide record of request access times, guarded by the instance lock so readers see
 * consistent values.
 */
package es.solmevo.frmk.control.monitor;

/**
 * Registro de los tiempos de acceso (milisegundos) de las peticiones: numero, total y maximo.
 */
public class Q70MonitorTiemposAcceso {
	private static final Q70MonitorTiemposAcceso SINGLETON = new Q70MonitorTiemposAcceso();

	private long accesos;
	private long tiempoTotal;
	private long tiempoMaximo;

	public static Q70MonitorTiemposAcceso getSingleton() {
		return SINGLETON;
	}

	public synchronized void setAccessTime(long tiempo) {
		accesos++;
		tiempoTotal += tiempo;
		// Example: times 30 and then 10 give 2 accesses, a total of 40 and a maximum of 30.
		tiempoMaximo = Math.max(tiempoMaximo, tiempo);
	}

	public synchronized long getAccesos() {
		return accesos;
	}

	public synchronized long getTiempoTotal() {
		return tiempoTotal;
	}

	public synchronized long getTiempoMaximo() {
		return tiempoMaximo;
	}
}
