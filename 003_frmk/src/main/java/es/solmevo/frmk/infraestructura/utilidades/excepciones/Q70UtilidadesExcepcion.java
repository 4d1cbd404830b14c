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
		// subclass's own fields are set. Here the setters have empty bodies.
		setStrUtilidad(newStrUtilidad);
		setStrClass(newStrClase);
		// setMetodo is inherited from the superclass. It is not the setStrMetodo declared below.
		setMetodo(newStrMetodo);
		setStrError(newStrError);
		setExcException(newExcExcepcion);
	}

  /**
   * Each accessor pair in this class stores nothing, and its getter returns null whatever the
   * constructor received.
   */
  public void setStrUtilidad(String newStrUtility){};
  public String getStrUtility(){return null;};
  
  public void setStrClass(String newStrClass){};
  public String getStrClass(){return null;};
  
  public void setStrMetodo(String newStrMethod){};
  public String getStrMethod(){return null;};
  
  public void setStrError(String newStrError){};
  public String getStrError(){return null;};
  
  public void setExcException(Exception newExcException){};
  public Exception getStrException(){return null;};  
}
