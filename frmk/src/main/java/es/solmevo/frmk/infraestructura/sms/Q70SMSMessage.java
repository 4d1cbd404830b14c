package es.solmevo.frmk.infraestructura.sms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Clase que encapsula la informaci&oacute;n de un mensaje SMS.<br/>
 * Se podr&aacute; enviar el mensaje a uno o varios tel&eacute;fonos.
 * 
 * 
 */
public class Q70SMSMessage implements Serializable
{
    private ArrayList telefonos = new ArrayList();

    private boolean acuse;

    private Date fechaEnvio;

    private String texto;

    private Integer tVida;

    /**
     * Crea un nuevo mensaje de SMS y a&ntilde;ade como dest&iacute;natario el objeto SMS Tel&eacute;fono que se recibe como
     * par&aacute;mtero.
     * 
     * @param destinatario
     *            El destinatario por defecto
     */
    public Q70SMSMessage(Q70SMSTelefono destinatario)
    {

        addTelefono(destinatario);
    }

    /**
     * Devuelve si el mensaje requiere acuse de recibo.
     * 
     * @return Si el mensaje requiere acuse de recibo
     */
    public boolean getAcuse()
    {

        return acuse;
    }

    /**
     * Establece que el SMS requiere acuse de recibo.
     * 
     * @param acuse
     *            boolean que indica SI/NO
     */
    public void setAcuse(boolean acuse)
    {

        this.acuse = acuse;
    }

    /**
     * Devuelve la fecha de env&iacute;o prevista o null si no se ha indicado.
     * 
     * @return Fecha de env&iacute;o prevista
     */
    public Date getFechaEnvio()
    {

        return fechaEnvio;
    }

    /**
     * Establece la fecha prevista de env&iacute;o del mensaje.
     * 
     * @param fechaEnvio
     *            Fecha de env&iacute;o prevista
     */
    public void setFechaEnvio(Date fechaEnvio)
    {

        this.fechaEnvio = fechaEnvio;
    }

    /**
     * Obtiene el texto del mensaje.
     * 
     * @return mensaje
     */
    public String getTexto()
    {

        return texto;
    }

    /**
     * Establece el texto del SMS.
     * 
     * @param texto
     *            Texto del mensaje.
     */
    public void setTexto(String texto)
    {

        this.texto = texto;
    }

    /**
     * Devuelve el tiempo de vida en horas del MENSAJE en la cola del servidor.
     * 
     * @return Tiempo de vida
     */
    public Integer getTVida()
    {

        return tVida;
    }

    /**
     * Establece el tiempo de vida en horas del MENSAJE en la cola del servidor.
     * 
     * @param vida
     *            Tiempo de vida
     */
    public void setTVida(Integer vida)
    {

        tVida = vida;
    }

    /**
     * Agrega un nuevo dest&iacute;natario al SMS. Se podr&aacute; agregar, en modo masivo, varios tel&eacute;fonos.
     * 
     * @param nuevoTel
     *            N&uacute;mero de tel&eacute;fono
     */
    public void addTelefono(Q70SMSTelefono nuevoTel)
    {

        telefonos.add(nuevoTel);
    }

    /**
     * Obtiene un objeto SMS Telefono concreto con el identificador especificado.
     * 
     * @param identificador
     *            El identificador del elemento
     * @return el objeto SMS tel&eacute;fono buscado o null no se encuentra
     */
    public Q70SMSTelefono getTelefono(String identificador)
    {

        for (int i = 0; i < telefonos.size(); i++)
        {
            Q70SMSTelefono tel = (Q70SMSTelefono) telefonos.get(i);
            if (identificador.equals(tel.getIdentificador()))
            {
                return tel;
            }
        }
        return null;
    }

    /**
     * Elimina el tel&eacute;fono especificado.
     * 
     * @param identificador
     *            El identificador del elemento
     */
    public void removeTelefono(String identificador)
    {

        telefonos.remove(getTelefono(identificador));
    }

    /**
     * Permite agregar una lista de objetos T&eacute;lefono al mensaje.
     * 
     * @param listaTelefonos
     *            La lista de tel&eacute;fonos
     */
    public void setAllTelefonos(ArrayList listaTelefonos)
    {

        telefonos.addAll(listaTelefonos);
    }

    /**
     * Obtiene todos los objetos SMS Telefono existentes en el elemento.
     * 
     * @return una lista con todos los objetos de tipo SMS Telefono
     */
    public ArrayList getAllTelefonos()
    {

        return telefonos;
    }

    /**
     * Elimina todos los objetos SMS Telefono existentes en el elemento.
     */
    public void removeAllTelefonos()
    {

        telefonos.clear();
    }
}
