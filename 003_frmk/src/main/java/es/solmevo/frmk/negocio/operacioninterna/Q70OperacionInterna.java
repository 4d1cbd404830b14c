package es.solmevo.frmk.negocio.operacioninterna;

import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

/**
 * <p>
 * <b>OperacionInterna</b> implementa una invocación a una operación interna.
 * </p>
 */
public class Q70OperacionInterna {

	/**
	 * Same value as Q70ConstantesOI.OI_ERROR_KEY. Keep the two constants in step.
	 */
	protected static final String OI_ERROR_KEY = "OI_ERROR";

	/**
	 * Devuelve la configuración de la operación
	 * 
	 * @return Q70OperacionInternaConfigBean Objeto con el bean de configuración
	 *         de la operación.
	 */
	protected Q70OperacionInternaConfigBean getConfiguracion() {
		// Returns null, so subclasses reading configuration from here must check it.
		return null;
	}

	/**
	 * Procesa la ejecución de la operación interna.
	 * 
	 * @param contextoComp
	 *            Contexto del sistema de presentación
	 * @return Q70OperacionInternaErrors Errores de la operación
	 */
	public Q70OperacionInternaErrors processOI(Q70ContextoEJIE contextoComp) {
		// Returns null rather than an empty error collection. Check for null before calling
		// isEmpty.
		return null;
	}

	/**
	 * Pre-procesa la información a mapear en la entrada de la operación interna.
	 * 
	 * @param contextoComp
	 *            Contexto del sistemas de presentación
	 * @param procesoOI
	 *            Objeto con la configuración de la operación interna.
	 * @param coleccionErrores
	 *            Colección de errores
	 * @throws Exception -
	 *             En caso de error.
	 */
	protected void preProcessMappingEntrada(Q70ContextoEJIE contextoComp,
			Q70OperacionInternaConfigBean procesoOI,
			Q70OperacionInternaErrors coleccionErrores) throws Exception{
	}

	/**
	 * Post-procesa la información a mapear en la entrada antes de hacer la
	 * invocación al método de la operación interna.
	 * 
	 * @param informacionParametros
	 *            Informacion de los parametros a pasar al método
	 * @param contextoComp
	 *            Contexto del sistemas de presentación
	 * @param coleccionErrores
	 *            Colección de errores
	 * @throws Exception -
	 *             En caso de error.
	 */
	protected void postProcessMappingEntrada(
			Q70InformacionInvocacion informacionParametros,
			Q70ContextoEJIE contextoComp,
			Q70OperacionInternaErrors coleccionErrores) throws Exception{
	}

	/**
	 * Pre-procesa la información a mapear a la salida de la operación interna.
	 * 
	 * @param resultado Resultado de la invocación al método.
	 * @param contextoComp Contexto del sistema de presentación.
	 * @param procesoOI Objeto con la configuración de la operación interna.
	 * @param coleccionErrores
	 *            Colección de errores
	 * @throws Exception -
	 *             En caso de error.
	 */
	protected void preProcessMappingSalida(Object resultado,Q70ContextoEJIE contextoComp,
	            Q70OperacionInternaConfigBean procesoOI, Q70OperacionInternaErrors coleccionErrores) throws Exception{

	}

	/**
	 * Post-procesa la información a mapear a la salida de la operación interna.
	 * 
	 * @param contextoComp Contexto del sistema de presentación.
	 * @param coleccionErrores Colección de errores
	 * @throws Exception -
	 *             En caso de error.
	 */
	protected void postProcessMappingSalida(Q70ContextoEJIE contextoComp, Q70OperacionInternaErrors coleccionErrores) throws Exception{
	}

  /**
   * Proceso general de excepciones de Operaciones Internas.
   * 
   * @param contextoComp Contexto del sistema de presentación.
   * @param exception Excepción
   * @param coleccionErrores Colección de errores
   * @throws Exception -
   *             En caso de error.
   */
	protected void processOIException(Q70ContextoEJIE contextoComp, 
	        Exception exception, Q70OperacionInternaErrors coleccionErrores) throws Exception{
	}
}
