/*
 * Internal-operation exception whose constructor passes an empty component string, then class,
 * method, message and cause, to the parent.
 */
package es.solmevo.frmk.negocio.operacioninterna;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

public class Q70OperacionInternaException extends Q70FrameworkException {
    public Q70OperacionInternaException(String clase, String metodo, String mensaje, Throwable throwable) {
        super("", clase, metodo, mensaje, throwable);
    }
}
