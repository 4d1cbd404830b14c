package es.solmevo.frmk.infraestructura.utilidades.xml;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * <b>UtilidadesXML</b> proporciona objetos DOM a partir de ficheros XML, String o InputStream
 * </p>
 * <p>
 * Además, proporciona métodos auxiliares para búsquedas xPath y añadido de nodos.
 * </p>
 */
public class Q70UtilidadesXML {
  
	/**
	 * Método que realiza la búsqueda de una expresión xPath en un elemento del árbol DOM o documento (docDom) pasado como parámetro.
	 * 
	 * @param docDom - Nodo o documento DOM
	 * @param strPath - String que contiene la expresión xPath.
	 * @return Devuelve el valor del nodo al cual apunta la expresión xPath.
	 * @throws Q70UtilidadesExcepcion - En caso de error en la búsqueda.
	 * 
	 * @see Q70UtilidadesXML#searchDomVector(Node,String)
	 * @see Q70UtilidadesXML#searchDomNodeList(Node,String)
	 * @see Q70UtilidadesXML#searchDomNode(Node,String)
	 */
	public static String searchDomString(Node docDom, String strPath) throws Q70UtilidadesExcepcion{
		// Returns null for any node and path, whether or not the path matches.
		return null;
	}
	
	/**
	 * Método que realiza la búsqueda de una expresión xPath en un elemento del árbol DOM o documento (docDom) pasado como parámetro.
	 * 
	 * @param docDom - Nodo o documento DOM
	 * @param strPath - String que contiene la expresión xPath.
	 * @return Devuelve los valores de los nodos a los que apunta la expresión xPath.
	 * 
	 * @throws Q70UtilidadesExcepcion - En caso de error en la búsqueda.
	 * 
	 * @see Q70UtilidadesXML#searchDomNodeList(Node,String)
	 * @see Q70UtilidadesXML#searchDomNode(Node,String)
	 * @see Q70UtilidadesXML#searchDomString(Node,String)
	 */
	public static Vector searchDomVector(Node docDom, String strPath) throws Q70UtilidadesExcepcion{
		// Returns null rather than an empty Vector, so iterate only after a null check.
		return null;
	}
	
	/**
	 * Método que realiza la búsqueda de una expresión xPath en un elemento del árbol DOM o documento (docDom) pasado como parámetro.
	 * 
	 * @param docDom - Nodo o documento DOM
	 * @param strPath - String que contiene la expresión xPath.
	 * @return Devuelve la lista de nodos a la que apunta la expresión xPath.
	 * 
	 * @throws Q70UtilidadesExcepcion - En caso de error en la búsqueda.
	 * 
	 * @see Q70UtilidadesXML#searchDomVector(Node,String)
	 * @see Q70UtilidadesXML#searchDomNode(Node,String)
	 * @see Q70UtilidadesXML#searchDomString(Node,String)
	 */
	public static NodeList searchDomNodeList(Node docDom, String strPath) throws Q70UtilidadesExcepcion{
		// Returns null rather than an empty NodeList. Test the result before calling getLength.
		return null;
	}
	
	/**
	 * Método que realiza la búsqueda de una expresión xPath en un elemento del árbol DOM o documento (docDom) pasado como parámetro.
	 * 
	 * @param docDom - Nodo o documento DOM
	 * @param strPath - String que contiene la expresión xPath.
	 * @return Devuelve el nodo al cual apunta la expresión xPath.
	 * 
	 * @throws Q70UtilidadesExcepcion - En caso de error en la búsqueda.
	 * 
	 * @see Q70UtilidadesXML#searchDomNodeList(Node,String)
	 * @see Q70UtilidadesXML#searchDomVector(Node,String)
	 * @see Q70UtilidadesXML#searchDomString(Node,String)
	 */
	public static Node searchDomNode(Node docDom, String strPath) throws Q70UtilidadesExcepcion{
		// Returns null for every path, so null does not tell a miss apart from a hit.
		return null;
	}
	
