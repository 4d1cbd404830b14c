package es.solmevo.frmk.control.canal;

import es.solmevo.frmk.conectores.conectorJDBC.Q70ConectorJDBC;
import es.solmevo.frmk.control.arranque.Q70GestorArranqueConfiguracion;
import es.solmevo.frmk.control.excepciones.Q70GestorDeExcepciones;
import es.solmevo.frmk.control.monitor.Q70MonitorTiemposAcceso;
import es.solmevo.frmk.infraestructura.logs.navegacion.Q70LogNavegacion;
import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.listeners.base.Q70HTTPListener;
import es.solmevo.frmk.listeners.base.Q70LogDataUtils;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

/**
 * Struts ActionServlet for the BROWSER-PC channel. Each request is wrapped with log data, JDBC
 * thread registration and loading and saving of the session context. Every failure is routed to
 * Q70GestorDeExcepciones instead of being thrown to the container.
 */
public class Q70GestorDeCanalHTTPBrowserPC extends ActionServlet implements Q70HTTPListener {
	private static final String COMPONENTE = "GESTOR_CANAL";
	private static final String CANAL = "BROWSER-PC";
	private static final String CONTADOR_DE_NIVELES = "contadorDeNiveles";

	private static Q70LogNavegacion logNav = null;
	private static Q70Traza tr = null;
	
	protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// CASO CUANDO SE EJECUTA UN TESTCASE
		if (Q70GestorArranqueConfiguracion.isTestCase) {
			// While a test run is active, every request is rejected through the exception handler
			// and nothing below runs, including the finally cleanup.
			catchGenericThrowables(new Q70CanalException(this.getClass().toString(), "service", "Su peticion no ha sido procesada, porque el servidor está ejecuntando Test Junit (esta tarea puede llevar varios minutos). Intentelo mas tarde.",	null), request, response);
			return;
		}

		long inicio = 0;
		long tiempoFin = 0;
		int nivelInicial = 0;

