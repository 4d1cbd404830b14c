package es.solmevo.frmk.infraestructura.sms;

import java.io.Serializable;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase que recoge todos aquellos mensajes que son creados en una sesi&oacute;n de usuario o que pertenecen a un proceso interno de la aplicaci&oacute;n de
 * tal manera que se pueden recuperar, modificar o eliminar estos mensajes de forma conjunta.
 * 
 * 
 * 
 */
public class Q70SMSPeticion implements Serializable
{

    /** Constructor vacio para la creaci&oacute;n de peticiones. */
    public Q70SMSPeticion()
    {

        // Leaves every property unset; the getters return null.
        ;
    }

    /**
     * La creaci&oacute;n del mensaje lo ha generado un usuario logado.
     * 
     * @param nuevoMensaje
     *            Mensaje que se quiere enviar
     * @param nombreRemitente
     *            Nombre del remitente de la petici&oacute;n
     */
    public Q70SMSPeticion(Q70SMSMessage nuevoMensaje, String nombreRemitente)
    {

        // Neither nuevoMensaje nor nombreRemitente is kept; getAllMensajes and getNombreRemitente
        // return null afterwards.
        ;
    }

    /**
     * La creaci&oacute;n del mensaje lo ha generado un usuario logado.
     * 
     * @param listaMensajes
     *            Listado de mensaje que se quiere enviar
     * @param nombreRemitente
     *            Nombre del remitente de la petici&oacute;n
     */
    public Q70SMSPeticion(ArrayList listaMensajes, String nombreRemitente)
    {

        // listaMensajes and nombreRemitente are ignored, whether null, empty or populated.
        ;
    }

    /**
     * Devuelve la direcci&oacute;n de correo donde ser&aacute;n enviadas todas las notificaciones de env&iacute;o de SMS.
     * 
     * @return la direcci&oacute;n de correo
     */
    public String getMailRemitente()
    {

        // Always null, even after setMailRemitente.
        return null;
    }

    /**
     * Define la direcci&oacute;n de correo donde ser&aacute;n enviadas todas las notificaciones de env&iacute;o de SMS.
     * 
     * @param nuevaDir
     *            La direcci&oacute;n de correo destino
     */
    public void setMailRemitente(String nuevaDir)
    {

        ;
    }

    /**
     * Devuelve el nombre del remitente asociado con la pasarela de env&iacute;o de SMS empleada.
     * 
     * @return El nombre que se muestra del remitente
     */
    public String getNombreRemitente()
    {

        // Always null, regardless of the constructor or setNombreRemitente.
        return null;
    }

    /**
     * Define el nombre del remitente que se colocar&aacute; como nombre del destino en la pasarela de SMS.
     * 
     * @param nombreRemitente
     *            Nombre del remitente de la petici&oacute;n
     */
    public void setNombreRemitente(String nombreRemitente)
    {

        ;
    }

    /**
     * Devuelve la URL asociada a la pasarela de env&iacute;o de SMS a donde se enviar&aacute;n todas nuestras peticiones.
     * 
     * @return URL de la pasarela
     */
    public String getUrlPasarelaSMS()
    {

        // Always null; callers opening a connection with it must check first.
        return null;
    }

    /**
     * Define la URL a la pasarela de env&iacute;o de SMS.
     * 
     * @param nuevaUrl
     *            URL nueva a la que apuntar
     */
    public void setUrlPasarelaSMS(String nuevaUrl)
    {

        ;
    }

    /**
     * Agrega un mensaje nuevo.
     * 
     * @param nuevoMensaje
     *            El mensaje que se quiere agregar
     */
    public void addMensaje(Q70SMSMessage nuevoMensaje)
    {

        // nuevoMensaje is dropped, null included.
        ;
    }

    /**
     * Devuelve todos los mensajes existentes en la petici&oacute;n de SMS actual.
     * 
     * @return Todos los mensajes
     */
    public ArrayList getAllMensajes()
    {

        // Returns null rather than an empty list.
        return null;
    }

    /**
     * Elimina todos los mensajes existentes en la petici&oacute;n de SMS.
     */
    public void removeAllMensajes()
    {

        ;
    }

    /**
     * Define el identificador de sesi&oacute;n en el sistema de autenticaci&oacute;n relacionado con este remitente. Se asociar&aacute;n datos
     * con el valor del identificador.
     * 
     * @param request
     *            Petici&oacute;n de la que se obtiene la sesi&oacute;n del remitente de mensajes
     * @throws Q70SMSException
     *             En cualquier situaci&oacute;n de error
     */
    public void setN38Sesion(HttpServletRequest request) throws Q70SMSException
    {

        // Does not read request and never throws Q70SMSException; getN38Sesion and
        // getTipoRemitente are unchanged afterwards.
        ;
    }

    /**
     * Define el identificador de sesi&oacute;n en el sistema de autenticaci&oacute;n relacionado con este remitente. Se asociar&aacute;n datos
     * con el valor del identificador.
     * 
     * @param tipoRemitente
     *            Tipo del remitente gestionado en este objeto
     * @param request
     *            Petici&oacute;n de la que se obtiene la sesi&oacute;n del remitente de mensajes
     * @throws Q70SMSException
     *             En cualquier situaci&oacute;n de error
     */
    public void setN38Sesion(Integer tipoRemitente, HttpServletRequest request) throws Q70SMSException
    {

        // Neither argument is stored. Q70Constantes builds REMITENTE_APLICACION and
        // REMITENTE_NORMAL with new Integer, so comparing a type to them with == fails even for
        // equal values; use equals.
        ;
    }

    /**
     * Devolver&aacute; el identificador de la sesi&oacute;n temporal del remitente del mensaje.
     * 
     * @return valor
     */
    public String getN38Sesion()
    {

        // Always null, whichever setN38Sesion overload ran.
        return null;
    }

    /**
     * Devuelve el tipo del identificador
     * 
     * @return El tipo del identificador
     */
    public Integer getTipoRemitente()
    {

        // Always null; unboxing it to compare with 0 or 1 throws NullPointerException.
        return null;
    }

}
