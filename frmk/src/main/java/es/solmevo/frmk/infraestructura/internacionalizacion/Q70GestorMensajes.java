/*
 * Declares lookup of localized messages and property sets: by key alone, with a language and
 * format arguments, within one scope or a list of scopes, or for a JSP page context and a named
 * implementation.
 */
package es.solmevo.frmk.infraestructura.internacionalizacion;

import java.util.List;
import java.util.Properties;

import javax.servlet.jsp.PageContext;

public interface Q70GestorMensajes {

	String getMessage(PageContext pageContext, String nombreImplementacion, String key, String languaje, Object[] args);

	Properties getProperties(String languaje) throws Q70GestorMensajesException;

	Properties getProperties(String aScope, String languaje) throws Q70GestorMensajesException;

	String getMessage(String key);

	String getMessage(String key, Object[] args);

	String getMessage(String key, String languaje, Object[] args);

	String getMessage(String aScope, String key, String languaje) throws Q70GestorMensajesException;

	String getMessage(String aScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException;

	/**
	 * Takes a list of scopes in place of a single scope.
	 */
	String getMessage(List aListaScope, String aClave, String aIdioma, Object[] args) throws Q70GestorMensajesException;
}
