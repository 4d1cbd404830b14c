package es.solmevo.frmk.infraestructura.seguridad;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepci&oacute;n producida cuando no se puede realizar logon, el usuario no est&aacute; autenticado, etc.
 * 
 * 
 */
public class Q70LogonException extends Q70FrameworkException
{
    private String retPath;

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
    public Q70LogonException(String clase, String metodo, String mensaje, Throwable causa)
    {

        // Passes null as the first superclass argument; only class, method, message and cause are
        // forwarded.
        super(null, clase, metodo, mensaje, causa);

    }

    /**
     * Devuelve el path a la pagina de retorno.
     * 
     * @return Path al recurso
     */
    public String getRetPath()
    {
        return retPath;
    }

    /**
     * Establece el path a la pagina de retorno.
     * 
     * @param retPath
     *            Path al recurso
     */
    public void setRetPath(String retPath)
    {
        this.retPath = retPath;
    }

}
