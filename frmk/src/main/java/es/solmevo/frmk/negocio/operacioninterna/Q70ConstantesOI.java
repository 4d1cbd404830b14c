package es.solmevo.frmk.negocio.operacioninterna;

/**
 * <p>
 * Constantes utilizadas en el subsistema para la ejecución de Operaciones
 * Internas.
 * </p>
 */
public class Q70ConstantesOI {

    /**
     * <p>
     * Clave de error de las operaciones internas.
     * </p>
     */
    static public final String OI_ERROR_KEY = "OI_ERROR";
}
