package n38c.exe;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the XLNets sign-in service's user session API. It is not the real service: it
 * answers from the servlet container's own login (remote user, roles, session id) of the request
 * it is built from.
 */
public class N38API implements Serializable {
	private final String usuario;
	private final String sesionId;
	private transient HttpServletRequest request;

	public N38API(HttpServletRequest request) {
		this.request = request;
		this.usuario = request.getRemoteUser();
		this.sesionId = request.getSession().getId();
	}

	/** Usuario autenticado por el contenedor, o null si no hay login. */
	public String getUsuario() {
		return usuario;
	}

	public String getSesionId() {
		return sesionId;
	}

	/** True si el contenedor da al usuario el rol pedido (false sin la petición original). */
	public boolean tieneRol(String rol) {
		return request != null && request.isUserInRole(rol);
	}
}
