package es.solmevo.frmk.infraestructura.sms;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;
import es.solmevo.frmk.infraestructura.seguridad.Q70GestorSeguridad;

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
    private ArrayList mensajes = new ArrayList();

    private String mailRemitente;

    private String nombreRemitente;

    private String urlPasarelaSMS;

    private String n38Sesion;

    private Integer tipoRemitente;

    /** Constructor vacio para la creaci&oacute;n de peticiones. */
    public Q70SMSPeticion()
    {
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

        addMensaje(nuevoMensaje);
        this.nombreRemitente = nombreRemitente;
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

        mensajes.addAll(listaMensajes);
        this.nombreRemitente = nombreRemitente;
    }

    /**
     * Devuelve la direcci&oacute;n de correo donde ser&aacute;n enviadas todas las notificaciones de env&iacute;o de SMS.
     * 
     * @return la direcci&oacute;n de correo
     */
    public String getMailRemitente()
    {

        return mailRemitente;
    }

    /**
     * Define la direcci&oacute;n de correo donde ser&aacute;n enviadas todas las notificaciones de env&iacute;o de SMS.
     * 
     * @param nuevaDir
     *            La direcci&oacute;n de correo destino
     */
    public void setMailRemitente(String nuevaDir)
    {

        mailRemitente = nuevaDir;
    }

    /**
     * Devuelve el nombre del remitente asociado con la pasarela de env&iacute;o de SMS empleada.
     * 
     * @return El nombre que se muestra del remitente
     */
    public String getNombreRemitente()
    {

        return nombreRemitente;
    }

    /**
     * Define el nombre del remitente que se colocar&aacute; como nombre del destino en la pasarela de SMS.
     * 
     * @param nombreRemitente
     *            Nombre del remitente de la petici&oacute;n
     */
    public void setNombreRemitente(String nombreRemitente)
    {

        this.nombreRemitente = nombreRemitente;
    }

    /**
     * Devuelve la URL asociada a la pasarela de env&iacute;o de SMS a donde se enviar&aacute;n todas nuestras peticiones.
     * 
     * @return URL de la pasarela
     */
    public String getUrlPasarelaSMS()
    {

        return urlPasarelaSMS;
    }

    /**
     * Define la URL a la pasarela de env&iacute;o de SMS.
     * 
     * @param nuevaUrl
     *            URL nueva a la que apuntar
     */
    public void setUrlPasarelaSMS(String nuevaUrl)
    {

        urlPasarelaSMS = nuevaUrl;
    }

    /**
     * Agrega un mensaje nuevo.
     * 
     * @param nuevoMensaje
     *            El mensaje que se quiere agregar
     */
    public void addMensaje(Q70SMSMessage nuevoMensaje)
    {

        mensajes.add(nuevoMensaje);
    }

    /**
     * Devuelve todos los mensajes existentes en la petici&oacute;n de SMS actual.
     * 
     * @return Todos los mensajes
     */
    public ArrayList getAllMensajes()
    {

        return mensajes;
    }

    /**
     * Elimina todos los mensajes existentes en la petici&oacute;n de SMS.
     */
    public void removeAllMensajes()
    {

        mensajes.clear();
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

        // El remitente es el usuario de la peticion.
        setN38Sesion(Q70Constantes.REMITENTE_NORMAL, request);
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

        // Una aplicacion remitente (su id es el contexto de la peticion) tiene su propia sesion; si
        // no, la del usuario autenticado. Q70Constantes crea los tipos con new Integer: se comparan
        // con equals.
        try
        {
            Q70GestorSeguridad gestor = Q70GestorSeguridad.getSingleton();
            n38Sesion = gestor.getSessionId(Q70Constantes.REMITENTE_APLICACION.equals(tipoRemitente)
                    ? gestor.createSecurityApplicationInfo(request.getContextPath())
                    : gestor.createSecurityUserInfo(request));
            this.tipoRemitente = tipoRemitente;
        }
        catch (Q70FrameworkException e)
        {
            throw new Q70SMSException(getClass().getName(), "setN38Sesion", e.getMessage(), e);
        }
    }

    /**
     * Devolver&aacute; el identificador de la sesi&oacute;n temporal del remitente del mensaje.
     * 
     * @return valor
     */
    public String getN38Sesion()
    {

        return n38Sesion;
    }

    /**
     * Devuelve el tipo del identificador
     * 
     * @return El tipo del identificador
     */
    public Integer getTipoRemitente()
    {

        return tipoRemitente;
    }

}
