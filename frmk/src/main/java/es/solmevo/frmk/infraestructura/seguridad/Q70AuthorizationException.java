package es.solmevo.frmk.infraestructura.seguridad;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepci&oacute;n producida cuando la autorizaci&oacute;n en un recurso del sistema no se ha concedido al
 * usuario.
 * 
 * 
 */
public class Q70AuthorizationException extends Q70FrameworkException
{

    /**
     * Constructor.
     * 
     * @param clase
     *            Clase que produce la excepci&oacute;n
     * @param metodo
     *            M&eacute;todo desde el que se lanza la excepci&oacute;n
     * @param mensaje
     *            Mensaje de la excepci&oacute;n
     * @param causa
     *            Excepci&oacute;n que se pretende englobar
     */
    public Q70AuthorizationException(String clase, String metodo, String mensaje, Throwable causa)
    {

        // Passes null as the first superclass argument, the position where Q70SMSPeticionException
        // passes its component identifier.
        super(null, clase, metodo, mensaje, causa);

    }
}
