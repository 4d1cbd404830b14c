package es.solmevo.frmk.control.arranque;

/**
 * Estado de arranque del framework.
 */
public class Q70GestorArranqueConfiguracion {

	/**
	 * True mientras el servidor ejecuta tests; el gestor de canal rechaza entonces las peticiones.
	 */
	public static boolean isTestCase = false;
}
