package es.solmevo.frmk.negocio.operacioninterna;

import es.solmevo.frmk.infraestructura.utilidades.mapeador.Q70GestorMapeador;
import es.solmevo.frmk.negocio.adaptadorinvocacion.Q70AdaptadorInvocacion;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

/**
 * <p>
 * <b>OperacionInterna</b> implementa una invocación a una operación interna.
 * </p>
 */
public class Q70OperacionInterna {

	protected static final String OI_ERROR_KEY = Q70ConstantesOI.OI_ERROR_KEY;

	private Q70OperacionInternaConfigBean configuracion;

	/**
	 * La fija Q70FactoriaOperacionesInternas al crear la operación.
	 */
	void setConfiguracion(Q70OperacionInternaConfigBean configuracion) {
		this.configuracion = configuracion;
	}

	/**
	 * Devuelve la configuración de la operación
	 * 
	 * @return Q70OperacionInternaConfigBean Objeto con el bean de configuración
	 *         de la operación.
	 */
	protected Q70OperacionInternaConfigBean getConfiguracion() {
		return configuracion;
	}

	/**
	 * Procesa la ejecución de la operación interna: mapea el contexto a los parámetros
	 * (fiMapaInvocacion), invoca fiMetodo del objeto de negocio fiNombre y mapea el resultado al
	 * contexto (fiMapaRetorno). Los fallos pasan a processOIException.
	 * 
	 * @param contextoComp
	 *            Contexto del sistema de presentación
	 * @return Q70OperacionInternaErrors Errores de la operación (vacía si no hay)
	 * @throws Exception si falla el tratamiento de la excepción.
	 */
	public Q70OperacionInternaErrors processOI(Q70ContextoEJIE contextoComp) throws Exception {
		Q70OperacionInternaErrors coleccionErrores = new Q70OperacionInternaErrors();
		Q70OperacionInternaConfigBean procesoOI = getConfiguracion();
		try {
			preProcessMappingEntrada(contextoComp, procesoOI, coleccionErrores);
			Q70InformacionInvocacion informacion = new Q70InformacionInvocacion();
			if (procesoOI.getFiMapaInvocacion() != null) {
				Q70GestorMapeador.getSingleton().mapObjects(procesoOI.getFiMapaInvocacion(), contextoComp, informacion);
			}
			postProcessMappingEntrada(informacion, contextoComp, coleccionErrores);
			Object resultado = Q70AdaptadorInvocacion.invokeFunction(procesoOI.getFiNombre(), procesoOI.getFiMetodo(),
					informacion.getParametros(), informacion.getTipoParametros(), procesoOI.getFiInitialContextFactory(),
					procesoOI.getFiProviderURL(), procesoOI.getOiExceptionType(), procesoOI.getOiTransaction());
			preProcessMappingSalida(resultado, contextoComp, procesoOI, coleccionErrores);
			if (procesoOI.getFiMapaRetorno() != null) {
				Q70GestorMapeador.getSingleton().mapObjects(procesoOI.getFiMapaRetorno(), resultado, contextoComp);
			}
			postProcessMappingSalida(contextoComp, coleccionErrores);
		} catch (Throwable t) {
			processOIException(contextoComp, t instanceof Exception ? (Exception) t
					: new Q70OperacionInternaException(getClass().getName(), "processOI", t.toString(), t), coleccionErrores);
		}
		return coleccionErrores;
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
   * Proceso general de excepciones de Operaciones Internas: añade bajo OI_ERROR_KEY un error con la
   * clave oiErrorKey y el mensaje de la excepción como parámetro.
   * 
   * @param contextoComp Contexto del sistema de presentación.
   * @param exception Excepción
   * @param coleccionErrores Colección de errores
   * @throws Exception -
   *             En caso de error.
   */
	protected void processOIException(Q70ContextoEJIE contextoComp, 
	        Exception exception, Q70OperacionInternaErrors coleccionErrores) throws Exception{
		coleccionErrores.add(OI_ERROR_KEY, new Q70OperacionInternaError(getConfiguracion().getOiErrorKey(), exception.getMessage()));
	}
}
