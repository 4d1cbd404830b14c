package es.solmevo.frmk.infraestructura.utilidades.excepciones;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * 
 * <code>Q70UtilidadesExcepcion</code> es la excepción padre de las excepciones de las 
 * librerías de utilidades.
 * 
 */
public class Q70UtilidadesExcepcion extends Q70FrameworkException {

	/**
	 * Constructor con parámetros.
	 * @param newStrUtilidad Nombre de la librería de utilidades.
	 * @param newStrClase Clase de la librería de utilidades.
	 * @param newStrMetodo Método de la librería de utilidades.
	 * @param newStrError Mensaje de error.
	 * @param newExcExcepcion Excepción capturada.
	 */
	public Q70UtilidadesExcepcion(String newStrUtilidad, String newStrClase, 
	   String newStrMetodo, String newStrError, 
	   Exception newExcExcepcion) {
		// The superclass gets all five values first. The setter calls that follow run only after
		// it has finished.
		super(newStrUtilidad, newStrClase, newStrMetodo, newStrError, 
	       newExcExcepcion);
		// The constructor calls these public setters, so a subclass override runs before that
		// subclass's own fields are set.
		setStrUtilidad(newStrUtilidad);
		setStrClass(newStrClase);
		// setMetodo is inherited from the superclass. It is not the setStrMetodo declared below.
		setMetodo(newStrMetodo);
		setStrError(newStrError);
		setExcException(newExcExcepcion);
	}

  private String strError;
  private Exception excException;

  /**
   * Utilidad, clase y metodo son el componente, la clase y el metodo de la superclase.
   */
  public void setStrUtilidad(String newStrUtility){setComponente(newStrUtility);};
  public String getStrUtility(){return getComponente();};
  
  public void setStrClass(String newStrClass){setClase(newStrClass);};
  public String getStrClass(){return getClase();};
  
  public void setStrMetodo(String newStrMethod){setMetodo(newStrMethod);};
  public String getStrMethod(){return getMetodo();};
  
  public void setStrError(String newStrError){strError = newStrError;};
  public String getStrError(){return strError;};
  
  public void setExcException(Exception newExcException){excException = newExcException;};
  public Exception getStrException(){return excException;};  
}
