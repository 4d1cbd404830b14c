package es.solmevo.frmk;

import es.solmevo.frmk.infraestructura.logs.accesos.Q70LogAccesosInterface;
import es.solmevo.frmk.infraestructura.logs.conectores.Q70LogConectoresInterface;
import es.solmevo.frmk.infraestructura.logs.incidencias.Q70LogIncidenciasInterface;
import es.solmevo.frmk.infraestructura.logs.navegacion.Q70LogNavegacionInterface;
import es.solmevo.frmk.infraestructura.logs.transacciones.Q70LogTransaccionesInterface;
import es.solmevo.frmk.infraestructura.mail.Q70GestorMailInterface;
import es.solmevo.frmk.infraestructura.sms.Q70GestorSMSInterface;
import es.solmevo.frmk.infraestructura.tablas.Q70GestorTablasCodigosInterface;
import es.solmevo.frmk.infraestructura.traza.Q70TrazaInterface;

/**
 * Static accessors for the framework's services. Every accessor here returns null, so callers must
 * check the result before using it.
 */
public class Q70Factoria {
	
	
	public static Q70GestorTablasCodigosInterface getGestorTablasCodigos(){
		return null;
	}
	
	public static Q70GestorMailInterface getGestorMail(){
		return null;
	}
	
	public static Q70GestorSMSInterface getGestorSMS(){
		return null;
	}
	public static Q70TrazaInterface getTraza(){
		return null;
	}
	public static Q70LogAccesosInterface getLogAccesos(){
		return null;
	}
	public static Q70LogIncidenciasInterface getLogIncidencias(){
		return null;
	}
	public static Q70LogNavegacionInterface getLogNavegacion(){
		return null;
	}
	public static Q70LogTransaccionesInterface getLogTransacciones(){
		return null;
	}
	public static Q70LogConectoresInterface getLogConectores(){
		return null;
	}
	/**
	 * The application code is also null here, so anything that builds keys or log entries from it
	 * must tolerate null.
	 */
	public static String getAplicacionCode() {
		return null;
	}
}
