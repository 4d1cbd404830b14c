package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.operacion.datos.Q70OPForm;
import es.solmevo.frmk.presentacion.operacion.datos.Q70OPValidatorForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Devuelve el <forward> seleccionado con el nombre del forward, desde la declaración.
 */
public class Q70ActionDispatchOPDeclarativo extends Action {
	/**
	 * Identificador del componente.
	 */
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	/**
	 * trazador del sistema de trazas.
	 */
	private static Q70Traza tr = Q70Traza.getSingleton();

	/**
	 * Este método procesa el mapping y obtiene el forwarding struts.
	 * 
	 * En esta implementación, la elección del forward se basa en el valor de un campo del formulario.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		ActionForward forward = null;
		// Stays null if the form is null or is neither form type. The forward below is then built
		// with a null path.
		String displayerName = null;

		// Traza con el contenido del formulario.
		if ((null != form) && tr.isTraceActive()) {
			if (form instanceof Q70OPValidatorForm) {
				// The form dump is only built while tracing is on.
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Formulario recibido en Q70ActionDispatchOPDeclarativo(con validator):\n"
						+ ((Q70OPValidatorForm) form).toString());
			} else if (form instanceof Q70OPForm) {
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Formulario en Q70ActionDispatchOPDeclarativo:\n" + ((Q70OPForm) form).toString());
			}
		}

		try {
			// El atributo parameter del mapping indica que campo del formulario elige el <forward>.
			String parameter = mapping.getParameter();

			// Solo se admiten ActionMapping que tenga el atributo parameter.
			if (null == parameter) {
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Q70ActionDispatchOPDeclarativo: Falta el atributo parameter del Q70ActionDispatchOPDeclarativo en el fichero de configuración de Struts correspondiente.");
				}
				
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute",
						"Falta el atributo parameter del Q70ActionDispatchOPDeclarativo en el fichero de configuración de Struts correspondiente.", null);
			} else {
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Atributo para dispatch (parameter)= " + parameter);
				}
				
				// Obtenemos el parámetro-valor del formulario que dispatcheara el método concreto.
				// El parámetro dado por mapping.getParameter() debe coincidir con el recibido desde el
				// formulario.
				if (form instanceof Q70OPValidatorForm) {
					// A value that is not a String fails the cast. That exception is wrapped at
					// the end of execute.
					displayerName = (String) ((Q70OPValidatorForm) form).get(parameter);
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Obteniendo valor para dispatch (Q70OPValidatorForm)=" + displayerName);
					}
					
					// The form value is a forward name, and dispatch turns it into that forward's
					// path. A new ActionForward is built from the path alone, so other settings of
					// the declared forward, such as redirect, are not kept.
					displayerName = dispatch(displayerName, mapping);
				} else if (form instanceof Q70OPForm) {
					displayerName = (String) ((Q70OPForm) form).get(parameter);
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Obteniendo valor para dispatch (Q70OPForm)=" + displayerName);
					}
					
					displayerName = dispatch(displayerName, mapping);
				}

				// Se crea el forward con el path obtenido
				forward = new ActionForward(displayerName);
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Salida de dispatch = " + forward.getPath());
				}
			}

			return forward;

		} catch (Exception ex) {
			// Errors from dispatch arrive here already wrapped and are wrapped once more.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", "Excepción en Paso de Operacion de Presentacion", ex);
		}
	}

	/**
	 * Devuelve el forwarding asociado al valor dado como parametro.
	 * 
	 * Los <forward> a través de los cuales se dispara el método, están asociados con nombres que serán los datos de entrada en este método.
	 * 
	 * @param datoEntrada
	 *            dato de entrada para dispatch.
	 * 
	 * @param mapping
	 *            mapping.
	 * 
	 * @return dispatch.
	 */

	public String dispatch(String datoEntrada, ActionMapping mapping) throws Exception {
		String path = null;

		// findForward returns null for an unknown or null name. The resulting NullPointerException
		// is reported as a missing forward for that value.
		try {
			// Se obtiene el path del <forward> cuyo nombre es el dato de entrada
			path = mapping.findForward(datoEntrada).getPath();

			if(tr.isTraceActive()){
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Valor para dispatch (" + datoEntrada + ")= " + path);
			}
		} catch (Exception oe) {
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "dispatch", "ERROR al buscar el <forward> adecuado para ["
					+ datoEntrada + "].", oe);
		}

		return path;
	}
}
