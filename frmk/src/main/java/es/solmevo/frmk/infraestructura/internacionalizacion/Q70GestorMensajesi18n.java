package es.solmevo.frmk.infraestructura.internacionalizacion;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Looks up messages by key, optionally narrowed by scope, language and format arguments.
 */
public class Q70GestorMensajesi18n implements Q70GestorMensajes {

	private static final Q70GestorMensajesi18n SINGLETON = new Q70GestorMensajesi18n();

	/**
	 * JSP variant that also takes the page context and an implementation name: the name is the
	 * scope; without a language, the one of the page's request.
	 */
	public String getMessage(PageContext pageContext, String nombreImplementacion, String key, String languaje, Object[] args) {
		if (languaje == null) {
			languaje = Q70ListenerUtils.getLanguage((HttpServletRequest) pageContext.getRequest());
		}
		try {
			return getMessage(nombreImplementacion, key, languaje, args);
		} catch (Q70GestorMensajesException e) {
			return null;
		}
	}

	public Properties getProperties(String languaje) throws Q70GestorMensajesException {
		return getProperties(Q70ListenerUtils.getApplicationProperty("mensajes.ambito"), languaje);
	}
	
	/**
	 * The messages of aScope_languaje.properties; none there is a Q70GestorMensajesException.
	 */
	public Properties getProperties(String aScope, String languaje) throws Q70GestorMensajesException {
		Properties mensajes = Q70ListenerUtils.loadProperties(aScope + "_" + languaje + ".properties", true);
		if (mensajes.isEmpty()) {
			throw new Q70GestorMensajesException(getClass().getName(), "getProperties",
					"No hay mensajes para el ambito " + aScope + " y el idioma " + languaje, null);
		}
		return mensajes;
	}
	
	/**
	 * Overloads without a scope declare no checked exception and use the application settings
	 * mensajes.ambito and mensajes.idioma. Those taking a scope or scope list declare
	 * Q70GestorMensajesException.
	 */
	public String getMessage(String key) {
		return getMessage(key, null);
	}
	
	public String getMessage(String key, Object[] args) {
		return getMessage(key, Q70ListenerUtils.getApplicationProperty("mensajes.idioma"), args);
	}
	
	public String getMessage(String key, String languaje, Object[] args) {
		try {
			return getMessage(Q70ListenerUtils.getApplicationProperty("mensajes.ambito"), key, languaje, args);
		} catch (Q70GestorMensajesException e) {
			return null;
		}
	}
	
	
	/**
	 * Reads key from the classpath file aScope_languaje.properties; null when it is not there.
	 */
	public String getMessage(String aScope, String key, String languaje) throws Q70GestorMensajesException {
		return Q70ListenerUtils.loadProperties(aScope + "_" + languaje + ".properties", true).getProperty(key);
	}
	
	/**
	 * The message formatted with args (MessageFormat) when there are any.
	 */
	public String getMessage(String aScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException {
		String mensaje = getMessage(aScope, aClave, aIdioma);
		return (mensaje == null || args == null) ? mensaje : MessageFormat.format(mensaje, args);
	}
	
	
	/**
	 * Takes a list of scopes where the other overloads take a single one: the first that has the key.
	 */
	public String getMessage(List aListaScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException {
		for (Iterator it = aListaScope.iterator(); it.hasNext();) {
			String mensaje = getMessage((String) it.next(), aClave, aIdioma, args);
			if (mensaje != null) {
				return mensaje;
			}
		}
		return null;
	}
	
	public static Q70GestorMensajesi18n getSingleton() {
		return SINGLETON;
	}
		
	
}
