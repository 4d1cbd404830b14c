package es.solmevo.frmk.control.excepciones;

import java.io.PrintWriter;

/**
 * Checked base for the framework's exceptions. Each subclass passes a fixed component tag as the
 * first argument.
 */
public class Q70FrameworkException extends Exception {
	
	private String componente;
	private String clase;
	private String metodo;
	private Throwable throwable;

	/**
	 * Argument order is component, class, method, message, cause, and every subclass constructor
	 * relies on it.
	 */
	public Q70FrameworkException(String componente, String clase,String metodo,String mensaje,
			Throwable t) {
		super(mensaje);
		this.componente = componente;
		this.clase = clase;
		this.metodo = metodo;
		this.throwable = t;
	}
	
	public String getClase() {
		return clase;
	}
	public String getComponente() {
		return componente;
	}
	public String getMetodo() {
		return metodo;
	}
	public void setClase(String clase) {
		this.clase = clase;
	}
	public void setComponente(String componente) {
		this.componente = componente;
	}
	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}
	

	public Throwable getThrowable() {
		return throwable;
	}
	
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
	
	public Throwable getCause() {
		return throwable;
	}
	
	/**
	 * Clase de la excepcion con componente, clase y metodo, y el mensaje: la primera linea de
	 * printStackTrace, que sigue con la causa.
	 */
	public String toString() {
		return getClass().getName() + " [" + componente + ", " + clase + ", " + metodo + "]: " + getMessage();
	}
	
	public void printStackTrace() {
		super.printStackTrace();
	}
	
	public void printStackTrace(PrintWriter printWriter) {	
		super.printStackTrace(printWriter);
	}
	
	/**
	 * La causa mas interna de la cadena, o null si no hay causa.
	 */
	public Throwable getPrimaryException(){
		Throwable primaria = throwable;
		while (primaria != null && primaria.getCause() != null && primaria.getCause() != primaria) {
			primaria = primaria.getCause();
		}
		return primaria;
	}
	
	
	
}
