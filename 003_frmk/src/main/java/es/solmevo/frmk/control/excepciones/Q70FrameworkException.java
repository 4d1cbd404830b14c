package es.solmevo.frmk.control.excepciones;

import java.io.PrintWriter;

/**
 * Checked base for the framework's exceptions. Each subclass passes a fixed component tag as the
 * first argument.
 */
public class Q70FrameworkException extends Exception {
	
	/**
	 * Argument order is component, class, method, message, cause, and every subclass constructor
	 * relies on it.
	 */
	public Q70FrameworkException(String componente, String clase,String metodo,String mensaje,
			Throwable t) {
	}
	
	public String getClase() {
		return null;
	}
	public String getComponente() {
		return null;
	}
	public String getMetodo() {
		return null;
	}
	public void setClase(String clase) {
	}
	public void setComponente(String componente) {
	}
	public void setMetodo(String metodo) {
	}
	

	public Throwable getThrowable() {
		return null;
	}
	
	public void setThrowable(Throwable throwable) {
	}
	
	public void printStackTrace() {
	}
	
	public void printStackTrace(PrintWriter printWriter) {	
	}
	
	public Throwable getPrimaryException(){
		return null;
	}
	
	
	
}
