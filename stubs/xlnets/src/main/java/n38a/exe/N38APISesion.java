package n38a.exe;

import java.io.Serializable;

/**
 * Stand-in for the XLNets sign-in service's application session API. It is not the real
 * service: an application session here is just the application's id, signed in by the servlet
 * container that runs it.
 */
public class N38APISesion implements Serializable {
	private final String aplicacion;

	public N38APISesion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	public String getAplicacion() {
		return aplicacion;
	}
}
