package es.solmevo.ejemplo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Accion del ejemplo que siempre falla: su excepcion llega al gestor de canal, que la entrega a
 * Q70GestorDeExcepciones (HTTP 500).
 */
public class AccionFallida extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		throw new IllegalStateException("Fallo provocado por la accion de ejemplo");
	}
}
