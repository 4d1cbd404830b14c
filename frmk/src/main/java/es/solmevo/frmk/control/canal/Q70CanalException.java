/*
 * Channel manager exception that always tags its framework exception with the GESTOR_CANAL
 * component.
 */
package es.solmevo.frmk.control.canal;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepcion del gestor de canal.
 */
public class Q70CanalException extends Q70FrameworkException {

	public Q70CanalException(String clase, String metodo, String mensaje, Throwable t) {
		super("GESTOR_CANAL", clase, metodo, mensaje, t);
	}
}
