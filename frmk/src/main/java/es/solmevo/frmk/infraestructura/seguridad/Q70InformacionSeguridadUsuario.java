package es.solmevo.frmk.infraestructura.seguridad;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.servlet.http.HttpServletRequest;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import n38a.exe.N38APISesion;
import n38c.exe.N38API;

import org.w3c.dom.Node;

/**
 * Informaci&oacute;n de seguridad del usuario.<br/>
 * Proporciona una interfaz de acceso a los datos de los usuarios proporcionados por el sistema de autenticaci&oacute;n.
 * La informaci&oacute;n se obtiene a traves de un objeto del api. Clonar en base a la referencia del objeto, ahorra
 * muchos recursos.<br/>
 * Este objeto se almacenar&aacute; en la sesi&oacute;n del usuario para que est&eacute; disponible a lo largo de todo
 * el ciclo de vida de la sesi&oacute;n del usuario.
 * 
 * 
 */
public class Q70InformacionSeguridadUsuario implements Q70InformacionSeguridadInterface, Externalizable
{
    N38API api;

    /** Constructor vacio. */
    public Q70InformacionSeguridadUsuario()
    {

    }

    /**
     * Constructor que genera el objeto con el codigo de usuario
     * 
     * @param request
     *            HttpServletRequest
     * @throws Q70LogonException
     *             Si se produce algun error de logon
     */
    public Q70InformacionSeguridadUsuario(HttpServletRequest request) throws Q70SeguridadException, Q70LogonException
    {
        api = new N38API(request);
        if (api.getUsuario() == null)
        {
            throw new Q70LogonException(getClass().getName(), "Q70InformacionSeguridadUsuario",
                    "No hay usuario autenticado", null);
        }
    }

    /**
     * Obtiene un dato basado en Xpath de la sesi&oacute;n.
     * 
     * @param query
     *            Expresi&oacute;n Xpath para recuperar el dato
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @return El objeto recuperado o null si no existe o habiendose lanzado una excepci&oacute;n no ha podido
     *         generarse un Log de nivel WARNING
     */
    public Object getSessionSecurityInf(String query) throws Q70SeguridadException
    {

        return consultar(api, query);
    }

    /** Evalua la expresion Xpath sobre los datos de la sesion; da el texto del nodo, o null (tambien sin sesion). */
    static Object consultar(N38APISesion sesion, String query) throws Q70SeguridadException
    {
        try
        {
            Node nodo = sesion == null ? null
                    : (Node) XPathFactory.newInstance().newXPath().evaluate(query, sesion.getSesion(), XPathConstants.NODE);
            return nodo == null ? null : nodo.getTextContent();
        }
        catch (XPathExpressionException e)
        {
            throw new Q70SeguridadException(Q70InformacionSeguridadUsuario.class.getName(), "consultar", e.getMessage(), e);
        }
    }

    /**
     * Obtiene el valor del API del sistema de autenticaci&oacute;n.
     * 
     * @return la sesion de XLNE
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     */
    public N38API getXLNESessionTolkit() throws Q70SeguridadException
    {

        return api;
    }

    /**
     * Metodo para establecer objeto Api Tol Kit (Test)
     * 
     * @param unN38API
     *            La API TOLKIT
     */
    void setTestToolKit(N38API unN38API)
    {

        api = unN38API;
    }

    /**
     * Obtiene el valor en formato cadena
     * 
     * @return el usuario
     */
    public String toString()
    {

        return api.getUsuario();
    }

    /**
     * Reconstruye el objeto contenido en el Objeto ObjectInput
     * 
     * @param oi
     *            Objeto ObjectInput que contiene el objeto almacenado
     * @throws IOException
     *             Si se produce alg&uacute;n error de entrada-salida
     * @throws ClassNotFoundException
     *             No se encuentra la clase adecuada en el contexto
     */
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {

        api = (N38API) oi.readObject();
    }

    /**
     * Realiza el almacenamiento del objeto actual en el objeto ObjectOutput que se recibe como par&aacute;metro
     * 
     * @param oo
     *            Objeto ObjectOutput donde almacena el objeto
     * @throws IOException
     *             Si se produce alg&uacute;n error de entrada-salida
     */
    public void writeExternal(ObjectOutput oo) throws IOException
    {

        oo.writeObject(api);
    }

}
