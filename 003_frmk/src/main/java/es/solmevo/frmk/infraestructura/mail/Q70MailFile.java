package es.solmevo.frmk.infraestructura.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.activation.DataSource;

/**
 * Also implements the Activation DataSource, so one object can back a MIME body part directly.
 */
public class Q70MailFile implements Serializable,DataSource {
  public Q70MailFile(String idFichero, byte[] contenidoFichero, String contentType) {
  }
  /**
   * The stream form declares IOException, while the byte array form declares none.
   */
  public Q70MailFile(String idFichero, InputStream fileInputStream, String contentType) throws IOException {
  }
	 
  public InputStream getInputStream() {
	return null;
  }
  public OutputStream getOutputStream() {
	return null;
  }
  public String getName() {
	return null;
  }
  public void setName(String idFichero) {
  }
  public void setContenidoFichero(byte[] contenidoFichero) {
  }
  public byte[] getContenidoFichero() {
	return null;
  }
  public void setContentType(String contentType) {
  }
  public String getContentType() {
	return null;
  }
}
