package es.solmevo.frmk.infraestructura.seguridad;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.servlet.http.HttpServletRequest;

import n38c.exe.N38API;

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

        // Returns null for every Xpath query, null included, and throws nothing.
        return null;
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

        // Returns null even after setTestToolKit has been called, since the supplied N38API is not
        // kept.
        return null;
    }

    /**
     * Metodo para establecer objeto Api Tol Kit (Test)
     * 
     * @param unN38API
     *            La API TOLKIT
     */
    void setTestToolKit(N38API unN38API)
    {

        // Package-private, so only code in this package can call it; the argument is ignored and
        // getXLNESessionTolkit still returns null.
        ;

    }

    /**
     * Obtiene el valor en formato cadena
     * 
     * @return el usuario
     */
    public String toString()
    {

        // Returns null instead of the user; logging it through concatenation prints "null".
        return null;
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

        // Reads nothing, matching writeExternal, so a deserialized object carries no user data.
        ;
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

        // Writes nothing to oo; any state that must survive serialization of the session has to be
        // written here and read back in the same order by readExternal.
        ;
    }

}
