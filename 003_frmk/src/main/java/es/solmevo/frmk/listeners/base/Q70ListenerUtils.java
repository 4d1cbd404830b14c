package es.solmevo.frmk.listeners.base;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Librería con utilidades que el sistema va a usar basándose en la información de configuración proveída en los ficheros 
 * XML propios de este subsistema. 
 * </p>
 */
public class Q70ListenerUtils 
{
    
    /**
     * <p>
     * Obtiene el identificador de idioma a usar en la petición.
     * </p>
     * 
     * @param req
     *         <p>peticion HTTP
     *         </p>
     * 
     * @return El identificador del idioma
     */
    
    public static String getLanguage( HttpServletRequest req ) {
        // Returns null for every request, so callers must supply their own default language.
        return null;
    };
    
    /**
     * <p>
     * Obtiene el idioma para un ámbito determinado de la aplicación 
     * </p>
     * @param req
     *         <p>peticion HTTP
     *         </p>
     * @param strKey
     *         <p>Identificador del componente
     *         </p>
     * 
     */
    
    public static String getSharedLanguage( HttpServletRequest req, String strKey ) {
        // Returns null for any key. The same holds for the application-group and global lookups
        // below.
        return null;
    };
    
    /**
     * <p>
     * Obtiene el idioma del grupo de aplicaciones
     * </p>
     * @param req
     *         <p>peticion HTTP
     *         </p>
     * @param strKey
     *         <p>Identificador del componente
     *         </p>
     * 
     */
    
    public static String getAppGroupLanguage( HttpServletRequest req, String strKey ) {
        // Returns null whatever strKey is.
        return null;
    };
    
    /**
     * <p>
     * Obtiene el idioma global
     * </p>
     * @param req
     *         <p>peticion HTTP
     *         </p>
     * @param strKey
     *         <p>Identificador del componente
     *         </p>
     * 
     */
    
    public static String getGlobalLanguage( HttpServletRequest req, String strKey ) {
        // Returns null for every request and key.
        return null;
    };
    
    /**
     * <p>
     * Actualiza el contexto con un nuevo valor de idioma
     * </p>
     *          
     * @param newLanguage
     *         <p>Nuevo valor de lenguaje
     *         </p>
     */
    
    public static void updateLanguage(HttpServletRequest req,  String newLanguage) {
    };
    
    /**
     * <p>
     * Obtiene el valor de una propiedad de la aplicación.
     * </p>
     * 
     * @param key
     *         Identificador de la propiedad cuyo valor se desea obtener
     * 
     * @return
     *         <p>El valor asociado a la propiedad deseada
     *         </p>
     */
    
    public static String getApplicationProperty( String key ) {
        // Returns null for any key, existing or not.
        return null;
    };
    
    /**
     * <p>
     * Obtiene el valor de una propiedad de un fichero de propiedades.
     * </p>
     * 
     * @param componenteTraza
     *         Componente de traza
     * @param fichero
     *         Ruta del fichero de propiedades
     * @param key
     *         Identificador de la propiedad cuyo valor se desea obtener
     * 
     * @return
     *         <p>El valor asociado a la propiedad deseada
     *         </p>
     */
    
    public static String getApplicationProperty(String componenteTraza, String fichero, String key) {
        // Returns null. The file is not opened and the trace component is not used.
        return null;
    };
    
    /**
     * <p>
     * Obtiene el valor de una propiedad global.
     * </p>
     * 
     * @param key
     *         Identificador de la propiedad cuyo valor se desea obtener
     * 
     * @return
     *         <p>El valor asociado a la propiedad deseada
     *         </p>
     */
    
    public static String getGlobalProperty( String key ) {
        // Returns null for every key.
        return null;
    };
    
    /**
     * <p>
     * Obtiene la URI remota correspondiente a una URI enmascarada.
     * </p>
     * @param key
     *         <p>URI enmascarada  
     *         </p>
     * @param session
     *         <p>Sesión HTTP
     *         </p>
     */
    
    public static String getRemoteURI( String key, HttpSession session ) throws Q70OperacionDePresentacionException {
        // Declares a checked exception but returns null without throwing, so callers must handle
        // both outcomes.
        return null;
    };
       
	/**
	 * <p>
	 * Obtiene la URI de un recurso global a partir de dos claves de configuración.
	 * </p>
	 * @param key1
	 *         <p>Clave de la ruta del recurso
	 *         </p>
	 * @param key2
	 *         <p>Clave del nombre del recurso
	 *         </p>
	 */
	public static String getGlobalResourceURI( String key1, String key2 ) {
		// Returns null whatever the two keys are.
		return null;
	};
   
	/**
	 * <p>Obtiene la URI de un recurso de la aplicación a partir de dos claves de configuración.</p>
	 * 
	 * @param key1
	 *            {@code String}, la clave de la propiedad de ruta del recurso.
	 * @param key2
	 *            {@code String}, la clave de la propiedad del nombre de archivo
	 *            de recurso.
	 * @return {@code String}, la URI del recurso.
	 */
	public static String getApplicationResourceURI(String key1, String key2) {
		// Returns null for any pair of keys.
		return null;
	};
    
    /**
     * <p>
     * Método diseñado para forzar la desconexión de un usuario en la aplicación.
     * </p>
     * 
     * @param contextoUsuario
     *         <p>Contexto del usuario a desconectar
     *         </p>
     * 
     */
    
    public static void desconectarUsuario( Q70ContextoEJIE contextoUsuario ) throws Q70FrameworkException {
    };
    
    /**
     * Returns null for any file and either caching flag. Check the result before calling
     * getProperty.
     */
    public static Properties loadProperties( String ficheroConfiguracion, boolean cachearProperties )
    {
    	// The caching flag has no effect on this result.
    	return null;
    }
}
