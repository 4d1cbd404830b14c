package es.solmevo.frmk.infraestructura.poolCache;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepcion englobadora de cualquier error ocurrido en la gestion de pools de recursos.
 * 
 * 
 */
public class Q70PoolException extends Q70FrameworkException
{

    /**
     * Constructor.
     * 
     * @param clase
     *            Clase que produce la excepcion
     * @param metodo
     *            Metodo desde el que se lanza la excepcion
     * @param mensaje
     *            Mensaje de la excepcion
     * @param causa
     *            Excepcion que se pretende englobar
     */
    public Q70PoolException(String clase, String metodo, String mensaje, Throwable causa)
    {

        // The first superclass argument is null here; Q70SMSPeticionException passes
        // Q70Constantes.ID_COMPONENTE in that position instead.
        super(null, clase, metodo, mensaje, causa);

    }

}
