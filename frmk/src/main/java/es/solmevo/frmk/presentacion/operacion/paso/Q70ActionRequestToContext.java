package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Copies named request parameters into properties of the session context, then forwards to "ok".
 */
public class Q70ActionRequestToContext extends Q70ActionPasoOP {

	// Constantes de clase
	private final static String DELIMITADOR = "&"; 
	
	// Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();

	/**
	 * The parameter attribute lists the names to copy, separated by "&", for example "a&b". Each
	 * request parameter is set on the context property with the same name.
	 */
	protected void processOP(Q70ContextoEJIE contexto, ActionErrors errores, ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String mensaje;
		// Recogemos el parámetro de la llamada
		String parametro = mapping.getParameter();

		// Gestionamos el error
		if (null == parametro) {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				mensaje = "Q70ActionRequestToContext: Falta el atributo parameter del Q70ActionRequestToContext en el fichero de configuración de Struts correspondiente.";
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
			}
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "processOP", "Falta el atributo parameter del Q70ActionRequestToContext en el fichero de configuración de Struts correspondiente.", null);
		}

		// Mensaje que se prepara para sacarlo en traza
		if(tr.isTraceActive()){
			mensaje = new StringBuffer().append("Atributo 'parameter' para Q70ActionRequestToContext= ").append(parametro).toString();
			tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
		}
		
		// Comprobamos si se han usado varios parametros
		if (parametro.indexOf(DELIMITADOR) == -1) {
			// Variable un solo parametro
			try {
				// A parameter missing from the request gives null, which BeanUtils receives as the
				// value. A failure is traced and swallowed, so the step continues.
				BeanUtils.setProperty(contexto, parametro, request.getParameter(parametro));
				// Mensaje que se prepara para sacarlo en traza
				if(tr.isTraceActive()){
					mensaje = new StringBuffer().append("El parametro '").append(parametro).append("' ha sido mapeado al contexto.").toString();
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
				}
			} catch (Exception e) {
				// Mensaje que se prepara para sacarlo en traza
				if(tr.isTraceActive()){
					mensaje = new StringBuffer().append("No se ha podido mapear el parametro '").append(parametro).append("' al contexto.").toString();
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);					
				}
			}
		} else {
			// Tratamos con el tokenizar aquellos atributos que vengan
			// separados por el delimitador
			StringTokenizer st = new StringTokenizer(parametro, DELIMITADOR);
			StringBuffer parameter = null;
			while (st.hasMoreTokens()) {
				// Obtenemos el nombre del parámetro
				parameter = new StringBuffer(st.nextToken());
				// Each name is set separately. A failure on one name is traced and does not stop
				// the remaining names.
				try {
					BeanUtils.setProperty(contexto, parameter.toString(), request.getParameter(parameter.toString()));
					// Mensaje que se prepara para sacarlo en traza
					if(tr.isTraceActive()){
						mensaje = new StringBuffer().append("El parametro '").append(parameter).append("' ha sido mapeado al contexto.").toString();
						tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
					}
				} catch (Exception e) {
					// Mensaje que se prepara para sacarlo en traza
					if(tr.isTraceActive()){
						mensaje = new StringBuffer().append("No se ha podido mapear el parametro '").append(parameter).append("' al contexto.").toString();
						tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
					}
				}
			}
		}

	}

	protected ActionForward processForward(Q70ContextoEJIE contexto, ActionErrors errores, ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Always returns the "ok" forward, whether or not any property could be set. It is null if
		// the mapping defines no "ok" forward.
		return mapping.findForward("ok");
	}
}
