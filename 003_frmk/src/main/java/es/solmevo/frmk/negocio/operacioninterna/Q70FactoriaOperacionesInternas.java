package es.solmevo.frmk.negocio.operacioninterna;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

/**
 * Crea las operaciones internas configuradas en q70OperacionesInternas.properties: la clase de la
 * clave &lt;id&gt;.oiClase, o Q70OperacionInterna si no se da.
 */
public class Q70FactoriaOperacionesInternas {
	private static final Q70FactoriaOperacionesInternas SINGLETON = new Q70FactoriaOperacionesInternas();

	static final String FICHERO = "q70OperacionesInternas.properties";

	public static Q70FactoriaOperacionesInternas getSingleton() {
		return SINGLETON;
	}

	public Q70OperacionInterna getOperacionInterna(String id) throws Exception {
		String clase = Q70ListenerUtils.loadProperties(FICHERO, true).getProperty(id + ".oiClase", Q70OperacionInterna.class.getName());
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = Q70FactoriaOperacionesInternas.class.getClassLoader();
		}
		return (Q70OperacionInterna) cl.loadClass(clase).newInstance();
	}
}
