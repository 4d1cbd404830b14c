package es.solmevo.frmk.infraestructura.seguridad;

import javax.servlet.http.HttpServletRequest;

import n38a.exe.N38APISesion;
import n38c.exe.N38API;

/**
 * Clase que ofrece las operaciones de interacci&oacute;n con los sistemas de autenticaci&oacute;n.
 * Esta clase permite obtener la informaci&oacute;n del usuario de una sesi&oacute;n.<br/>
 * Se trata de una clase de patr&oacute;n singleton. La recuperaci&oacute;n de la instancia se har&aacute; con
 * "getSingleton".
 * 
 * 
 */
public class Q70GestorSeguridad implements Q70GestorSeguridadInterface
{
    private static final Q70GestorSeguridad SINGLETON = new Q70GestorSeguridad();

    /** La sesion del api detras de la informacion de seguridad; sin ella, Q70LogonException. */
    private static N38APISesion sesion(Q70InformacionSeguridadInterface infSeguridad) throws Q70LogonException
    {
        N38APISesion api = infSeguridad instanceof Q70InformacionSeguridadUsuario
                ? ((Q70InformacionSeguridadUsuario) infSeguridad).api
                : infSeguridad instanceof Q70InformacionSeguridadAplicacion
                        ? ((Q70InformacionSeguridadAplicacion) infSeguridad).sesion : null;
        if (api == null)
        {
            throw new Q70LogonException(Q70GestorSeguridad.class.getName(), "sesion", "No hay sesion iniciada", null);
        }
        return api;
    }

    private static Q70AuthorizationException noAutorizado(String metodo, String recurso)
    {
        return new Q70AuthorizationException(Q70GestorSeguridad.class.getName(), metodo, "No autorizado: " + recurso, null);
    }

    /**
     * M&eacute;todo para crear objetos <code>Q70InformacionSeguridadAplicacion</code>
     * 
     * @return Instancia con los datos de la sesi&oacute;n de api relacionados con la aplicacion,
     *         <code>Q70InformacionSeguridadAplicacion</code>
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public Q70InformacionSeguridadAplicacion createSecurityApplicationInfo(String aplicacion)
            throws Q70SeguridadException
    {

        return new Q70InformacionSeguridadAplicacion(aplicacion);
    }

    /**
     * M&eacute;todo para destruir sesiones del sistema de autorizaci&oacute;n.
     * 
     * @param infSeguridad
     *            Informaci&oacute;n de seguridad sobre la aplicaci&oacute;n o el usuario y que contiene la
     *            informaci&oacute;n de la sesi&oacute;n
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public void destroySession(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException
    {

        if (infSeguridad instanceof Q70InformacionSeguridadUsuario)
        {
            ((Q70InformacionSeguridadUsuario) infSeguridad).setTestToolKit(null);
        }
        else
        {
            ((Q70InformacionSeguridadAplicacion) infSeguridad).sesion = null;
        }
    }

    /**
     * M&eacute;todo para reconstruir los valores de un objeto <code>Q70InformacionSeguridadAplicacion</code>
     * 
     * @param infSesion
     *            Instancia a reconstruir
     * @param aplicacion
     *            Id de Aplicacion
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public void rebuildAppSecurityInfo(Q70InformacionSeguridadInterface infSesion, String aplicacion)
            throws Q70SeguridadException
    {

        ((Q70InformacionSeguridadAplicacion) infSesion).sesion = new N38APISesion(aplicacion);
    }

    /**
     * Obtiene los datos de la sesi&oacute;n. A partir de la entidad por defecto obtiene los datos del usuario.
     * 
     * @param request
     *            Objeto <code>HttpServletRequest</code> proporcionando los datos de contexto
     * @return Instancia con los datos de la sesi&oacute;n, <code>Q70InformacionSeguridadUsuario</code>
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public Q70InformacionSeguridadUsuario createSecurityUserInfo(HttpServletRequest request)
            throws Q70SeguridadException, Q70LogonException
    {

        return new Q70InformacionSeguridadUsuario(request);
    }

    /**
     * Reconstruye nuevamente los datos de la sesi&oacute;n.
     * 
     * @param infSesion
     *            Instancia a reconstruir
     * @param request
     *            Objeto <code>HttpServletRequest</code> proporcionando los datos de contexto
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public void rebuildUserSecurityInfo(Q70InformacionSeguridadUsuario infSesion, HttpServletRequest request)
            throws Q70SeguridadException, Q70LogonException
    {

        infSesion.setTestToolKit(new Q70InformacionSeguridadUsuario(request).api);
    }

    /**
     * Comprueba un item de seguridad digital externo.
     * 
     * @param infSeguridad
     *            Valor clave identificador de la sesi&oacute;n
     * @param uidItemSeguridad
     *            Identificador del item de seguridad tal y como es proporcionado en la aplicaci&oacute;n final
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @exception Q70AuthorizationException
     *                Si no se dispone de autorizaci&oacute;n para el recurso
     * @exception Q70LogonException
     *                Si el usuario no ha sido autenticado a&uacute;n
     */
    public void checkItemSeguridad(Q70InformacionSeguridadInterface infSeguridad, String uidItemSeguridad)
            throws Q70SeguridadException, Q70LogonException, Q70AuthorizationException
    {

        getItemSeguridad(infSeguridad, uidItemSeguridad);
    }

