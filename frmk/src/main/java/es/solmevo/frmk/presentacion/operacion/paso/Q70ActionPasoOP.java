/*
 * Template for a Struts step between presentation operations: execute reads the context from the
 * session, lets the subclass do its work in processOP and then pick the destination in
 * processForward. Both hooks receive the same ActionErrors instance, so errors added by processOP
 * are visible when the forward is chosen, and they are stored in the request only after both calls
 * finish. Any exception from either hook is reported as a Q70OperacionDePresentacionException.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

abstract public class Q70ActionPasoOP extends Action {
	// Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ActionForward forward = null;
		String mensaje = null;
		try {
			ActionErrors errors = new ActionErrors();
			// The session attribute "contexto" is cast without a check; if it is absent the hooks
			// receive null, and getSession() creates a session when the request has none.
			Q70ContextoEJIE contextoEJIE = (Q70ContextoEJIE) request.getSession().getAttribute("contexto");

			processOP(contextoEJIE, errors, mapping, form, request, response);

			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				mensaje = "Llamando al método processForward de la clase Q70ActionPasoOP...";
				tr.trace(COMPONENTE, Q70TraceLevel.INFO, mensaje);
			}

			forward = processForward(contextoEJIE, errors, mapping, form, request, response);
			
			if(tr.isTraceActive()){
				// Mensaje que se prepara para sacarlo en traza
				if(forward==null){
					mensaje = "Resultado del método processForward -> Forward: NULL";
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
				} else {
					mensaje = new StringBuffer().append("Resultado del método processForward -> Forward: ").append(forward.getPath()).toString();
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
				}
			}

			// Reached only when both hooks returned normally, so errors collected before an
			// exception are never saved.
			if (!errors.isEmpty())
				saveErrors(request, errors);

		} catch (Exception e) {
			if(tr.isTraceActive()){
				// Mensaje que se prepara para sacarlo en traza
				mensaje = "Excepción en Action de Operacion de Presentacion";
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
			}
			// The original exception is kept as the cause of the wrapper.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", "Excepción recogida por Action de paso entre operaciones de presentación.", e);
		}
		// A null result from processForward is passed on unchanged to Struts.
		return forward;

	}

	abstract protected void processOP(Q70ContextoEJIE contextoEJIE, ActionErrors errores, ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception;

	abstract protected ActionForward processForward(Q70ContextoEJIE contextoEJIE, ActionErrors errores, ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;
}
