package es.solmevo.frmk.infraestructura.tablas;

import es.solmevo.frmk.conectores.conectorJDBC.Q70ConectorJDBC;
import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

/**
 * Gestor de tablas de codigos: lee filas de una tabla del data source de la propiedad de aplicacion
 * tablas.datasource y las devuelve como LabelValueBean(etiqueta, valor).
 */
public class Q70GestorTablasCodigos implements Q70GestorTablasCodigosInterface {
	private static final Q70GestorTablasCodigos SINGLETON = new Q70GestorTablasCodigos();

	public static Q70GestorTablasCodigos getSingleton() {
		return SINGLETON;
	}

	public ArrayList selectRecordsFromTable(String tabla, String whereClause, String idioma, Vector columnas)
			throws Q70GestorTablasException, Exception {
		return selectRecordsFromTable(tabla, whereClause, idioma, columnas, null, null);
	}

	/**
	 * columnas: la de etiqueta y, si se da, la de valor (sin ella el valor es la etiqueta). Con
	 * idioma solo las filas cuya columna IDIOMA lo tiene. ordenColumnas y sentido (ASC/DESC) dan el
	 * ORDER BY.
	 */
	public ArrayList selectRecordsFromTable(String tabla, String whereClause, String idioma, Vector columnas, List ordenColumnas,
			String sentido) throws Q70GestorTablasException, Exception {
		StringBuffer sql = new StringBuffer("SELECT ").append(unir(columnas)).append(" FROM ").append(tabla);
		boolean hayWhere = whereClause != null && whereClause.trim().length() > 0;
		if (hayWhere) {
			sql.append(" WHERE ").append(whereClause);
		}
		if (idioma != null) {
			sql.append(hayWhere ? " AND " : " WHERE ").append("IDIOMA = ?");
		}
		if (ordenColumnas != null && !ordenColumnas.isEmpty()) {
			sql.append(" ORDER BY ").append(unir(ordenColumnas));
			if (sentido != null) {
				sql.append(' ').append(sentido);
			}
		}
		Connection con = Q70ConectorJDBC.getSingleton().getConnection(Q70ListenerUtils.getApplicationProperty("tablas.datasource"));
		try {
			PreparedStatement ps = con.prepareStatement(sql.toString());
			if (idioma != null) {
				ps.setString(1, idioma);
			}
			ResultSet rs = ps.executeQuery();
			ArrayList filas = new ArrayList();
			while (rs.next()) {
				String etiqueta = rs.getString(1);
				filas.add(new LabelValueBean(etiqueta, (columnas.size() > 1) ? rs.getString(2) : etiqueta));
			}
			rs.close();
			ps.close();
			return filas;
		} finally {
			con.close();
		}
	}

	private static String unir(List columnas) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = columnas.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}
}
