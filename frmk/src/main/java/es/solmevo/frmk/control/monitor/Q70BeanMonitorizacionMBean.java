/*
 * Implemented by Q70BeanMonitorizacion: status text, access timing figures and the files dropped
 * from the configuration cache.
 */
package es.solmevo.frmk.control.monitor;

import java.io.Serializable;
import java.util.List;

public interface Q70BeanMonitorizacionMBean extends Serializable {

	public String consultarEstadoAplicacion();

	
	public Object[] validarEstadoAplicacion();
	
	public List refrescarEstadoAplicacion();
	
	
}
