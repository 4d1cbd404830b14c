package es.solmevo.frmk.conectores.conectorJDBC;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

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

	public void registrarCurrentThread() {
		conexionesHilo.set(new ArrayList());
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
	 * password.
	 */
	public Connection getConnection (String initialContextKey, String dataSourceName) throws SQLException, NamingException {
		return null;
	}
	
	public Connection getConnection (String dataSourceName) throws SQLException, NamingException {
		return null;
	}

	public Connection getConnection (String initialContextKey, String dataSourceName, String idUsuario, String password) throws SQLException, NamingException {
		return null;
	}
	
	public Connection getConnection (String dataSourceName, String idUsuario, String password) throws SQLException, NamingException {
		return null;
	}
	
}
