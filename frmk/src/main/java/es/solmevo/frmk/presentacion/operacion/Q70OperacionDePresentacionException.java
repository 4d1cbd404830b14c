package es.solmevo.frmk.presentacion.operacion;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepcion de tipo Framework para operaciones de presentacion
 */
public class Q70OperacionDePresentacionException extends Q70FrameworkException {

    /**
     * Constructor de la excepcion
     *
     * @param clase
     *            clase donde se produce la excepción
     * @param metodo
     *            metodo donde se produce la excepción
     * @param mensaje
     *            mensaje de la excepción
     * @param t
     *            Objeto throwable padre
     */
    public Q70OperacionDePresentacionException(final String clase, final String metodo, final String mensaje, final Throwable t) {
        // The first argument is always an empty string; clase, metodo, mensaje and the cause t are
        // passed to the parent in that order.
        super("", clase, metodo, mensaje, t);
    }

}
