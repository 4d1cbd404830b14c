package es.solmevo.frmk.presentacion.operacion;

import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Router por defecto: forward "error" si hay errores, si no "ok".
 */
public class Q70DefaultRouterClass {

	public ActionForward processForward(Q70ContextoEJIE contexto, ActionErrors errors, ActionMapping mapping) throws Exception {
		return mapping.findForward(errors.isEmpty() ? "ok" : "error");
	}
}
