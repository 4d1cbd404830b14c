package es.solmevo.frmk.infraestructura.seguridad;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepci&oacute;n englobadora de cualquier error ocurrido en un acceso a las operaciones de seguridad, autenticaci&oacute;n, autorizaci&oacute;n,
 * etc. de un sistema.
 * 
 */
public class Q70SeguridadException extends Q70FrameworkException
{
    private char level = 'A';
    private String code;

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
    public Q70SeguridadException(String clase, String metodo, String mensaje, Throwable causa)
    {

        // The first superclass argument is null, as in the other security exceptions.
        super(null, clase, metodo, mensaje, causa);

    }

    /**
     * Constructor.
     * 
     * @param aClase
     *            la clase que produce la excepci&oacute;n
     * @param aMetodo
     *            el m&eacute;todo desde el que se lanza la excepci&oacute;n
     * @param aMensaje
     *            el mensaje de la excepci&oacute;n
     * @param aCausa
     *            la excepci&oacute;n que se pretende englobar
     */
    public Q70SeguridadException(char aLevel, String aCode, String aClase, String aMetodo, String aMensaje,
            Throwable aCausa)
    {

        super(null, aClase, aMetodo, aMensaje, aCausa);
        level = aLevel;
        code = aCode;
    }

    /**
     * Devuelve el nivel de la excepci&oacute;n.
     * 
     * @return el nivel
     */
    public char getLevel()
    {
        return level;
    }

    /**
     * Devuelve el c&oacute;digo de la excepci&oacute;n identificador de sistema externo de seguridad.
     * 
     * @return el c&oacute;digo
     */
    public String getCode()
    {
        return code;
    }

}
