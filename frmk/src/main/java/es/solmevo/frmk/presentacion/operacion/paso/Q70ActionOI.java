package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.negocio.operacioninterna.Q70ConstantesOI;
import es.solmevo.frmk.negocio.operacioninterna.Q70FactoriaOperacionesInternas;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaError;
import es.solmevo.frmk.negocio.operacioninterna.Q70OperacionInternaErrors;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Ejecuta una operación interna y trasmite los errores de negocio al componente de la tecnología Struts.
 */
public abstract class Q70ActionOI extends Q70ActionPasoOP {
	/**
	 * Incidencia de error dentro de la operación interna.
	 */
	protected static final String OI_ERROR_KEY = Q70ConstantesOI.OI_ERROR_KEY;

	/**
	 * Identificador del componente.
	 */
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	/**
	 * trazador del sistema de trazas.
	 */
	private static Q70Traza tr = Q70Traza.getSingleton();

	/**
	 * Método procesar. Se sobreescribe de Q70ActionPasoOP para evitar tener que implementarlo en las clases que extiendan Q70ActionOI.
	 * 
	 * @param ejie
	 *            .
	 * @param errors
	 *            errores.
	 * @param mapping
	 *            mapping.
	 * @param form
	 *            formulario.
	 * @param request
	 *            petición.
	 * @param response
	 *            respuesta.
	 * 
	 * @throws Exception
	 *             excepción.
	 */
	protected void processOP(Q70ContextoEJIE ejie, ActionErrors errors, ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Business errors from processOI are appended to the errors passed in. Nothing already in
		// that list is removed.
		Q70OperacionInternaErrors ejieErrors = null;

		try {
			if(tr.isTraceActive()){
				tr.trace(COMPONENTE, Q70TraceLevel.INFO, "Llamando al método processOI de la clase de Q70ActionOI...");
			}
			
			// A null result means there are no business errors, and nothing is added.
			ejieErrors = processOI(ejie, mapping, form, request, response);
			if (ejieErrors != null) {
				// Errores de negocio a errores de front
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.INFO, "Mapeando errores de negocio a errores de presentación.");
				}
				
				Q70OperacionInternaError ejieError;
				// Each business error becomes an ActionError under OI_ERROR_KEY, keeping its
				// message key and replacement values, so all of them are grouped under that one
				// property.
				for (Iterator itr = ejieErrors.get(); itr.hasNext();) {
					ejieError = (Q70OperacionInternaError) itr.next();
					errors.add(OI_ERROR_KEY, new ActionError(ejieError.getKey(), ejieError.getValues()));
				}
			}
		} catch (Exception ex) {
			// Any exception from processOI, including failures in subclasses, is wrapped, so this
			// step only ever throws Q70OperacionDePresentacionException.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "processOP", "Excepción recogida por Action invocador de Operación Interna.", ex);
		}
	}

	/**
	 * Este método será el encargado de procesar la operación. Es lo mismo que processOP, solo que con una interfaz diferente. Este método lo
	 * implementarán las operaciones que extiendan éste.
	 *
	 * @param ejie
	 *            .
	 *
	 * @param mapping
	 *            mapping.
	 *
	 * @param form
	 *            formulario.
	 *
	 * @param request
	 *            petición.
	 *
	 * @param response
	 *            respuesta.
	 *
	 * @return un listado de errores surgidos al ejecutar la operación interna.
	 *
	 * @throws Exception
	 *             excepción.
	 */
	protected abstract Q70OperacionInternaErrors processOI(Q70ContextoEJIE ejie, ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * Ejecuta la operación interna.
	 * 
	 * @param operation
	 *            "key" de la operación interna.
	 * 
	 * @param ejie
	 *            .
	 * 
	 * @return un listado de errores surgidos al ejecutar la operación interna.
	 * 
	 * @throws Exception
	 *             excepción.
	 */
	protected Q70OperacionInternaErrors executeOI(String operation, Q70ContextoEJIE ejie) throws Exception {
		try {
			// Helper for processOI implementations. The operation key is looked up in the factory
			// on every call. A failed lookup or a failure inside the operation is wrapped, with
			// the key in the message.
			return Q70FactoriaOperacionesInternas.getSingleton().getOperacionInterna(operation).processOI(ejie);
		} catch (Exception ex) {
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "getOI",
					"Excepción recogida por Action invocador de Operación Interna al obtener la Q70OperacionInternaBase: " + operation + ".", ex);
		}
	}
}
