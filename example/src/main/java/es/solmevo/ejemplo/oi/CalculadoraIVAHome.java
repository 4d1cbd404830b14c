package es.solmevo.ejemplo.oi;

/**
 * Hace de home EJB de la operación interna del ejemplo (no hay contenedor EJB): se publica en JNDI
 * (jetty-env.xml, java:comp/env/ejb/CalculadoraIVA) y create() da el objeto de negocio.
 */
public class CalculadoraIVAHome {
	public CalculadoraIVA create() {
		return new CalculadoraIVA();
	}
}
