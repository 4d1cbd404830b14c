package es.solmevo.frmk.conectores.conectorJDBC;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Hands out JDBC connections by data source name, optionally with a named initial context and
 * explicit credentials.
 */
public class Q70ConectorJDBC {

	public static Q70ConectorJDBC getSingleton() {
		return null;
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
