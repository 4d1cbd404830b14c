/*
 * Trace sink contract: reports whether tracing is on and accepts a component, level and message.
 */
package es.solmevo.frmk.infraestructura.traza;

public interface Q70TrazaInterface {

	boolean isTraceActive();

	void trace(String componente, Q70TraceLevel nivel, String mensaje);
}
