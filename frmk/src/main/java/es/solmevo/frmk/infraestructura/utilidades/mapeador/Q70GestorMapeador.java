package es.solmevo.frmk.infraestructura.utilidades.mapeador;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;
import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * <p>
 * Esta clase es el acceso al singleton que copia propiedades entre objetos. Los mapas están en
 * q70Mapeos.properties, líneas &lt;mapa&gt;.&lt;propiedadDestino&gt;=&lt;propiedadOrigen&gt;.
 * </p>
 */
public class Q70GestorMapeador {
	private static final Q70GestorMapeador SINGLETON = new Q70GestorMapeador();

	static final String FICHERO = "q70Mapeos.properties";

	/**
	 * <p>
	 * Obtiene la instancia de la clase.
	 * </p>
	 * 
	 * @return Instancia de la clase.
	 */
	public static Q70GestorMapeador getSingleton() {
		return SINGLETON;
	};

	/**
	 * <p>
	 * Copia las propiedades de un objeto a otro según el mapa indicado.
	 * </p>
	 * 
	 * @param strMappingName - String que contiene el nombre del mapeador.
	 * @param objContextoInicial - Objeto Object origen de las propiedades.
	 * @param objContextoFinal - Objeto Object destino de las propiedades.
	 * 
	 * @throws Q70UtilidadesExcepcion - Error al copiar las propiedades.
	 */
	public void mapObjects (String strMappingName, Object objContextoInicial, Object objContextoFinal) throws Q70UtilidadesExcepcion {
		String prefijo = strMappingName + ".";
		for (Iterator it = Q70ListenerUtils.loadProperties(FICHERO, true).entrySet().iterator(); it.hasNext();) {
			Map.Entry linea = (Map.Entry) it.next();
			String destino = (String) linea.getKey();
			if (destino.startsWith(prefijo)) {
				try {
					PropertyUtils.setProperty(objContextoFinal, destino.substring(prefijo.length()),
							PropertyUtils.getProperty(objContextoInicial, (String) linea.getValue()));
				} catch (Exception e) {
					throw new Q70UtilidadesExcepcion("MAPEADOR", getClass().getName(), "mapObjects",
							"No se ha podido copiar la propiedad " + linea.getValue() + " a " + destino + ".", e);
				}
			}
		}
	};
}
