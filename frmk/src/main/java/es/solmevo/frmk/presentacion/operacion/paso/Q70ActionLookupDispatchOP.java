package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.internacionalizacion.Q70GestorMensajesi18n;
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

/**
 * Devuelve el <forward> seleccionado, a través del valor del parametro del mapping; cuyo dispatch es de tipo lookup. Es similar al
 * LookupDispatchAction de Struts.
 */
public class Q70ActionLookupDispatchOP extends Action {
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
	 * En esta implementación, la elección del forward se basa en el valor de un campo de parameter del action.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		ActionForward forward = null;
		String i18nKey = null, claveIdioma = null, parameterValue = null, literal = null, forwardName = null;
		String[] todosLosForwardName = null;
		boolean isLookupCorrecto = false;

		try {

			// El atributo parameter del mapping indica que parametro de la request elige el <forward>.
			String parameter = mapping.getParameter();

			// Solo se admiten ActionMapping que tenga el atributo parameter.
			if (null == parameter) {
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Q70ActionLookupDispatchOP: Falta el atributo parameter del Q70ActionLookupDispatchOP en el fichero de configuración de Struts correspondiente.");
				}
				
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute",
						"Falta el atributo parameter del Q70ActionLookupDispatchOP en el fichero de configuración de Struts correspondiente.", null);
			} else {
				// The mapping is cast to Q70PasosOPMapping below. Any other mapping type fails
				// with ClassCastException, which is wrapped at the end of execute.
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Atributo 'parameter' para Q70ActionLookupDispatchOP= " + parameter);
				}
				
				// Se obtiene el ambito de los literales para recibir el valor i18n del nombre del forward.
				i18nKey = ((Q70PasosOPMapping) mapping).getI18nKey();

				if (null == i18nKey) {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Falta ambito de mensajes e internacionalización del Q70ActionLookupDispatchOP. (property i18nKey)");
					}
					
					throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute",
							"Falta ambito de mensajes e internacionalización del Q70ActionLookupDispatchOP. (property i18nKey)", null);
				}

				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Atributo 'i18nKey' para Q70ActionLookupDispatchOP= " + i18nKey);
				}
				
				// La request contiene el valor del parámetro por el cual
				// se ha de resolver el forward concreto.
				parameterValue = request.getParameter(parameter);
				// Only a missing parameter is rejected here. A value that matches no literal fails
				// later, after the lookup.
				if (null == parameterValue) {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "El valor del parametro '" + parameter +"' de la request es Null.");
					}
					
					throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", "El valor del parametro '" + parameter
							+"' de la request es Null.", null);
				} else {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "El valor del parametro '" + parameter +"' de la request es: "+parameterValue);
					}
				}
				
				// Se obtiene el idioma con el que se resolveran los literales de los forward.
				claveIdioma = Q70ListenerUtils.getLanguage(request);
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Idioma = " + claveIdioma);
				}
				
				// Obtengo todos los nombres de forward, que son las keys de los literales.
				todosLosForwardName = mapping.findForwards();

				// loop eligiendo el forward cuyo literal coincide con el valor del parametro del mapping
				int nF = 0;
				// Scans the forwards in the order findForwards returns them and stops at the first
				// match, ignoring case. For example, with forwards "guardar" and "borrar" whose
				// literals are "Guardar" and "Borrar", a request value "BORRAR" selects "borrar".
				while ((todosLosForwardName.length > nF) && !isLookupCorrecto) {
					// Each forward name is used as the message key within the i18nKey scope. A
					// null literal never matches, since equalsIgnoreCase returns false for null.
					literal = Q70GestorMensajesi18n.getSingleton().getMessage(i18nKey, todosLosForwardName[nF], claveIdioma);
					
					if (parameterValue.equalsIgnoreCase(literal)) {
						forwardName = todosLosForwardName[nF];
						isLookupCorrecto = true;
					}
					nF++;
				}

				if (!isLookupCorrecto) {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "No se ha encontrado ningún forward para el parametro '" + parameterValue + "'. Revise las keys de los forward o de los literales.");
					}
					
					throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute",
							"No se ha encontrado ningún forward para el parametro '" + parameterValue + "'", null);
				} else {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Nombre del forward encontrado para el parametro '" + parameterValue + "' = "
								+ forwardName);
					}
				}
			}

			// At this point forwardName is always one of the mapping's own forward names,
			// because the step throws when no literal matched.
			forward = mapping.findForward(forwardName);
			if(tr.isTraceActive()){
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Salida de lookupDispatch = " + forward.getPath());
			}
			
		} catch (Exception ex) {
			// Configuration errors thrown above are wrapped again here, so callers see them as the
			// cause.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "execute", "Excepción en Q70ActionLookupDispatchOP", ex);
		}
		
		return forward;
	}
}
