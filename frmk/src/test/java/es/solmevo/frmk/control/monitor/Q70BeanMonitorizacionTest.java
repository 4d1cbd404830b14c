/*
 * Checks the monitoring bean's access-time figures and its configuration refresh.
 */
package es.solmevo.frmk.control.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.Q70Factoria;

import java.util.Arrays;

import org.junit.Test;

public class Q70BeanMonitorizacionTest {

	@Test
	public void elMonitorDaLosTiemposYRefrescaLaConfiguracion() {
		Q70BeanMonitorizacion bean = new Q70BeanMonitorizacion();
		Object[] antes = bean.validarEstadoAplicacion();
		Q70MonitorTiemposAcceso.getSingleton().setAccessTime(500000);
		Object[] despues = bean.validarEstadoAplicacion();
		// One recorded access of 500000 raises the first figure by 1 and the second by 500000 and
		// sets the third to it, e.g. 4 and 1000 become 5 and 501000.
		assertEquals(Arrays.asList((Long) antes[0] + 1, (Long) antes[1] + 500000, 500000L), Arrays.asList(despues));

		assertEquals("prueba", Q70Factoria.getAplicacionCode());
		assertTrue(bean.refrescarEstadoAplicacion().contains("q70Aplicacion.properties"));
		// The first refresh names q70Aplicacion.properties; a second one right after returns empty
		// text.
		assertTrue(bean.refrescarEstadoAplicacion().isEmpty());
	}
}
