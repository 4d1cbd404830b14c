package es.solmevo.frmk.infraestructura.utilidades.mapeador;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

/**
 * <p>
 * Esta clase es el acceso al singleton que copia propiedades entre objetos.
 * </p>
 */
public class Q70GestorMapeador {

	/**
	 * <p>
	 * Obtiene la instancia de la clase.
	 * </p>
	 * 
	 * @return Instancia de la clase.
	 */
	public static Q70GestorMapeador getSingleton() {
		// Always returns null, so a result chained straight into mapObjects throws
		// NullPointerException. Check the result first.
		return null;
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
	};
}
