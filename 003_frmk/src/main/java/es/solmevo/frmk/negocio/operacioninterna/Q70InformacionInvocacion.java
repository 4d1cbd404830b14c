package es.solmevo.frmk.negocio.operacioninterna;

/**
 * <p>
 * <b>InformacionInvocacion</b> contiene los parámetros y sus tipos para
 * la invocación de una operación interna
 * </p>
 */
public class Q70InformacionInvocacion{
  
    /**
     * <p>
     * Obtiene los parámetros para la invocación del método que llama a la operación interna
     * </p>
     * @return Object[] Lista de parámetros a pasar al método.
     */
	public Object[] getParametros() {
		// Always null, and setParametros keeps nothing, so parameters that are set are not read
		// back.
		return null;
	}

    /**
     * <p>
     * Establece los parámetros para la invocación del método que llama a la operación interna
     * </p>
     * @param objetos Lista de parámetros a pasar al método.
     */
	public void setParametros(Object[] objetos) {
	}

	/**
	 * <p>
	 * Obtiene los tipos de los parámetros para la invocación del método que llama a la operación interna
	 * </p> 
	 * @return Class[] Lista con los tipos de los parámetros.
	 */
	public Class[]  getTipoParametros() {
		// Always null. The type array is meant to match the parameters one type per argument.
		return null;
	}

	/**
	 * <p>
	 * Establece los tipos de los parámetros para la invocación del método que llama a la operación interna.
	 * </p> 
	 * @param classes Lista de tipos de los parámetros a pasar al método.
	 */
	public void setTipoParametros(Class[] classes) {
	}
  
}
