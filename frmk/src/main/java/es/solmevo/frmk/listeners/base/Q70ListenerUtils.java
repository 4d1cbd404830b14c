package es.solmevo.frmk.listeners.base;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private static final String FICHERO_APLICACION = "q70Aplicacion.properties";
    private static final String FICHERO_GLOBAL = "q70Global.properties";
    private static final Map cacheProperties = new HashMap();
    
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
        // El idioma del contexto de sesion; si no hay, el del locale de la peticion.
        Q70ContextoEJIE contexto = (Q70ContextoEJIE) req.getSession().getAttribute("contexto");
        String idioma = (contexto == null) ? null : (String) contexto.get("idioma");
        return (idioma != null) ? idioma : req.getLocale().getLanguage();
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
        // Atributo de sesion idioma.<strKey>; las dos siguientes leen esa clave de la
        // configuracion de aplicacion y de la global.
        return (String) req.getSession().getAttribute("idioma." + strKey);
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
        return getApplicationProperty("idioma." + strKey);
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
        return getGlobalProperty("idioma." + strKey);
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
        Q70ContextoEJIE contexto = (Q70ContextoEJIE) req.getSession().getAttribute("contexto");
        if (contexto == null) {
            contexto = new Q70ContextoEJIE();
            req.getSession().setAttribute("contexto", contexto);
        }
        contexto.set("idioma", newLanguage);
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
        return loadProperties(FICHERO_APLICACION, true).getProperty(key);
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
        // The trace component is not used.
        return loadProperties(fichero, true).getProperty(key);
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
        return loadProperties(FICHERO_GLOBAL, true).getProperty(key);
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
        // Propiedad uri.remota.<key> de la aplicacion o, si no esta, la global.
        String uri = getApplicationProperty("uri.remota." + key);
        if (uri == null) {
            uri = getGlobalProperty("uri.remota." + key);
        }
        if (uri == null) {
            throw new Q70OperacionDePresentacionException(Q70ListenerUtils.class.toString(), "getRemoteURI",
                    "No se ha definido la propiedad uri.remota." + key, null);
        }
        return uri;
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
		// La ruta seguida del nombre; null si falta alguna de las dos propiedades.
		return unirURI(getGlobalProperty(key1), getGlobalProperty(key2));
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
		return unirURI(getApplicationProperty(key1), getApplicationProperty(key2));
	};

	private static String unirURI(String ruta, String nombre) {
		return (ruta == null || nombre == null) ? null : ruta + nombre;
	}
    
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
        // Anula el contexto guardado del usuario.
        Q70SesionDatos.getSingleton().doRemoveContextosDeSesion(contextoUsuario);
    };
    
    /**
     * Loads the file from the classpath (names ending in .xml with Properties.loadFromXML). A file
     * that is not found gives empty Properties. With cachearProperties the result is kept and
     * reused.
     */
    public static Properties loadProperties( String ficheroConfiguracion, boolean cachearProperties )
    {
    	synchronized (cacheProperties) {
    		Properties properties = (Properties) cacheProperties.get(ficheroConfiguracion);
    		if (properties != null) {
    			return properties;
    		}
    		properties = new Properties();
    		ClassLoader cl = Thread.currentThread().getContextClassLoader();
    		if (cl == null) {
    			cl = Q70ListenerUtils.class.getClassLoader();
    		}
    		String recurso = ficheroConfiguracion.startsWith("/") ? ficheroConfiguracion.substring(1) : ficheroConfiguracion;
    		InputStream in = cl.getResourceAsStream(recurso);
    		if (in != null) {
    			try {
    				if (recurso.endsWith(".xml")) {
    					properties.loadFromXML(in);
    				} else {
    					properties.load(in);
    				}
    			} catch (IOException e) {
    				throw new IllegalStateException("No se ha podido leer " + ficheroConfiguracion + ": " + e.getMessage());
    			} finally {
    				try {
    					in.close();
    				} catch (IOException e) {
    					// nada que hacer
    				}
    			}
    		}
    		if (cachearProperties) {
    			cacheProperties.put(ficheroConfiguracion, properties);
    		}
    		return properties;
    	}
    }

    /**
     * Vacia la cache de loadProperties y devuelve los nombres de los ficheros que tenia.
     */
    public static List vaciarCacheProperties() {
    	synchronized (cacheProperties) {
    		List ficheros = new ArrayList(cacheProperties.keySet());
    		cacheProperties.clear();
    		return ficheros;
    	}
    }
}