	/**
	 * Método que recoge el objeto Document pasado por parámetro y lo convierte a String con el formato XML.
	 * 
	 * @param doc - Document que contiene el objeto DOM
	 * @return String que contiene el objeto DOM en formato String con sintaxis XML.
	 * 
	 * @throws Q70UtilidadesExcepcion - En caso de error en la conversión.
	 * 
	 * @see Q70UtilidadesXML#stringToDocument(String)
	 */
	public static String documentToString(Document doc) throws Q70UtilidadesExcepcion{
		// Returns null for any document, including null.
		return null;
	}
	
	/**
	 * Método que recoge un String con formato XML y lo convierte a Document.
	 * 
	 * @param textoXML - String a convertir.
	 * @return Document que contiene el objeto DOM
	 * 
	 * @throws Q70UtilidadesExcepcion - En caso de error en la conversión.
	 * 
	 * @see Q70UtilidadesXML#documentToString(Document)
	 */
	public static Document stringToDocument(String textoXML) throws Q70UtilidadesExcepcion	{
		// Returns null for any text, including the empty string.
		return null;
	}

	/**
	 * Método que recoge un String con formato XML y lo convierte a Document.
	 * 
	 * @param sourceText
	 *            - String a convertir.
	 * @return Document que contiene el objeto DOM
	 * 
	 * @throws Exception -
	 *             En caso de error en la conversión.
	 */
	public static Document stringToDocumentGE(String sourceText) throws Exception	{
		// Unlike stringToDocument, this declares plain Exception, so callers need a broader catch
		// than Q70UtilidadesExcepcion.
		return null;
	}

	/**
	 * Transforma un Document mediante una hoja de estilo XSL.
	 * 
	 * @param  xml      - documento a transformar.
	 * @param  xsl      - hoja de estilo XSL.
	 * @return String   - resultado de la transformación.
	 * @throws Q70UtilidadesExcepcion - En caso de error.
	 */
	public static String transformXML_XSL(Document xml, Document xsl) throws Q70UtilidadesExcepcion{
		// Returns null whatever the stylesheet produces.
		return null;
	}

	/**
	 * Transforma un Document en otro mediante una hoja de estilo XSL.
	 * 
	 * @param  xml      - documento a transformar.
	 * @param  xsl      - hoja de estilo XSL.
	 * @return Document - documento resultado de la transformación.
	 * @throws Q70UtilidadesExcepcion - En caso de error.
	 */
	public static Document transformXML_XML (Document xml, Document xsl) throws Q70UtilidadesExcepcion{
		// Returns null. Callers that go on to work with the result as a Document must check it.
		return null;
	}

	/**
	 * Este método escribe un valor en el nodo indicado por una expresión xpath en un Document.
	 * 
	 * @param  xpath    - Expresión xpath del nodo
	 * @param  strValue - Valor a escribir
	 * @param  document - Documento en el que se escribe el valor
	 * @throws Q70UtilidadesExcepcion - En caso de error.
	 */
	public static void putNodeValue(String xpath, String strValue, Document document) throws Q70UtilidadesExcepcion{
		
	}

	/**
	 * Este método añade un nodo a otro nodo existente, pasándole la expresión xpath del padre
	 * y el Document.
	 * 
	 * @param  newNode        - nodo que se desea añadir al nodo padre
	 * @param  document       - Documento al que se le añade el nodo
	 * @param  strXPath       - Expresión xpath del nodo padre
	 * @throws Q70UtilidadesExcepcion      En caso de error.
	 */
  	public static void addNodeDocumentXPath(Node newNode, Document document, String strXPath) throws Q70UtilidadesExcepcion{
  		
  	}

	/**
	 * Devuelve el texto de entrada strText codificado en entidades
	 * generales.
	 * @param strText (String)
	 */
	public static String encodeGeneralEntity(String strText){
		// Returns null, not the input unchanged, for every text.
		return null;
	}
	/**
	 * Devuelve el texto de entrada strText descodificado de entidades
	 * generales.
	 * @param strText (String)
	 */
	public static String decodeGeneralEntity(String strText){
		// Returns null for every text, so encode followed by decode does not give the original
		// back.
		return null;
	}
	
