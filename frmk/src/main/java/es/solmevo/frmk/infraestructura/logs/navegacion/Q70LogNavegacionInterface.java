/*
 * Navigation log contract: reports whether it is enabled and logs an event's state.
 */
package es.solmevo.frmk.infraestructura.logs.navegacion;

public interface Q70LogNavegacionInterface {

	boolean isEnabled();

	void log(String estado, String evento);
}
