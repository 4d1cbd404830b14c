package es.solmevo.frmk.infraestructura.internacionalizacion;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.util.List;
import java.util.Properties;

import javax.servlet.jsp.PageContext;

/**
 * Looks up messages by key, optionally narrowed by scope, language and format arguments.
 */
public class Q70GestorMensajesi18n implements Q70GestorMensajes {

	private static final Q70GestorMensajesi18n SINGLETON = new Q70GestorMensajesi18n();

	/**
	 * JSP variant that also takes the page context and an implementation name.
	 */
	public String getMessage(PageContext pageContext, String nombreImplementacion, String key, String languaje, Object[] args) {
		return null;
	}

	public Properties getProperties(String languaje) throws Q70GestorMensajesException {
		return null;
	}
	
	public Properties getProperties(String aScope, String languaje) throws Q70GestorMensajesException {
		return null;
	}
	
	/**
	 * Overloads without a scope declare no checked exception. Those taking a scope or scope list
	 * declare Q70GestorMensajesException.
	 */
	public String getMessage(String key) {
		return null;
	}
	
	public String getMessage(String key, Object[] args) {
		return null;
	}
	
	public String getMessage(String key, String languaje, Object[] arg1) {
		return null;
	}
	
	
	/**
	 * Reads key from the classpath file aScope_languaje.properties; null when it is not there.
	 */
	public String getMessage(String aScope, String key, String languaje) throws Q70GestorMensajesException {
		return Q70ListenerUtils.loadProperties(aScope + "_" + languaje + ".properties", true).getProperty(key);
	}
	
	public String getMessage(String aScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException {
		return null;
	}
	
	
	/**
	 * Takes a list of scopes where the other overloads take a single one.
	 */
	public String getMessage(List aListaScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException {
		return null;
	}
	
	public static Q70GestorMensajesi18n getSingleton() {
		return SINGLETON;
	}
		
	
}
