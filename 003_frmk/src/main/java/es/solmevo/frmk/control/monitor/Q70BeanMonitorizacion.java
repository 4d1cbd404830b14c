package es.solmevo.frmk.control.monitor;

import java.util.List;

public class Q70BeanMonitorizacion implements Q70BeanMonitorizacionMBean {




	public String consultarEstadoAplicacion() {
		// Returns a fixed label whatever the application's state is.
		return "Framework Q70";
	}

	public Object[] validarEstadoAplicacion() {
		return null;
	}

	public List refrescarEstadoAplicacion() {
		
		
		return null;
	}

}
