package es.solmevo.frmk.infraestructura.sms;

import java.io.Serializable;

/**
 * Clase que recoge todos aquellos datos pertenecientes a un tel&eacute;fono que debe enviar el SMS por parte de la aplicaci&oacute;n
 * cliente.<br/>
 * La informaci&oacute;n almacenada ser&aacute; el n&uacute;mero del tel&eacute;fono &uacute;nicamente, a partir del cual se podr&aacute;
 * obtener informaci&oacute;n relativa al pais del destino o al tipo de telefon&iacute;a. Estos datos son calculados los cuales deben ser
 * establecidos de acuerdo a la informaci&oacute;n proporcionada por la pasarela.
 * 
 * 
 * 
 */
public class Q70SMSTelefono implements Serializable
{
    private String identificador;

    private String numeroTelefono;

    /**
     * Constructor del objeto con el tel&eacute;fono concreto a asociar.
     * 
     * @param telefono
     *            N&uacute;mero de tel&eacute;fono
     * @throws Q70SMSException
     *             Si se produce alguna incidencia en el formato del tel&eacute;fono
     */
    public Q70SMSTelefono(String telefono) throws Q70SMSException
    {
        setNumeroTelefono(telefono);
    }

    /**
     * Recupera el identificador del elemento.
     * 
     * @return El identificador del elemento
     */
    public String getIdentificador()
    {

        return identificador;
    }

    /**
     * Define el identificador del elemento actual.
     * 
     * @param identificador
     *            El identificador del elemento actual
     */
    public void setIdentificador(String identificador)
    {

        this.identificador = identificador;
    }

    /**
     * Devuelve el n&uacute;mero de tel&eacute;fono asociado al objeto.
     * 
     * @return N&uacute;mero de tel&eacute;fono
     */
    public String getNumeroTelefono()
    {

        return numeroTelefono;
    }

    /**
     * Define el n&uacute;mero de tel&eacute;fono de este objeto. El tipo de formato del n&uacute;mero de tel&eacute;fono estar&aacute; definido por la pasarela a la cual estemos
     * apuntado.
     * 
     * @param numero
     *            Nuevo n&uacute;mero de tel&eacute;fono
     * @throws Q70SMSException
     *             si ocurre una excepci&oacute;n
     */
    public void setNumeroTelefono(String numero) throws Q70SMSException
    {

        // Solo digitos, con un '+' inicial opcional.
        if (numero == null || !numero.matches("\\+?[0-9]+"))
        {
            throw new Q70SMSException(getClass().getName(), "setNumeroTelefono", "Numero de telefono no valido: " + numero, null);
        }
        numeroTelefono = numero;
    }
}
