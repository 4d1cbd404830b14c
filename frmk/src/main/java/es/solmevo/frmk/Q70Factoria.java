package es.solmevo.frmk;

import es.solmevo.frmk.infraestructura.logs.accesos.Q70LogAccesosInterface;
import es.solmevo.frmk.infraestructura.logs.conectores.Q70LogConectoresInterface;
import es.solmevo.frmk.infraestructura.logs.incidencias.Q70LogIncidenciasInterface;
import es.solmevo.frmk.infraestructura.logs.navegacion.Q70LogNavegacion;
import es.solmevo.frmk.infraestructura.logs.navegacion.Q70LogNavegacionInterface;
import es.solmevo.frmk.infraestructura.logs.transacciones.Q70LogTransaccionesInterface;
import es.solmevo.frmk.infraestructura.mail.Q70GestorMailInterface;
import es.solmevo.frmk.infraestructura.sms.Q70GestorSMSInterface;
import es.solmevo.frmk.infraestructura.tablas.Q70GestorTablasCodigos;
import es.solmevo.frmk.infraestructura.tablas.Q70GestorTablasCodigosInterface;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.infraestructura.traza.Q70TrazaInterface;
import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

/**
 * Static accessors for the framework's services. The accessors of the services whose interfaces
 * have no member (mail, SMS and the access, incident, transaction and connector logs) return null,
 * so callers must check the result before using it.
 */
public class Q70Factoria {
	
	
	public static Q70GestorTablasCodigosInterface getGestorTablasCodigos(){
		return Q70GestorTablasCodigos.getSingleton();
	}
	
	public static Q70GestorMailInterface getGestorMail(){
		return null;
	}
	
	public static Q70GestorSMSInterface getGestorSMS(){
		return null;
	}
	public static Q70TrazaInterface getTraza(){
		return Q70Traza.getSingleton();
	}
	public static Q70LogAccesosInterface getLogAccesos(){
		return null;
	}
	public static Q70LogIncidenciasInterface getLogIncidencias(){
		return null;
	}
	public static Q70LogNavegacionInterface getLogNavegacion(){
		return Q70LogNavegacion.getSingleton();
	}
	public static Q70LogTransaccionesInterface getLogTransacciones(){
		return null;
	}
	public static Q70LogConectoresInterface getLogConectores(){
		return null;
	}
	/**
	 * The application code: application setting aplicacion.codigo.
	 */
	public static String getAplicacionCode() {
		return Q70ListenerUtils.getApplicationProperty("aplicacion.codigo");
	}
}
