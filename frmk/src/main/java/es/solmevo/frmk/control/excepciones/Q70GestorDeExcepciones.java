package es.solmevo.frmk.control.excepciones;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.LogFactory;

/**
 * Recoge las excepciones que el framework no relanza: las escribe en el log y, si hay respuesta,
 * la deja en la peticion (atributo javax.servlet.error.exception) y responde con HTTP 500.
 */
public class Q70GestorDeExcepciones {
	private static final Q70GestorDeExcepciones SINGLETON = new Q70GestorDeExcepciones();

	public static Q70GestorDeExcepciones getSingleton() {
		return SINGLETON;
	}

	public void recogerThrowable(Throwable t) {
		LogFactory.getLog(Q70GestorDeExcepciones.class).error("Excepcion recogida: " + t.getMessage(), t);
	}

	public void recogerThrowable(Throwable t, HttpServletRequest request, HttpServletResponse response) {
		recogerThrowable(t);
		request.setAttribute("javax.servlet.error.exception", t);
		if (!response.isCommitted()) {
			try {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.getMessage());
			} catch (IOException e) {
				recogerThrowable(e);
			}
		}
	}
}
