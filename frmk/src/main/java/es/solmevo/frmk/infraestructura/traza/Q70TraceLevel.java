/*
 * Trace levels made only through the private constructor, so the five constants below are the sole
 * instances, compared by reference; each prints its own name through toString.
 */
package es.solmevo.frmk.infraestructura.traza;

public class Q70TraceLevel {
	private final String name;

	private Q70TraceLevel(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	public final static Q70TraceLevel DEBUG = new Q70TraceLevel(
			"DEBUG");
	public final static Q70TraceLevel WARN = new Q70TraceLevel(
			"WARN");
	public final static Q70TraceLevel INFO = new Q70TraceLevel(
			"INFO");
	public final static Q70TraceLevel ERROR = new Q70TraceLevel(
			"ERROR");
	public final static Q70TraceLevel FATAL = new Q70TraceLevel(
			"FATAL");
}
