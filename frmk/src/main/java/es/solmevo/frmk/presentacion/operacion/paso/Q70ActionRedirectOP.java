/*
 * Builds the redirect for a remote presentation operation, copying the entries of the form's map
 * into the query string of the remote URI. Only Q70OPForm and Q70OPValidatorForm contribute
 * parameters; with any other form, or a null or empty map, the redirect goes to remoteURI as
 * received. For example, remoteURI "/op.do" and map {a=1, b=null} give "/op.do?a=1&b=", in the
 * map's iteration order.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.operacion.datos.Q70OPForm;
import es.solmevo.frmk.presentacion.operacion.datos.Q70OPValidatorForm;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.RedirectingActionForward;

public class Q70ActionRedirectOP extends Q70ActionRemoto {
//	 Nombre del componente
	private static final String COMPONENTE = "OPERACION_PRESENTACION";

	// Instancia de traza
	private static Q70Traza tr = Q70Traza.getSingleton();
	
	protected RedirectingActionForward procces(Q70PasosOPMapping mapping, String remoteURI,
			HttpServletRequest request, ActionForm form) throws Q70OperacionDePresentacionException {
		
		String destino = null;
		
		try{
			
			// Los valores del mapa del formulario se pasan como parametros de la URL
			StringBuffer parametrosURL=null;
			if (((form instanceof Q70OPForm) || (form instanceof Q70OPValidatorForm))) {
				Map map = null;
				
				if ((form instanceof Q70OPForm)){
					map=((Q70OPForm)form).getMap();
				}else{
					map=((Q70OPValidatorForm)form).getMap();
				}
							
				if (null!=map){
					Set ejes = map.entrySet();
					if (null!=ejes){
						Iterator ejesIt = ejes.iterator();
						if (ejesIt.hasNext()){
							parametrosURL= new StringBuffer(256);
							parametrosURL.append(remoteURI);
							parametrosURL.append("?");
							
							while (ejesIt.hasNext()){
								Map.Entry eje = (Map.Entry)ejesIt.next();
								if (null!=eje.getKey()){
									// Keys and values are encoded as UTF-8 form data, so "a b"
									// becomes "a+b"; entries with a null key are dropped and a
									// null value is written as an empty value.
									parametrosURL.append(URLEncoder.encode(String.valueOf(eje.getKey()), "UTF-8")).append("=").append((null!=eje.getValue())?URLEncoder.encode(String.valueOf(eje.getValue()), "UTF-8"):"").append("&");
								}						
							}				
						
							// Removes the trailing '&' after the last entry, or the lone '?' when
							// every key was null, which leaves exactly remoteURI.
							if (parametrosURL.toString().endsWith("?") || parametrosURL.toString().endsWith("&")){
								parametrosURL.deleteCharAt(parametrosURL.length()-1);
							}						
						}
					}
				}
			}
			
			if (null!=parametrosURL){				
				destino= parametrosURL.toString();
			}else{
				destino= remoteURI;
			}
				
			final RedirectingActionForward forward = new RedirectingActionForward(destino);
			
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String mensaje = new StringBuffer().append("Salida de dispatch = ").append(destino).toString();
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
			}
			
			return forward;
			
		} catch (Exception e) {
			// Encoding failures and any other exception leave as a single presentation exception
			// carrying the cause.
			throw new Q70OperacionDePresentacionException(this.getClass().toString(), "procces", "Excepción en Action de Operacion de Presentacion", e);
		}
	}
}
