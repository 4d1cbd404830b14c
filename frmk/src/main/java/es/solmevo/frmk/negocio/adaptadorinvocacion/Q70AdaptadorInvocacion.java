package es.solmevo.frmk.negocio.adaptadorinvocacion;

import java.lang.reflect.InvocationTargetException;

import javax.naming.NamingException;

/**
 * <p>
 * Invoca métodos de EJB de la capa de negocio a partir de su nombre JNDI.
 * </p>
 */
public class Q70AdaptadorInvocacion 
	{
	
	/**
	 * <p>
	 * Invoca un metodo de un EJB de negocio colaborador del sistema de negocio en curso.
	 * </p>
	 * 
	 * @param ejbName
	 *            nombre JNDI del EJB home.
	 * @param method
	 *            nombre del metodo
	 * @param args
	 *            array de objetos con los argumentos de la invocación
	 * @param argTypes
	 *            array de tipo de argumentos
	 * @return
	 *         resultado de la invocación
	 * 
	 * @throws IllegalArgumentException
	 *            Si el número de parámetros del método a invocar no coincide con el número de tipo de argumentos.
	 * 
	 * @throws SecurityException
	 *             En caso de que el método no se pueda invocar por razón de seguridad.
	 * 
	 * @throws NamingException
	 *             En caso de que se produzca algun tipo de error en la invocion.
	 * 
	 * @throws NoSuchMethodException
	 *             En caso de que el método requerido no exista.
	 * 
	 * @throws	InvocationTargetException Si ocurre alguna excepción durante la invocación.
	 * 
	 * @throws IllegalAccessException
	 *			En caso de que el método no se pueda invocar por razón de seguridad.
	 * 
	 * @see Q70AdaptadorInvocacion#invokeFunction(String, String, Object[], Class[], String, String, String, String)
	 */
	public static Object invokeFunction(final String ejbName, final String method,
			final Object[] args, final Class[] argTypes)
			throws SecurityException, IllegalArgumentException, NamingException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException 
		{
        	return invocar(Q70FactoriaEJBHome.getSingleton().getHome(ejbName), method, args, argTypes);
	    }
	
	/**
	 * <p>
	 * Invoca un metodo de un colaborador del sistema de negocio en curso.
	 * </p>
	 * 
	 * @param sNSPath
	 *            nombre JNDI del EJB home.
	 * @param sMethod
	 *            nombre del metodo
	 * @param aoe_parms
	 *            array de objetos con los argumentos de la invocación
	 * @param acls_partypes
	 *            array de tipo de argumentos
	 * @param initialContextFactory
	 *            the initial context factory
	 * @param providerUrl
	 *            the provider URL
	 * @param oiExceptionType
	 *            the oi exception type
	 * @param oiTransaction
	 *            the oi transaction
	 * @return
	 *         resultado de la invocación
	 * 
	 * @throws IllegalArgumentException
	 *            Si el número de parámetros del método a invocar no coincide con el número de tipo de argumentos.
	 * 
	 * @throws SecurityException
	 *             En caso de que el método no se pueda invocar por razón de seguridad.
	 * 
	 * @throws NamingException
	 *             En caso de que se produzca algun tipo de error en la invocion.
	 * 
	 * @throws NoSuchMethodException
	 *             En caso de que el método requerido no exista.
	 * 
	 * @throws	InvocationTargetException Si ocurre alguna excepción durante la invocación.
	 * 
	 * @throws IllegalAccessException
	 *			En caso de que el método no se pueda invocar por razón de seguridad.
	 * 
	 * @throws Throwable 
	 *			Si ocurre alguna excepción durante la invocación.
	 * 
	 * @see Q70AdaptadorInvocacion#invokeFunction(String, String, Object[], Class[])
	 */
	public static Object invokeFunction(final String sNSPath,
			final String sMethod, final Object[] aoe_parms,
			final Class[] acls_partypes, final String initialContextFactory,
			final String providerUrl, final String oiExceptionType,
			final String oiTransaction) throws SecurityException, IllegalArgumentException,
			NamingException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, Throwable 
	  {
		// Sin factoría ni URL, el contexto inicial por defecto. Las excepciones del método de
		// negocio salen tal cual, sin InvocationTargetException.
		Object home = Q70FactoriaEJBHome.getSingleton().getRemoteHome(sNSPath, initialContextFactory, providerUrl);
		try {
			return invocar(home, sMethod, aoe_parms, acls_partypes);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
    	}

	// create() del home da el objeto de negocio, sobre el que se invoca el método.
	private static Object invocar(Object home, String method, Object[] args, Class[] argTypes)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Object bean = home.getClass().getMethod("create", new Class[0]).invoke(home, new Object[0]);
		return bean.getClass().getMethod(method, argTypes).invoke(bean, args);
	}
	}
