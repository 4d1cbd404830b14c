package es.solmevo.frmk.infraestructura.seguridad;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import n38a.exe.N38APISesion;

/**
 * Informaci&oacute;n de seguridad de una sesi&oacute;n de Aplicaci&oacute;n.<br/>
 * Proporciona una interfaz de acceso a todos los datos que proporciona un sistema de autenticaci&oacute;n
 * 
 */
public class Q70InformacionSeguridadAplicacion implements Q70InformacionSeguridadInterface, Externalizable
{
    N38APISesion sesion;

    /**
     * Constructor para inicializaci&oacute;n del objeto de seguridad
     * 
     * @param aplicacion
     *            Id de Aplicacion
     */
    public Q70InformacionSeguridadAplicacion(String aplicacion) throws Q70SeguridadException
    {
        sesion = new N38APISesion(aplicacion);
    }

    /**
     * Constructor
     */
    public Q70InformacionSeguridadAplicacion()
    {

        // Externalizable needs this public no-argument constructor to instantiate the class before
        // readExternal runs.
    }

    /**
     * Obtiene un dato basado en Xpath de la sesi&oacute;n.
     * 
     * @param query
     *            Expresi&oacute;n Xpath para recuperar el dato
     * @exception Q70SeguridadException
     *                En cualquier situaci&oacute;n errores producidos
     * @return El objeto recuperado o null si no existe o habi&eacute;ndose lanzado una excepci&oacute;n no ha podido
     *         generarse un Log de nivel WARNING
     */
    public Object getSessionSecurityInf(String query) throws Q70SeguridadException
    {

        return Q70InformacionSeguridadUsuario.consultar(sesion, query);
    }

    /**
     * @return el objeto getXLNESessionTolkit recuperado o null si no existe o hab&iacute;ndose lanzado una
     *         excepci&oacute;n no ha podido generarse un Log de nivel WARNING
     */
    public N38APISesion getXLNESessionTolkit() throws Q70SeguridadException
    {

        return sesion;
    }

    /**
     * Devuelve el Id. de la aplicaci&oacute;n autenticada
     * 
     * @return getAplicacion recuperado o null si no existe o hab&iacute;ndose lanzado una excepci&oacute;n no ha podido
     *         generarse un Log de nivel WARNING
     */
    public String toString()
    {

        return sesion.getAplicacion();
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

        sesion = (N38APISesion) oi.readObject();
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

        oo.writeObject(sesion);
    }
}