    /**
     * Obtiene un item de seguridad digital externo.
     * 
     * @param infSeguridad
     *            Valor clave identificador de la sesi&oacute;n
     * @param uidItemSeguridad
     *            Identificador del item de seguridad tal y como es proporcionado en la aplicaci&oacute;n final
     * @return Item de seguridad digital
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @exception Q70AuthorizationException
     *                Si no se dispone de autorizaci&oacute;n para el recurso
     * @exception Q70LogonException
     *                Si el usuario no ha sido autenticado a&uacute;n
     */
    public String getItemSeguridad(Q70InformacionSeguridadInterface infSeguridad, String uidItemSeguridad)
            throws Q70SeguridadException, Q70LogonException, Q70AuthorizationException
    {

        String item = sesion(infSeguridad).getItem(uidItemSeguridad);
        if (item == null)
        {
            throw noAutorizado("getItemSeguridad", uidItemSeguridad);
        }
        return item;
    }

    /**
     * M&eacute;todo para comprobar si una funcionalidad est&aacute; autorizada o no
     * 
     * @param usuarioInf
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @param aplicacion
     *            Nombre de la aplicaci&oacute;n autorizada
     * @param funcionAutorizacion
     *            Funci&oacute;n
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @exception Q70AuthorizationException
     *                Si no se dispone de autorizaci&oacute;n para el recurso
     * @exception Q70LogonException
     *                Si el usuario no ha sido autenticado a&uacute;n
     */
    public void checkAuthorization(Q70InformacionSeguridadUsuario usuarioInf, String aplicacion,
            String funcionAutorizacion) throws Q70SeguridadException, Q70AuthorizationException, Q70LogonException
    {

        if (!((N38API) sesion(usuarioInf)).autorizado(aplicacion, funcionAutorizacion))
        {
            throw noAutorizado("checkAuthorization", aplicacion + "." + funcionAutorizacion);
        }
    }

    /**
     * M&eacute;todo para obtener datos del usuario de BBDD a partir de su identificador en el sistema de autenticaci&oacute;n
     * 
     * @param usuarioInf
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @param recurso
     *            Recurso para el cual se obtiene el usuario de BBDD
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @exception Q70AuthorizationException
     *                Si no se dispone de autorizaci&oacute;n para el recurso
     * @exception Q70LogonException
     *                Si el usuario no ha sido autenticado a&uacute;n
     * @return Usuario y Password que se utilizar&aacute; para este usuario
     */
    public String[] getDBUser(Q70InformacionSeguridadUsuario usuarioInf, String recurso) throws Q70SeguridadException,
            Q70AuthorizationException, Q70LogonException
    {

        String[] usuarioBD = ((N38API) sesion(usuarioInf)).getUsuarioBD(recurso);
        if (usuarioBD == null)
        {
            throw noAutorizado("getDBUser", recurso);
        }
        return usuarioBD;
    }

    /**
     * Obtiene el modo de visualizaci&oacute;n de un customTag a partir de las propiedades del recurso de seguridad digital
     * externa.
     * 
     * @param usuarioInf
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @param aplicacion
     *            Aplicaci&oacute;n autorizada
     * @param secureId
     *            Identificador del secureId del customTag
     * @throws Q70SeguridadException
     *             Si se produce alg&uacute;n error
     * @throws Q70LogonException
     *             Si el usuario no ha sido autenticado a&uacute;n
     */
    public int getCustomTagDisplayMode(Q70InformacionSeguridadUsuario usuarioInf, String aplicacion, String secureId)
            throws Q70SeguridadException, Q70LogonException
    {

        return ((N38API) sesion(usuarioInf)).getModoVisualizacion(aplicacion, secureId);
    }

    /**
     * Obtiene un dato basado en Xpath de la sesi&oacute;n.
     * 
     * @param infSeguridad
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @param valor
     *            Expresi&oacute;n Xpath para recuperar el dato
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @return El objeto recuperado o null si no existe o habi&eacute;ndose lanzado una excepci&oacute;n no ha podido
     *         generarse un Log de nivel WARNING
     */
    public Object getSessionSecurityInf(Q70InformacionSeguridadInterface infSeguridad, String valor)
            throws Q70SeguridadException
    {

        return infSeguridad.getSessionSecurityInf(valor);
    }

    /**
     * M&eacute;todo que indica si el objeto est&aacute;n inicializado o no
     * 
     * @param infSeguridad
     *            Objeto <code>Q70InformacionSeguridadInterface</code> con los datos de autenticaci&oacute;n del usuario
     * @return Inidica si el objeto est&aacute; inicializado o no
     */
    public boolean isInitialized(Q70InformacionSeguridadInterface infSeguridad)
    {

        try
        {
            return sesion(infSeguridad) != null;
        }
        catch (Q70LogonException e)
        {
            return false;
        }
    }

    /**
     * Devuelve la instancia singleton.
     * 
     * @return Instancia de la clase
     */
    public static Q70GestorSeguridad getSingleton()
    {

        return SINGLETON;
    }

    /**
     * Devuelve el identificador de la sesi&oacute;n remota del usuario.
     * 
     * @param infSeguridad
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @return Identificador en el sistema remoto e la sesi&oacute;n del usuario
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    @Override
    public String getSessionId(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException
    {

        return (String) getSessionSecurityInf(infSeguridad, "/n38/sesion");
    }

    /**
     * Devuelve el identificador de la entidad
     * 
     * @param infSeguridad
     *            Objeto <code>Q70InformacionSeguridadUsuario</code> con los datos de autenticaci&oacute;n del usuario
     * @return Identificador de la entidad
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public String getSessionOrganization(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException
    {

        return (String) getSessionSecurityInf(infSeguridad, "/n38/organizacion");
    }

    /**
     * Devuelve la entidad de la sesi&oacute;n.
     * 
     * @param infSeguridad
     *            Objeto <code>Q70InformacionSeguridadInterface</code> con los datos de autenticaci&oacute;n
     * @return Entidad de la sesi&oacute;n
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public String getSessionEntity(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException
    {

        return (String) getSessionSecurityInf(infSeguridad, "/n38/entidad");
    }

}
