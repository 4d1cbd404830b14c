package es.solmevo.frmk.infraestructura.sms;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

/**
 * Excepci&oacute;n englobadora de cualquier error que se pueda producir en una petici&oacute;n a una pasarela externa para la llamada al servicio SMS.
 * 
 * 
 * 
 */
public class Q70SMSPeticionException extends Q70FrameworkException
{
    private String origen;
    private String razon;

    /**
     * Constructor.
     * 
     * @param origen
     *            Lugar donde se produce el problema
     * @param razon
     *            Raz&oacute;n de la causa que lo ha producido
     * @param clase
     *            Clase donde se produce el error
     * @param metodo
     *            M&eacute;todo desde el que se produce la excepci&oacute;n
     * @param mensaje
     *            Mensaje de la excepci&oacute;n
     */
    public Q70SMSPeticionException(String origen, String razon, String clase, String metodo, String mensaje)
    {
        // Tags the exception with the SMS component identifier; no cause is attached.
        super(Q70Constantes.ID_COMPONENTE, clase, metodo, mensaje, null);
        this.origen = origen;
        this.razon = razon;
    }

    /**
     * Devuelve el origen donde se produce el problema
     * 
     * @return origen del problema
     */
    public String getOrigen()
    {
        return origen;
    }

    /**
     * Define el origen del problema.
     * 
     * @param origen
     *            que produce la excepci&oacute;n
     */
    public void setOrigen(String origen)
    {
        this.origen = origen;
    }

    /**
     * Devuelve el nombre de la raz&oacute;n del problema.
     * 
     * @return nombre de la raz&oacute;n
     */
    public String getRazon()
    {
        return razon;
    }

    /**
     * Define el nombre del motivo que ha producido la excepci&oacute;n.
     * 
     * @param nuevoMotivo
     *            origen de la excepci&oacute;n
     */
    public void setRazon(String nuevoMotivo)
    {
        razon = nuevoMotivo;
    }

}
