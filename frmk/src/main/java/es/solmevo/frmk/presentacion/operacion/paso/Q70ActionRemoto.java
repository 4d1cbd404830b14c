/*
 * Base Struts action for presentation steps that hand off to a remote operation: execute takes the
 * operation name from the mapping's parameter attribute, resolves it to a remote URI for the
 * current session and lets the subclass turn that URI into a RedirectingActionForward through
 * procces. The subclass also receives the mapping as Q70PasosOPMapping, the request and the form,
 * and every exception inside the try surfaces as a Q70OperacionDePresentacionException.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.listeners.base.Q70ListenerUtils;
import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

abstract public class Q70ActionRemoto extends Action{
	// Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String mensaje;
		// The cast happens before the try, so a mapping of another type raises ClassCastException
		// unwrapped.
		Q70PasosOPMapping opMapping = (Q70PasosOPMapping) mapping;
		try {

			// Obtenemos la URI remota
			String nombreOperacionRemota = mapping.getParameter();
			// Null or empty is rejected before any URI lookup. The URI itself is resolved from
			// the settings by Q70ListenerUtils.
			if (nombreOperacionRemota==null || nombreOperacionRemota.length() < 1) {
				mensaje = "No se ha definido la URI de la operación remota en el atributo parameter del fichero XML de configuración de la operación de presentación.";
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
				}
				// Caught by the catch below, so callers see it as the cause of the generic
				// remote-operation exception.
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", mensaje, null);
			}
			return procces( opMapping, Q70ListenerUtils.getRemoteURI(nombreOperacionRemota, request.getSession()), request, form);			
		} catch (Exception e) {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String msg = "Excepción recogida por Action de Operacion de Presentacion que invoca a una operación remota.";
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, msg);
			}
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", "Excepción recogida por Action de Operacion de Presentacion que invoca a una operación remota.", e);
		}
	}		
	
	/**
	 * Implementations build the final redirect from the resolved URI.
	 */
	abstract protected RedirectingActionForward procces(Q70PasosOPMapping opMapping, String remoteURI, HttpServletRequest request, ActionForm form) throws Q70OperacionDePresentacionException;
}