		try {
			inicio = System.currentTimeMillis();

			// Si logNav no ha sido inicializado, se obtiene una referencia al singleton de log de navegacion
			if (null==logNav) {
				logNav = Q70LogNavegacion.getSingleton();
			}

			// Si tr no ha sido inicializado, se obtiene una referencia al singleton de trazas
			if (null==tr) {
				tr = Q70Traza.getSingleton();
			}			
			
			// Inicilizamos el contador de niveles
			if (request.getAttribute(CONTADOR_DE_NIVELES)==null) {
				request.setAttribute(CONTADOR_DE_NIVELES, new Integer(0));
			}
			nivelInicial = ((Integer)request.getAttribute(CONTADOR_DE_NIVELES)).intValue();

			// Preparamos los datos necesarios para realizar logs y trazas
			Q70LogDataUtils.initialPrepareLogData(request, CANAL, COMPONENTE);
			
			// Registramos al current thread en el Gestor de Conexiones JDBC
			Q70ConectorJDBC.getSingleton().registrarCurrentThread();

			writeNavLogBegin();

			// Se inician las trazas
			if (tr.isTraceActive())
			tr.trace("HTTP_LISTENER", Q70TraceLevel.INFO, "Procesando petición.");

			// Procesar la petición 
			if (tr.isTraceActive())
				tr.trace(COMPONENTE, Q70TraceLevel.DEBUG, "Procesando petición para la URI: "+request.getRequestURI());

			// The request counter tracks nested passes through this servlet, such as a forward
			// that re-enters it; each request has its own, so concurrent requests of one session do
			// not share it. Only the outermost pass, where the counter is 0, reloads the user
			// context.
			Integer contadorNiveles = (Integer)request.getAttribute(CONTADOR_DE_NIVELES);
			request.setAttribute(CONTADOR_DE_NIVELES, new Integer(contadorNiveles.intValue()+1));
			if (contadorNiveles.intValue()==0) {
				doUserContextRefresh(request);
			}

			super.process(request,response);

			// If the attribute is missing after processing, it is treated as 1 so the decrement
			// still reaches 0 and the context is saved.
			contadorNiveles = (Integer)request.getAttribute(CONTADOR_DE_NIVELES);
			if (null==contadorNiveles) {
				contadorNiveles = new Integer(1);
			}
			request.setAttribute(CONTADOR_DE_NIVELES, new Integer(contadorNiveles.intValue()-1));
			if (((Integer)request.getAttribute(CONTADOR_DE_NIVELES)).intValue()==0) {
				doUserContextPersistence(request); 
			}

			// Preparamos el log de datos ya que contienen información del contexto de la sesión del usuario
			Q70LogDataUtils.initialPrepareLogData(request, CANAL, COMPONENTE);

			writeNavLogEnd();

		} catch (ServletException e) {
			// Restoring the level this pass found on any failure makes the finally block run the
			// cleanup in the outermost pass only; a nested pass leaves it to the pass around it.
			request.setAttribute(CONTADOR_DE_NIVELES, new Integer(nivelInicial));
			if (tr.isTraceActive()) {
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "ServletException.");
			}
			catchGenericThrowables(new Q70CanalException(this.getClass().toString(),	"service", "ServletException recogida", e), request, response);

		} catch (IOException e) {
			request.setAttribute(CONTADOR_DE_NIVELES, new Integer(nivelInicial));
			if (tr.isTraceActive()) {
				tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "IOException.");
			}
			catchGenericThrowables(new Q70CanalException(this.getClass().toString(),"service", "IOException recogida", e), request, response);

		} catch (Throwable e) {
			request.setAttribute(CONTADOR_DE_NIVELES, new Integer(nivelInicial));
			catchGenericThrowables(new Q70CanalException(this.getClass().toString(),"service", "Throwable recogida", e), request, response);

		} finally {
			try {
				// Se comprueba si se ha entrado desde la llamada inicial
				Integer contadorNiveles = (Integer)request.getAttribute(CONTADOR_DE_NIVELES);
				// Thread resources, log data and the access time are released or recorded only
				// when the counter is back at 0. For example, inicio=1000 and tiempoFin=1250
				// records 250 ms.
				if (contadorNiveles.intValue()==0) {
					// Se desregistra  al current thread del Gestor de Conexiones JDBC
					Q70ConectorJDBC.getSingleton().removeCurrentThreadResources();
					
					// Y se eliminan los objetos UtilData en el current thread (es el ficticio del componente GESTOR_CANAL)
					Q70LogDataUtils.clearLogData(COMPONENTE);
					
					// Hasta este momento se considera finalizado el tiempo de acceso
					tiempoFin = System.currentTimeMillis();
					// Se añade la evidencia de acceso al registro de evidencias de tiempo de acceso
					Q70MonitorTiemposAcceso.getSingleton().setAccessTime(tiempoFin-inicio);
				}
			} catch (Throwable e) {
				// A failure during cleanup is not rethrown. It resets the counter and goes to the
				// same handler.
				request.setAttribute(CONTADOR_DE_NIVELES, new Integer(0));
				catchGenericThrowables(new Q70CanalException(this.getClass().toString(),"service", "Throwable recogida", e), request, response);
			}
		}
	}

	public void catchGenericThrowables(Throwable e, HttpServletRequest request, HttpServletResponse response) {
	    Q70GestorDeExcepciones.getSingleton().recogerThrowable(e, request, response);
	}

	public void writeNavLogBegin() {
		if (logNav.isEnabled()) {
			logNav.log("OK", "ENTRADA");
		}
	}

	public void writeNavLogEnd() {
		if (logNav.isEnabled()) {
			logNav.log("OK", "SALIDA");
		}
	}
	
	/**
	 * Does nothing when the session has no "contexto" attribute.
	 */
	private void doUserContextPersistence(HttpServletRequest request) throws Exception {
		Q70ContextoEJIE contexto = (Q70ContextoEJIE)request.getSession().getAttribute("contexto");
		if (contexto!=null) {
			Q70SesionDatos.getSingleton().doSaveContextosDeSesion(contexto);
		}
	}
	
	/**
	 * Does nothing when the session has no "contexto" attribute.
	 */
	private void doUserContextRefresh(HttpServletRequest request) throws Exception {
		Q70ContextoEJIE contexto = (Q70ContextoEJIE)request.getSession().getAttribute("contexto");
		if (contexto!=null) {
			Q70SesionDatos.getSingleton().doLoadContextosDeSesion(contexto);
		}
	}
	
}
