/*
 * Framework exception for remote event handling, tagged GESTOREVENTOSREMOTOS, carrying class,
 * method, message and cause.
 */
package es.solmevo.frmk.control.eventosremotos;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

public class Q70GestorEventosRemotosExcepcion extends Q70FrameworkException {

	public Q70GestorEventosRemotosExcepcion(String clase, String metodo,
			String mensaje, Throwable t) {
		super("GESTOREVENTOSREMOTOS", clase, metodo, mensaje, t);

	}

}
