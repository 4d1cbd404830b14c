package n38c.exe;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import n38a.exe.N38APISesion;

/**
 * Stand-in for the XLNets sign-in service's user session API. It is not the real service: it
 * answers from the servlet container's own login of the request it is built from (remote user,
 * roles, session id) and from the settings file n38.properties: funcion.&lt;aplicacion&gt;.&lt;funcion&gt;=&lt;rol&gt;
 * (the role that grants a function), bd.&lt;recurso&gt;=&lt;usuario&gt;,&lt;password&gt; and
 * modo.&lt;aplicacion&gt;.&lt;secureId&gt;=&lt;modo&gt; (display mode of a custom tag, 0 when not set).
 */
public class N38API extends N38APISesion {
	private final String usuario;
	private final List<String> roles = new ArrayList<String>();

	public N38API(HttpServletRequest request) {
		super(null, request.getSession().getId());
		usuario = request.getRemoteUser();
		dato("usuario", usuario);
		for (String clave : AJUSTES.stringPropertyNames()) {
			String rol = AJUSTES.getProperty(clave);
			if (clave.startsWith("funcion.") && !roles.contains(rol) && request.isUserInRole(rol)) {
				roles.add(rol);
				dato("rol", rol);
			}
		}
	}

	/** Usuario autenticado por el contenedor, o null si no hay login. */
	public String getUsuario() {
		return usuario;
	}

	public boolean autorizado(String aplicacion, String funcion) {
		return roles.contains(AJUSTES.getProperty("funcion." + aplicacion + "." + funcion));
	}

	/** Usuario y password de BD para el recurso, o null si no hay. */
	public String[] getUsuarioBD(String recurso) {
		String bd = AJUSTES.getProperty("bd." + recurso);
		return bd == null ? null : bd.split(",", 2);
	}

	public int getModoVisualizacion(String aplicacion, String secureId) {
		return Integer.parseInt(AJUSTES.getProperty("modo." + aplicacion + "." + secureId, "0"));
	}
}