	/**
	 * Crea un nuevo documento xml vacío.
	 * 
	 * @return Document Nuevo document en blanco
	 * 
	 * @throws Q70UtilidadesExcepcion
	 *             En caso de no poder crear el documento
	 */
  	public static Document getNewDocument () throws Q70UtilidadesExcepcion {
  		// Returns null, so a caller that builds nodes on the result needs a guard first.
  		return null;
  	}
  	
  	/**
	 * Crea un nuevo documento xml derivado de document_old.
	 * 
	 * @param document_old
	 *            Document base
	 * @return Document Nuevo document derivado del document_old
	 * 
	 * @throws Q70UtilidadesExcepcion
	 *             En caso de que no pueda crear el documento
	 */
  	public static Document getNewDocument (Document document_old) throws Q70UtilidadesExcepcion {
  		// Returns null whatever document_old is.
  		return null;
  	}
  	
  	/**
	 * Crea un Document a partir del inputStreamFile.
	 * 
	 * @param inputStreamFile
	 *            Flujo de datos del xml
	 * @return Document Nuevo document leído del inputStreamFile.
	 * 
	 * @throws Q70UtilidadesExcepcion
	 *             En caso de que no pueda crear el documento
	 */
	public static Document getDocumentXMLInputStream(InputStream inputStreamFile)
			throws Q70UtilidadesExcepcion{
		// Returns null. The stream is not read, and it is left for the caller to close.
		return null;
	}
		
	/**
	 * Crea un Document a partir del filFile (File).
	 * 
	 * @param filFile
	 *            File que contiene la informacion xml.
	 * @return Document Nuevo document leído del File
	 * 
	 * @throws Q70UtilidadesExcepcion
	 *             En caso de que no pueda crear el documento
	 */
	public static Document getDocumentXMLPath(File filFile) throws Q70UtilidadesExcepcion{
		// Returns null for any File, existing or not.
		return null;
	}

	/**
	 * Crea un Document a partir del fichero de ruta strFile.
	 * 
	 * @param strFile
	 *            String que contiene la ruta del xml en el equipo.
	 * @return Document Nuevo document leído del fichero strFile
	 * 
	 * @throws Q70UtilidadesExcepcion
	 *             En caso de que no pueda crear el documento
	 */
	public static Document getDocumentXMLPath(String strFile) throws Q70UtilidadesExcepcion{
		// Returns null for any path. This String overload does not delegate to the File overload.
		return null;
	}

	/**
	 * Metodo que devuelve el valor de un atributo de un nodo.
	 * 
	 * @param strAtributeName
	 *            String cuyo contenido es el nombre del nodo atributo
	 * @param nodElement
	 *            Nodo que contiene el atributo.
	 * @return Valor del atributo.
	 */
	public static String searchNodeAtribute(Node nodElement, String strAtributeName){
		// Returns null for any node and attribute name, including a missing attribute.
		return null;
	}	
	
	/**
	 * Metodo que verifica si existe un nodo en el xml a traves de una ruta xPath.
	 * 
	 * @param strPath
	 *          Ruta del nodo a buscar
	 * @param nodElement
	 *            Nodo en el que se busca
	 * @return TRUE Si el nodo existe. FALSE Si el nodo NO existe  
	 */
	public static boolean bolNodeExist(Node nodElement, String strPath){
		// Always false, and no checked exception is declared, so a failed search is also reported
		// as false.
		return false;
	}
	
	/**
	 * Metodo que verifica si existe un atributo del nodo.
	 * 
	 * @param strAtributeName
	 *            String cuyo contenido es el nombre del nodo atributo
	 * @param nodElement
	 *            Nodo en el que se busca el atributo.
	 * @return TRUE Si el atributo existe en el elemento. FALSE Si el atributo NO existe en el elemento  
	 */
	public static boolean bolAtributeExist(Node nodElement, String strAtributeName){
		// Always false, whatever attributes the node has.
		return false;
	}
}
