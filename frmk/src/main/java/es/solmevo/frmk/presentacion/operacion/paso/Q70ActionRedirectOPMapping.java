/*
 * Builds the redirect for a remote re-send: it requires the mapping to declare opReenvio=init and
 * callOpRemota=reenvio, then obtains from the Q70GestorDeApilamiento singleton the hash stored for
 * this request and mapping and appends it to the remote URI after the parameter name the same
 * manager provides for the mapping. The checks run in that order and the first failing one stops
 * the call, so the hash is only looked up for a correctly configured mapping.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.control.apilamiento.Q70GestorDeApilamiento;
import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.RedirectingActionForward;

public class Q70ActionRedirectOPMapping extends Q70ActionRemoto {
//	 Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();
	
	protected RedirectingActionForward procces(Q70PasosOPMapping mapping, String remoteURI, HttpServletRequest request, ActionForm form) throws Q70OperacionDePresentacionException {
		String mensaje;
		try{
			//Comprobación de parametros en los mappings
			String opReenvio, callOpRemota;
			
			opReenvio = mapping.getOpReenvio();
			
			// The comparison ignores case, so value='INIT' is accepted; a missing property fails
			// like any other value.
			if (null == opReenvio || !opReenvio.equalsIgnoreCase("init")){
				mensaje = "Falta la propiedad <set-property property='opReenvio' value='init'/> en el fichero XML de configuración de la operación de presentación.";
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
				}
				// Thrown inside the try, so the catch below wraps it again and this message
				// travels as the cause of the outer exception.
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", mensaje, null);
			}

			
			callOpRemota = mapping.getCallOpRemota();
	
			//Si el callOpRemota es diferente a 'reenvio'
			if (null == callOpRemota || !callOpRemota.equalsIgnoreCase("reenvio")){
				mensaje = "Falta la propiedad <set-property property='callOpRemota' value='reenvio'/> en el fichero XML de configuración de la operación de presentación.";
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
				}
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", mensaje, null);
			}
			
			//Recuperar el hash
			String hash = Q70GestorDeApilamiento.getSingleton().getStoredHash(request, mapping);
			
			if (null == hash){
				mensaje = "Error al recuperar el hash del GestorDeApilamiento.";
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
				}
				throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", mensaje, null);
			}
			
			StringBuffer remoteURIBuffer;
			// Comprobamos si existen parametros en la URL
			// En caso de existir parametros en la URL(Variables GET) añadir el
			// '&' en vez del '?'
			if (remoteURI.indexOf("?") == -1) {
				remoteURIBuffer = new StringBuffer().append(remoteURI).append("?");
			} else {
				remoteURIBuffer = new StringBuffer().append(remoteURI).append("&");
			}
			// Resolver de la URI remota
			remoteURIBuffer.append(Q70GestorDeApilamiento.getSingleton().getNombreParametroUrlRemota(mapping)).append(hash);
			
			if(tr.isTraceActive()){
				String msg = new StringBuffer().append("Forward del Q70ActionRedirectOPMapping = ").append(remoteURIBuffer.toString()).toString();
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, msg);
			}

			
			// The redirect target ends with the parameter name from the manager followed
			// immediately by the hash, with nothing inserted between them.
			return new RedirectingActionForward(remoteURIBuffer.toString());
			
		} catch (Exception e) {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String msg = "Excepción recogida por Action de Operacion de Presentacion que invoca a un reenvío remoto.";
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, msg);
			}
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", "Excepción recogida por Action de Operacion de Presentacion que invoca a un reenvío remoto.", e);
		}
	}
}
