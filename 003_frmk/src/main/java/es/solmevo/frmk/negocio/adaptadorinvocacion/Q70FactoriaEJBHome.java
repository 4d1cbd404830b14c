package es.solmevo.frmk.negocio.adaptadorinvocacion;

import javax.naming.NamingException;

/**
 * <p>
 * Este singleton encapsula el acceso a los EJB Home de una aplicación EJIE. Todo acceso a
 * la capa de negocio pasará por esta clase para obtener una referencia al Home del bean correspondiente. 
 * </p>
 */
public class Q70FactoriaEJBHome { 

	  /**
	   * <p>
	   * Obtiene la instancia de la clase.
	   * </p>
	   * 
	   * @return Instancia de la clase.
	   * 
	   * @throws NamingException
	   *            En caso de que se produzca algun tipo de error en el lookup al JNDI.
	   */
	public static Q70FactoriaEJBHome getSingleton() throws NamingException
	{
			// Always returns null although it declares NamingException, so getHome cannot be
			// reached through this result.
			return null;
		
	}
	
	  /**
	   * <p>
	   * Obtiene el EJB Home local a través del nombre JNDI.
	   * </p>
	   * 
	   * @param jndiName
	   *           
	   *           Nombre JNDI del EJB Home.
	   *           
	   * @throws NamingException
	   *            En caso de que se produzca algun tipo de error en el lookup al JNDI.
	   * 
	   *  @return :
	   *           Objeto con la referencia al EJB Home.
	   * 
	   */
	public Object getHome(String jndiName) throws NamingException {
		// Returns null for any JNDI name. No lookup is made.
		return null;
	}
	
	  /**
	   * <p>
	   * Obtiene el EJB Home de una aplicación desde la URL del servidor remoto donde está desplegado
	   * el EJB Home.
	   * </p>
	   * 
	   * @param jndiName
	   *           
	   *           Nombre JNDI del EJB home.
	   *           
	   * @param initialContextFactory
	   *           Nombre de la clase que actúa como cliente del servicio de nombres
	   *           
	   * @param providerUrl
	   *           URL del servidor remoto donde está desplegado el EJB Home.
	   *           
	   * @throws NamingException
	   *            En caso de que se produzca algun tipo de error en el lookup al JNDI.
	   * 
	   *  @return :
	   *           Objeto con la referencia al EJB Home.
	   */
	public Object getRemoteHome(String jndiName, String initialContextFactory, String providerUrl) throws NamingException {
		
		// Returns null. The context factory and provider URL are not used.
		return null;
	}
}
