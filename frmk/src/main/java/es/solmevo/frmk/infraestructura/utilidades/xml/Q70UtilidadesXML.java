package es.solmevo.frmk.infraestructura.utilidades.xml;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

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
		// El texto del primer nodo encontrado, o null si no hay ninguno.
		Node nodo = searchDomNode(docDom, strPath);
		return (nodo == null) ? null : nodo.getTextContent();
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
		NodeList nodos = searchDomNodeList(docDom, strPath);
		Vector valores = new Vector();
		for (int i = 0; i < nodos.getLength(); i++) {
			valores.add(nodos.item(i).getTextContent());
		}
		return valores;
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
		return (NodeList) evaluar(docDom, strPath, XPathConstants.NODESET);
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
		return (Node) evaluar(docDom, strPath, XPathConstants.NODE);
	}

	private static Object evaluar(Node docDom, String strPath, QName tipo) throws Q70UtilidadesExcepcion {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(strPath, docDom, tipo);
		} catch (Exception e) {
			throw error("evaluar", e);
		}
	}

	/**
	 * Con espacios de nombres, como los pide una hoja XSL en DOM.
	 */
	private static DocumentBuilder builder() throws Exception {
		DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
		factoria.setNamespaceAware(true);
		return factoria.newDocumentBuilder();
	}

	private static Q70UtilidadesExcepcion error(String metodo, Exception e) {
		return new Q70UtilidadesExcepcion("XML", Q70UtilidadesXML.class.getName(), metodo, e.getMessage(), e);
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
		StringWriter salida = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(salida));
		} catch (Exception e) {
			throw error("documentToString", e);
		}
		return salida.toString();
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
		try {
			return builder().parse(new InputSource(new StringReader(textoXML)));
		} catch (Exception e) {
			throw error("stringToDocument", e);
		}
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
		return stringToDocument(sourceText);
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
		StringWriter salida = new StringWriter();
		transformar(xml, xsl, new StreamResult(salida));
		return salida.toString();
	}

	private static void transformar(Document xml, Document xsl, Result resultado) throws Q70UtilidadesExcepcion {
		try {
			TransformerFactory.newInstance().newTransformer(new DOMSource(xsl)).transform(new DOMSource(xml), resultado);
		} catch (Exception e) {
			throw error("transformar", e);
		}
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
		DOMResult resultado = new DOMResult();
		transformar(xml, xsl, resultado);
		return (Document) resultado.getNode();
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
		nodo(document, xpath).setTextContent(strValue);
	}

	private static Node nodo(Document document, String xpath) throws Q70UtilidadesExcepcion {
		Node nodo = searchDomNode(document, xpath);
		if (nodo == null) {
			throw new Q70UtilidadesExcepcion("XML", Q70UtilidadesXML.class.getName(), "nodo", "No existe el nodo " + xpath, null);
		}
		return nodo;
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
  		nodo(document, strXPath).appendChild(document.adoptNode(newNode));
  	}

	/**
	 * Devuelve el texto de entrada strText codificado en entidades
	 * generales.
	 * @param strText (String)
	 */
	public static String encodeGeneralEntity(String strText){
		return strText.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
				.replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
	}
	/**
	 * Devuelve el texto de entrada strText descodificado de entidades
	 * generales.
	 * @param strText (String)
	 */
	public static String decodeGeneralEntity(String strText){
		return strText.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
				.replaceAll("&apos;", "'").replaceAll("&amp;", "&");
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
  		try {
  			return builder().newDocument();
  		} catch (Exception e) {
  			throw error("getNewDocument", e);
  		}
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
  		// Copia completa de document_old.
  		return (Document) document_old.cloneNode(true);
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
		// The stream is left for the caller to close.
		try {
			return builder().parse(inputStreamFile);
		} catch (Exception e) {
			throw error("getDocumentXMLInputStream", e);
		}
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
		try {
			return builder().parse(filFile);
		} catch (Exception e) {
			throw error("getDocumentXMLPath", e);
		}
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
		return getDocumentXMLPath(new File(strFile));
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
		// null when the node has no such attribute.
		Node atributo = nodElement.getAttributes().getNamedItem(strAtributeName);
		return (atributo == null) ? null : atributo.getNodeValue();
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
		// No checked exception is declared, so a failed search is also reported as false.
		try {
			return searchDomNode(nodElement, strPath) != null;
		} catch (Q70UtilidadesExcepcion e) {
			return false;
		}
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
		return searchNodeAtribute(nodElement, strAtributeName) != null;
	}
}
