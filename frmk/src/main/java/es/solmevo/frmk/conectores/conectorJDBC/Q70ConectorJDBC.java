package es.solmevo.frmk.conectores.conectorJDBC;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out JDBC connections by data source name, optionally with a named initial context and
 * explicit credentials.
 */
public class Q70ConectorJDBC {
	private static final Q70ConectorJDBC SINGLETON = new Q70ConectorJDBC();

	/**
	 * Conexiones entregadas al hilo registrado (una lista por hilo), cerradas al quitar sus
	 * recursos.
	 */
	private static final ThreadLocal conexionesHilo = new ThreadLocal();

	public static Q70ConectorJDBC getSingleton() {
		return SINGLETON;
	}

	/**
	 * Una pasada anidada del mismo hilo conserva la lista de la pasada exterior.
	 */
	public void registrarCurrentThread() {
		if (conexionesHilo.get() == null) {
			conexionesHilo.set(new ArrayList());
		}
	}

	/**
	 * Cierra lo que el hilo dejo abierto y lo desregistra.
	 */
	public void removeCurrentThreadResources() {
		List conexiones = (List) conexionesHilo.get();
		conexionesHilo.remove();
		if (conexiones != null) {
			for (Iterator it = conexiones.iterator(); it.hasNext();) {
				try {
					((Connection) it.next()).close();
				} catch (SQLException e) {
					// la conexion ya no se puede usar: nada mas que hacer
				}
			}
		}
	}
	
	/**
	 * The overloads differ only in whether they take an initial context key and a user with
	 * password. The initial context key names the application properties
	 * &lt;initialContextKey&gt;.&lt;propiedad JNDI&gt; (p.ej. java.naming.provider.url) of the
	 * initial context; without it the default initial context is used. The connection is
	 * registered on the current thread when the thread is registered.
	 */
	public Connection getConnection (String initialContextKey, String dataSourceName) throws SQLException, NamingException {
		return registrar(buscarDataSource(initialContextKey, dataSourceName).getConnection());
	}
	
	public Connection getConnection (String dataSourceName) throws SQLException, NamingException {
		return registrar(buscarDataSource(null, dataSourceName).getConnection());
	}

	public Connection getConnection (String initialContextKey, String dataSourceName, String idUsuario, String password) throws SQLException, NamingException {
		return registrar(buscarDataSource(initialContextKey, dataSourceName).getConnection(idUsuario, password));
	}
	
	public Connection getConnection (String dataSourceName, String idUsuario, String password) throws SQLException, NamingException {
		return registrar(buscarDataSource(null, dataSourceName).getConnection(idUsuario, password));
	}

	private DataSource buscarDataSource(String initialContextKey, String dataSourceName) throws NamingException {
		Hashtable entorno = null;
		if (initialContextKey != null) {
			entorno = new Hashtable();
			String prefijo = initialContextKey + ".";
			Map propiedades = Q70ListenerUtils.loadProperties("q70Aplicacion.properties", true);
			for (Iterator it = propiedades.keySet().iterator(); it.hasNext();) {
				String clave = (String) it.next();
				if (clave.startsWith(prefijo)) {
					entorno.put(clave.substring(prefijo.length()), propiedades.get(clave));
				}
			}
		}
		InitialContext contexto = new InitialContext(entorno);
		try {
			return (DataSource) contexto.lookup(dataSourceName);
		} finally {
			contexto.close();
		}
	}

	private Connection registrar(Connection conexion) {
		List conexiones = (List) conexionesHilo.get();
		if (conexiones != null) {
			conexiones.add(conexion);
		}
		return conexion;
	}
	
}
