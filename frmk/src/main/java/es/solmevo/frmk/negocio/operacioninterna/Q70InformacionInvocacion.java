package es.solmevo.frmk.negocio.operacioninterna;

/**
 * <p>
 * <b>InformacionInvocacion</b> contiene los parámetros y sus tipos para
 * la invocación de una operación interna
 * </p>
 */
public class Q70InformacionInvocacion{
  
	private Object[] parametros = new Object[0];

	private Class[] tipoParametros;

    /**
     * <p>
     * Obtiene los parámetros para la invocación del método que llama a la operación interna
     * </p>
     * @return Object[] Lista de parámetros a pasar al método.
     */
	public Object[] getParametros() {
		return parametros;
	}

    /**
     * <p>
     * Establece los parámetros para la invocación del método que llama a la operación interna
     * </p>
     * @param objetos Lista de parámetros a pasar al método.
     */
	public void setParametros(Object[] objetos) {
		parametros = objetos;
	}

	/**
	 * Fija el parámetro de la posición indicada, ampliando la lista si hace falta (propiedad
	 * indexada: un mapa de q70Mapeos.properties puede dar "parametros[0]").
	 */
	public void setParametros(int i, Object objeto) {
		if (i >= parametros.length) {
			Object[] ampliados = new Object[i + 1];
			System.arraycopy(parametros, 0, ampliados, 0, parametros.length);
			parametros = ampliados;
		}
		parametros[i] = objeto;
	}

	/**
	 * <p>
	 * Obtiene los tipos de los parámetros para la invocación del método que llama a la operación interna
	 * </p> 
	 * @return Class[] Lista con los tipos de los parámetros.
	 */
	public Class[]  getTipoParametros() {
		// Si no se han fijado, la clase de cada parámetro (Object para un nulo).
		if (tipoParametros != null) {
			return tipoParametros;
		}
		Class[] tipos = new Class[parametros.length];
		for (int i = 0; i < tipos.length; i++) {
			tipos[i] = parametros[i] == null ? Object.class : parametros[i].getClass();
		}
		return tipos;
	}

	/**
	 * <p>
	 * Establece los tipos de los parámetros para la invocación del método que llama a la operación interna.
	 * </p> 
	 * @param classes Lista de tipos de los parámetros a pasar al método.
	 */
	public void setTipoParametros(Class[] classes) {
		tipoParametros = classes;
	}
  
}
