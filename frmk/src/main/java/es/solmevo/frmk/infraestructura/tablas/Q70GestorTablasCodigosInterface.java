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
	 * @param parWhereColumn Columna WHERE
	 * @param parWhereColumnValue Valor de la columna Where
	 * @param parWhereLanguage Lenguage en el que está traducida la columna de la tabla
	 * @param parSort Columnas por las que se ordena la lista
	 * @return ArrayList con los registros de la tabla
	 * @exception Q70GestorTablasException
	 * @exception Exception
	 */
	ArrayList selectRecordsFromTable(String parWhereColumn,String parWhereColumnValue,String parWhereLanguage,Vector parSort) throws Q70GestorTablasException,Exception;
	
	/**
	 * Método que selecciona registros de una tabla
	 * @param parWhereColumn Columna WHERE
	 * @param parWhereColumnValue Valor de la columna Where
	 * @param parWhereLanguage Idioma en el que está traducida la columna de la tabla
	 * @param parSort Columnas por las que se ordena la lista	
	 * @param parOutputColumns Columnas a mostrar en la lista	
	 * @param parWay Orden de la lista
	 * @return ArrayList con los registros de la tabla
	 * @exception Q70GestorTablasException
	 * @exception Exception
	 */
	ArrayList selectRecordsFromTable(String parWhereColumn,String parWhereColumnValue,String parWhereLanguage,Vector parSort,List parOutputColumns, String parWay) throws Q70GestorTablasException,Exception;
}
