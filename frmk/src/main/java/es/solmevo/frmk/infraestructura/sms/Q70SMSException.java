package es.solmevo.frmk.infraestructura.sms;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepci&oacute;n englobadora de cualquier error ocurrido en la gesti&oacute;n de mensajes cortos (SMS) y sus respuestas dentro de una
 * aplicaci&oacute;n.
 * 
 */
public class Q70SMSException extends Q70FrameworkException
{

    /**
     * Constructor.
     * 
     * @param aClase
     *            Clase que produce la excepci&oacute;n
     * @param aMetodo
     *            M&eacute;todo desde el que se lanza la excepci&oacute;n
     * @param aMensaje
     *            Mensaje de la excepci&oacute;n
     * @param aCausa
     *            Excepci&oacute;n que se pretende englobar
     */
    public Q70SMSException(String aClase, String aMetodo, String aMensaje, Throwable aCausa)
    {
        // Null first argument, unlike Q70SMSPeticionException, which passes
        // Q70Constantes.ID_COMPONENTE in this position.
        super(null, aClase, aMetodo, aMensaje, aCausa);

    }

}
