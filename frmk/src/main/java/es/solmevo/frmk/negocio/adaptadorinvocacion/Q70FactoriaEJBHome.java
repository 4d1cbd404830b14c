package es.solmevo.frmk.negocio.adaptadorinvocacion;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <p>
 * Este singleton encapsula el acceso a los EJB Home de una aplicación EJIE. Todo acceso a
 * la capa de negocio pasará por esta clase para obtener una referencia al Home del bean correspondiente. 
 * </p>
 */
public class Q70FactoriaEJBHome { 
	private static final Q70FactoriaEJBHome SINGLETON = new Q70FactoriaEJBHome();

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
			return SINGLETON;
		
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
		return new InitialContext().lookup(jndiName);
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
		// Los valores nulos no se pasan: rigen los del contexto inicial por defecto.
		Hashtable entorno = new Hashtable();
		if (initialContextFactory != null) {
			entorno.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
		}
		if (providerUrl != null) {
			entorno.put(Context.PROVIDER_URL, providerUrl);
		}
		return new InitialContext(entorno).lookup(jndiName);
	}
}
