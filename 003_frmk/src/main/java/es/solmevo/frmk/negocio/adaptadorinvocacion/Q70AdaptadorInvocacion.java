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
        
        	// Returns null, so a null result cannot be told apart from a target method that
        	// returns null or void.
        	return null;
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
	 * @param INITIAL_CONTEXT_FACTORY
	 *            the initial context factory
	 * @param PROVIDER_URL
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
			final Class[] acls_partypes, final String INITIAL_CONTEXT_FACTORY,
			final String PROVIDER_URL, final String oiExceptionType,
			final String oiTransaction) throws SecurityException, IllegalArgumentException,
			NamingException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, Throwable 
	  {
    
		// Declares Throwable, which covers every other listed exception, so callers end up
		// catching Throwable. The result is always null.
		return null;
    	}
	}
