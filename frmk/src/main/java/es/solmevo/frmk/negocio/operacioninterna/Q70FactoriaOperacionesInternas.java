/*
 * Builds internal-operation instances from q70OperacionesInternas.properties. For an id it first
 * checks that the id is configured. It then picks the class named by <id>.oiClase, or the base
 * Q70OperacionInterna, and instantiates it through the context class loader. Finally it hands the
 * instance a config bean built from the id and the same properties. The singleton keeps no state
 * of its own, and each call goes through Q70ListenerUtils.loadProperties.
 */
package es.solmevo.frmk.negocio.operacioninterna;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.util.Properties;

/**
 * Crea las operaciones internas configuradas en q70OperacionesInternas.properties: la clase de la
 * clave &lt;id&gt;.oiClase, o Q70OperacionInterna si no se da, con su configuración.
 */
public class Q70FactoriaOperacionesInternas {
	private static final Q70FactoriaOperacionesInternas SINGLETON = new Q70FactoriaOperacionesInternas();

	static final String FICHERO = "q70OperacionesInternas.properties";

	public static Q70FactoriaOperacionesInternas getSingleton() {
		return SINGLETON;
	}

	public Q70OperacionInterna getOperacionInterna(String id) throws Exception {
		Properties propiedades = Q70ListenerUtils.loadProperties(FICHERO, true);
		// An id counts as configured when it has a .fiNombre or a .oiClase key; with neither, a
		// Q70OperacionInternaException naming the file and the id is thrown.
		if (propiedades.getProperty(id + ".fiNombre") == null && propiedades.getProperty(id + ".oiClase") == null) {
			throw new Q70OperacionInternaException(getClass().getName(), "getOperacionInterna", "Operación interna no configurada en " + FICHERO + ": " + id, null);
		}
		String clase = propiedades.getProperty(id + ".oiClase", Q70OperacionInterna.class.getName());
		// The thread's context loader lets the class come from the calling application; the
		// factory's own loader is used when none is set.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = Q70FactoriaOperacionesInternas.class.getClassLoader();
		}
		// The named class needs an accessible no-argument constructor and must be a
		// Q70OperacionInterna, or loading, instantiation or the cast throws to the caller.
		Q70OperacionInterna operacion = (Q70OperacionInterna) cl.loadClass(clase).newInstance();
		operacion.setConfiguracion(new Q70OperacionInternaConfigBean(id, propiedades));
		return operacion;
	}
}
