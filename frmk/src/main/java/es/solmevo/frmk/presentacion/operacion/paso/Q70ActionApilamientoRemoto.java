package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.control.apilamiento.Q70GestorDeApilamiento;
import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.RedirectingActionForward;

/**
 * Variant of the remote call step that skips the client side and redirects straight to the remote
 * suboperation's screen.
 */
public class Q70ActionApilamientoRemoto extends Q70ActionRemoto {
	/**
	 * Identificador del componente.
	 */
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	/**
	 * trazador del sistema de trazas.
	 */
	private static Q70Traza tr = Q70Traza.getSingleton();

	/**
	 * Este método procesa el mapping y obtiene el forwarding struts. En esta
	 * implementación no se requiere la parte cliente de la llamada remota, va
	 * directamente a la pantalla de la suboperación remota.
	 */
	protected RedirectingActionForward procces(Q70PasosOPMapping mapping, String path, HttpServletRequest request, ActionForm form)
			throws Q70OperacionDePresentacionException {
		
		RedirectingActionForward forward = null;
		String forwardUrlRemota = null, hash = null, callOpRemota = null;

		try {
			/** 1) Se comprueba que se ha definido el fichero de la suboperación remota. */
			/*
			 * <callOpRemota value="init" /> -> Es obligatorio para que se cargue el fichero de configuración de 
			 * la suboperación remota y obtengamos su pantalla inicial.
			 */			
			callOpRemota = mapping.getCallOpRemota();
			// Only the value "init", in any case, is accepted. Null or any other value ends the
			// step.
			if (null == callOpRemota || !callOpRemota.equalsIgnoreCase("init")) {
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Falta la propiedad <set-property property='callOpRemota' value='init'/> en el fichero XML de configuración de la operación de presentación.");
				}
				
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces",
						"Falta la propiedad <set-property property='callOpRemota' value='init'/> en el fichero XML de configuración de la operación de presentación.", null);
			}
			
			/**
			 * 2) Se comprueba la URL de la suboperación remota.
			 */
			/*
			 * subOpRetOPath -> Es obligatorio para saber a que pantalla tiene que redirigir la suboperación cuando termine.
			 */
			String subOpRetOPath = mapping.getSubOpRetPath();
			// A value made only of blanks counts as missing.
			if (null == subOpRetOPath || 0 == subOpRetOPath.trim().length()) {
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Falta la propiedad <set-property property='subOpRetPath' value='URL'/> en el fichero XML de configuración de la operación de presentación.");
				}
				
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces",
						"Falta la propiedad <set-property property='subOpRetPath' value='URL'/> en el fichero XML de configuración de la operación de presentación.",
						null);
			} else {
				
				/** 3) Se obtiene el hash de acceso a la información almacenada por el gestor de apilamiento. */
				hash = Q70GestorDeApilamiento.getSingleton().getStoredHash(request, mapping);
				// Without the stored hash the step cannot point to the stacked data, so it stops
				// here.
				if (null == hash) {
					if(tr.isTraceActive()){
						tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Error al recuperar el hash del GestorDeApilamiento.");
					}
					
					throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", "Error al recuperar el hash del GestorDeApilamiento.",
							null);
				}

				// Se almacena la URL remota de referencia: Forward remoto +
				// Parametro de llamada remota.
				forwardUrlRemota = (path.indexOf("?") == -1) ? path + "?" : path + "&";

				// Se obtiene el nombre del parametro de llamada remota.
				forwardUrlRemota += Q70GestorDeApilamiento.getSingleton().getNombreParametroUrlRemota(mapping);
				// The hash follows the parameter name with nothing in between. With path
				// "/a.do?x=1", name N and hash H the URL becomes "/a.do?x=1&NH". With "/a.do" it
				// becomes "/a.do?NH".
				forwardUrlRemota += hash;

				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Forward del Q70ActionApilamientoRemoto = " + forwardUrlRemota);
				}
		
				// A redirecting forward makes the browser request the new URL, instead of
				// forwarding inside the server.
				forward = new RedirectingActionForward(forwardUrlRemota); 
			}

		} catch (Exception ex) {
			if(tr.isTraceActive()){
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "Excepción recogida por Action de Operacion de Presentacion que invoca a una suboperación remota.");
			}
			
			// Also catches the exceptions thrown above, so configuration errors arrive nested
			// inside this generic one.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces",
					"Excepción recogida por Action de Operacion de Presentacion que invoca a una suboperación remota.", ex);
		}
		
		// Never null here, because every path that does not set the forward throws.
		return forward;
	}

}
