/*
 * Framework exception for message lookup, tagged Excepcion Mensajes; getProperties throws it when
 * a messages file is empty.
 */
package es.solmevo.frmk.infraestructura.internacionalizacion;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

public class Q70GestorMensajesException extends Q70FrameworkException {


	public Q70GestorMensajesException(String clase, String metodo, String mensaje,Throwable t) {
		super("Excepcion Mensajes",clase, metodo, mensaje,t);
	}
}
