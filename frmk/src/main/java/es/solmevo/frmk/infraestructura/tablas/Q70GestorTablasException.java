/*
 * Table-management exception whose constructor fixes the component as "tablas" and passes class,
 * method, message and cause to the parent.
 */
package es.solmevo.frmk.infraestructura.tablas;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

public class Q70GestorTablasException extends Q70FrameworkException {
	public Q70GestorTablasException(String clase, String metodo, String mensaje, Throwable throwable) {
		super("tablas", clase, metodo, mensaje, throwable);
	}
}
