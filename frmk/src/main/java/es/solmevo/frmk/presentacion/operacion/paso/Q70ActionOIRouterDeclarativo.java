package es.solmevo.frmk.presentacion.operacion.paso;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.base.Q70PasosOPMapping;
import es.solmevo.frmk.presentacion.operacion.Q70DefaultRouterClass;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Runs the declarative internal operation and then picks the forward through a router class. The
 * router class is loaded by name from the mapping, or falls back to Q70DefaultRouterClass.
 */
public class Q70ActionOIRouterDeclarativo extends Q70ActionOIDeclarativo{
		// Referéncia a la clase que se utiliza para dirigir el forward
		private final static String DEFAULT_ROUTER_CLASS = "es.solmevo.frmk.presentacion.operacion.Q70DefaultRouterClass";
		
		// Nombre del componente
		private static final String COMPONENTE = "OPERACION_PRESENTACION";

		// Instancia de traza
		private static Q70Traza tr = Q70Traza.getSingleton();

		protected ActionForward processForward(Q70ContextoEJIE contextoEJIE, ActionErrors errors, ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response) throws Exception {
			// Mensaje que se prepara para sacarlo en traza
			if(tr.isTraceActive()){
				String mensaje = "Llamando al método processForward de la clase de Q70ActionOIRouterDeclarativo...";
				tr.trace(COMPONENTE, Q70TraceLevel.INFO, mensaje);
			}
			
			// The mapping must be a Q70PasosOPMapping. This cast sits outside the try, so a
			// ClassCastException here is not wrapped.
			String routerClass = (((Q70PasosOPMapping)mapping).getRouterClass());
				
			// Only null selects the default router. An empty string is passed on as a class name
			// and fails at load time.
			if (null == routerClass) {
				routerClass = DEFAULT_ROUTER_CLASS;
				if(tr.isTraceActive()){
					// Mensaje que se prepara para sacarlo en traza
					String mensaje = "DEFAULT_ROUTER_CLASS establecida como clase para decidir el ActionForward.";
					tr.trace(COMPONENTE, Q70TraceLevel.INFO, mensaje);
				}
			} else {
				// Mensaje que se prepara para sacarlo en traza
				if(tr.isTraceActive()){
					String mensaje = new StringBuffer().append(routerClass).append(" establecida como clase para decidir el ActionForward.").toString();
					tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, mensaje);
				}
			}
			
			Q70DefaultRouterClass routerClassExecutable = null;
			
			ActionForward forward = null;
			try {
				// The named class needs a public no-argument constructor and must be assignable to
				// Q70DefaultRouterClass. A new instance is created on every request.
				routerClassExecutable = (Q70DefaultRouterClass) applicationInstance(routerClass);
				// Mensaje que se prepara para sacarlo en traza
				if(tr.isTraceActive()){
					String mensaje = new StringBuffer().append("Llamando al método processForward de la clase ").append(routerClass).toString();
					tr.trace(COMPONENTE, Q70TraceLevel.INFO, mensaje);
				}
				forward =  routerClassExecutable.processForward(contextoEJIE, errors, mapping);
			} catch (Exception e) {
				String mensaje = "Excepción recogida por Action invocador de Operación Interna con routerClass y declarativo.";
				// Mensaje que se prepara para sacarlo en traza
				if(tr.isTraceActive()){
					tr.trace(COMPONENTE, Q70TraceLevel.ERROR, mensaje);
				}
				// Loading, instantiation, cast and router failures all surface as one
				// Q70OperacionDePresentacionException that keeps the cause.
				throw new Q70OperacionDePresentacionException(this.getClass().toString(),"processForward", mensaje, e);
			}
			return forward;
		}

		private static Object applicationInstance(String nombreClase) throws ClassNotFoundException, IllegalAccessException,
				InstantiationException {
			return applicationClass(nombreClase).newInstance();
		}

		// Usa el cargador de clases del hilo y, si no hay, el de esta clase
		private static Class applicationClass(String nombreClase) throws ClassNotFoundException {
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			if (classLoader == null) {
				classLoader = Q70ActionOIRouterDeclarativo.class.getClassLoader();
			}
			return classLoader.loadClass(nombreClase);
		}
}
