/*
 * An in-memory mail file: a name, a content type and the whole content as a byte array, exposed as
 * a JavaBeans Activation DataSource so mail code can read it. The stream constructor copies its
 * input fully into memory on construction. getInputStream builds a new stream over the array on
 * each call, so the content can be read any number of times.
 */
package es.solmevo.frmk.infraestructura.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.activation.DataSource;

public class Q70MailFile implements Serializable,DataSource {
  private String name;
  private byte[] contenidoFichero;
  private String contentType;

  public Q70MailFile(String idFichero, byte[] contenidoFichero, String contentType) {
	this.name = idFichero;
	this.contenidoFichero = contenidoFichero;
	this.contentType = contentType;
  }
  public Q70MailFile(String idFichero, InputStream fileInputStream, String contentType) throws IOException {
	// Delegates with null content, which the loop below replaces; the cast selects the byte-array
	// constructor rather than this one.
	this(idFichero, (byte[]) null, contentType);
	ByteArrayOutputStream leido = new ByteArrayOutputStream();
	byte[] buffer = new byte[4096];
	// Reads in 4096-byte chunks until read returns -1; e.g. a 10000-byte stream takes reads of
	// 4096, 4096 and 1808 bytes. The stream is not closed here, so the caller still owns it.
	for (int n; (n = fileInputStream.read(buffer)) != -1;) {
	  leido.write(buffer, 0, n);
	}
	contenidoFichero = leido.toByteArray();
  }
	 
  public InputStream getInputStream() {
	// Wraps the stored array itself, not a copy; with null content this throws
	// NullPointerException.
	return new ByteArrayInputStream(contenidoFichero);
  }
  /**
   * Read-only source: the content is set through the constructors or setContenidoFichero.
   */
  public OutputStream getOutputStream() {
	throw new UnsupportedOperationException("Q70MailFile es de solo lectura");
  }
  public String getName() {
	return name;
  }
  public void setName(String idFichero) {
	name = idFichero;
  }
  public void setContenidoFichero(byte[] contenidoFichero) {
	// Keeps the caller's array as is, so later changes to it show in the file.
	this.contenidoFichero = contenidoFichero;
  }
  public byte[] getContenidoFichero() {
	return contenidoFichero;
  }
  public void setContentType(String contentType) {
	this.contentType = contentType;
  }
  public String getContentType() {
	return contentType;
  }
}
