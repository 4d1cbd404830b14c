/*
 * Declares the security manager. It builds and rebuilds security information for an application or
 * a user request, destroys a session, checks and reads security items, checks a user's
 * authorization for an application function, resolves database users and a tag display mode, and
 * reads the session id, organization, entity and other values from a session's security
 * information.
 */
package es.solmevo.frmk.infraestructura.seguridad;

import javax.servlet.http.HttpServletRequest;

public interface Q70GestorSeguridadInterface {

	Q70InformacionSeguridadAplicacion createSecurityApplicationInfo(String aplicacion) throws Q70SeguridadException;

	void destroySession(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException;

	void rebuildAppSecurityInfo(Q70InformacionSeguridadInterface infSesion, String aplicacion) throws Q70SeguridadException;

	/**
	 * Unlike the application variant, building user information can also fail with a logon
	 * exception.
	 */
	Q70InformacionSeguridadUsuario createSecurityUserInfo(HttpServletRequest request) throws Q70SeguridadException, Q70LogonException;

	void rebuildUserSecurityInfo(Q70InformacionSeguridadUsuario infSesion, HttpServletRequest request)
			throws Q70SeguridadException, Q70LogonException;

	void checkItemSeguridad(Q70InformacionSeguridadInterface infSeguridad, String uidItemSeguridad)
			throws Q70SeguridadException, Q70LogonException, Q70AuthorizationException;

	String getItemSeguridad(Q70InformacionSeguridadInterface infSeguridad, String uidItemSeguridad)
			throws Q70SeguridadException, Q70LogonException, Q70AuthorizationException;

	void checkAuthorization(Q70InformacionSeguridadUsuario usuarioInf, String aplicacion, String funcionAutorizacion)
			throws Q70SeguridadException, Q70AuthorizationException, Q70LogonException;

	String[] getDBUser(Q70InformacionSeguridadUsuario usuarioInf, String recurso)
			throws Q70SeguridadException, Q70AuthorizationException, Q70LogonException;

	int getCustomTagDisplayMode(Q70InformacionSeguridadUsuario usuarioInf, String aplicacion, String secureId)
			throws Q70SeguridadException, Q70LogonException;

	Object getSessionSecurityInf(Q70InformacionSeguridadInterface infSeguridad, String valor) throws Q70SeguridadException;

	/**
	 * The only method here that declares no exception.
	 */
	boolean isInitialized(Q70InformacionSeguridadInterface infSeguridad);

	String getSessionId(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException;

	String getSessionOrganization(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException;

	String getSessionEntity(Q70InformacionSeguridadInterface infSeguridad) throws Q70SeguridadException;
}
