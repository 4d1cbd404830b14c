/*
 * Runs the static XML helpers end to end on one small order document: XPath reads of text, lists,
 * node lists, nodes and attributes, then edits made in place and checked by serialising a copy. It
 * also covers an XSLT count transform returned as text and as a DOM, loading from a file, a path
 * and a stream, and entity encoding. The second test checks that a parse failure and a write to a
 * missing node both surface as the utility exception tagged "XML".
 */
package es.solmevo.frmk.infraestructura.utilidades.xml;

import static es.solmevo.frmk.infraestructura.utilidades.xml.Q70UtilidadesXML.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.solmevo.frmk.infraestructura.utilidades.excepciones.Q70UtilidadesExcepcion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Q70UtilidadesXMLTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void buscaEscribeYTransforma() throws Exception {
		Document doc = stringToDocument("<pedido id=\"7\"><linea>pan</linea><linea>sal</linea></pedido>");
		// With several matches, searchDomString gives the text of the first line, while
		// searchDomVector gives the text of every match in document order.
		assertEquals("pan", searchDomString(doc, "/pedido/linea"));
		assertEquals(Arrays.asList("pan", "sal"), searchDomVector(doc, "//linea"));
		assertEquals(2, searchDomNodeList(doc, "//linea").getLength());
		Node pedido = searchDomNode(doc, "/pedido");
		assertEquals("7", searchNodeAtribute(pedido, "id"));
		assertTrue(bolAtributeExist(pedido, "id") && bolNodeExist(doc, "//linea"));
		// An XPath that does not parse ("//[") yields false here instead of throwing.
		assertFalse(bolAtributeExist(pedido, "fecha") || bolNodeExist(doc, "//nota") || bolNodeExist(doc, "//["));

		putNodeValue("/pedido/linea[2]", "azucar", doc);
		addNodeDocumentXPath(getNewDocument().createElement("nota"), doc, "/pedido");
		// The new element comes from a different Document than doc, yet the string shows it under
		// pedido after the lines; endsWith skips whatever documentToString writes before the root.
		assertTrue(documentToString(getNewDocument(doc)).endsWith("<pedido id=\"7\"><linea>pan</linea><linea>azucar</linea><nota/></pedido>"));

		Document xsl = stringToDocumentGE("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:template match=\"/\"><total><xsl:value-of select=\"count(//linea)\"/></total></xsl:template></xsl:stylesheet>");
		assertTrue(transformXML_XSL(doc, xsl).endsWith("<total>2</total>"));
		assertEquals("2", searchDomString(transformXML_XML(doc, xsl), "/total"));

		File fichero = carpeta.newFile("a.xml");
		Files.write(fichero.toPath(), "<a>1</a>".getBytes("UTF-8"));
		assertEquals("1", searchDomString(getDocumentXMLPath(fichero), "/a"));
		assertEquals("1", searchDomString(getDocumentXMLPath(fichero.getPath()), "/a"));
		assertEquals("1", searchDomString(getDocumentXMLInputStream(new ByteArrayInputStream("<a>1</a>".getBytes("UTF-8"))), "/a"));

		assertEquals("&lt;a &amp; &quot;b&quot; &apos;c&apos;&gt;", encodeGeneralEntity("<a & \"b\" 'c'>"));
		assertEquals("<a & \"b\" 'c'>", decodeGeneralEntity(encodeGeneralEntity("<a & \"b\" 'c'>")));
	}

	@Test
	public void elXmlMalFormadoYElNodoQueFaltanSonExcepciones() {
		// The index picks the failing call: 0 parses an unclosed root, and 1 writes to
		// /pedido/nota, which the parsed document lacks; reaching fail() means nothing was thrown.
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0) stringToDocument("<pedido>");
				else putNodeValue("/pedido/nota", "x", stringToDocument("<pedido/>"));
				fail();
			} catch (Q70UtilidadesExcepcion e) {
				assertEquals("XML", e.getStrUtility());
			}
		}
	}
}
