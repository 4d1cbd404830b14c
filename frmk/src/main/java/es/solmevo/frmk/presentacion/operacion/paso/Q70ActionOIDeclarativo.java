/*
 * Takes the name of the internal operation from the parameter attribute of the Struts mapping and
 * runs it through the inherited executeOI together with the session context, returning the errors
 * object that call produces. Subclasses only add the forward decision; this abstract class keeps
 * no state beyond the shared trace instance.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaErrors;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public abstract class Q70ActionOIDeclarativo extends Q70ActionOI{
	// Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();
	
	protected Q70OperacionInternaErrors processOI(Q70ContextoEJIE contextoEJIE, ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String nombreOperacion = mapping.getParameter();
		// Both a missing and an empty attribute are rejected, so parameter="" fails the same way
		// as no attribute at all.
		if (nombreOperacion==null || nombreOperacion.length() < 1) {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String mensaje = "No se ha definido la operación interna en el atributo parameter del fichero XML de configuración de la operación de presentación.";
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);				
			}
			// The exception is thrown whether or not tracing is active, with no cause attached, so
			// executeOI is never reached without a name.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "processOI", "No se ha definido la operación interna en el atributo parameter del fichero XML de configuración de la operación de presentación.", null);
		} else {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String mensaje = new StringBuffer().append("Q70ActionOIDeclarativo.processOI(): Llamando la operación interna: ").append(nombreOperacion).toString();
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);				
			}
			return executeOI(nombreOperacion, contextoEJIE);
		}
	}
}
