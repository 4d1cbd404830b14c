package es.solmevo.frmk.infraestructura.tablas;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Objeto firmas de la clase Q70GestorTablasCodigosBean
 */
public interface Q70GestorTablasCodigosInterface {

	/**
	 * Método que selecciona registros de una tabla
	 * @param tabla Tabla de la que se leen los registros
	 * @param whereClause Condición WHERE
	 * @param idioma Lenguage en el que está traducida la columna de la tabla
	 * @param columnas Columnas a mostrar en la lista
	 * @return ArrayList con los registros de la tabla
	 * @exception Q70GestorTablasException
	 * @exception Exception
	 */
	ArrayList selectRecordsFromTable(String tabla,String whereClause,String idioma,Vector columnas) throws Q70GestorTablasException,Exception;
	
	/**
	 * Método que selecciona registros de una tabla
	 * @param tabla Tabla de la que se leen los registros
	 * @param whereClause Condición WHERE
	 * @param idioma Idioma en el que está traducida la columna de la tabla
	 * @param columnas Columnas a mostrar en la lista	
	 * @param ordenColumnas Columnas por las que se ordena la lista	
	 * @param sentido Orden de la lista
	 * @return ArrayList con los registros de la tabla
	 * @exception Q70GestorTablasException
	 * @exception Exception
	 */
	ArrayList selectRecordsFromTable(String tabla,String whereClause,String idioma,Vector columnas,List ordenColumnas, String sentido) throws Q70GestorTablasException,Exception;
}
