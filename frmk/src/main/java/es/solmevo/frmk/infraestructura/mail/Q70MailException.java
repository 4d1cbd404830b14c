/*
 * Framework exception for mail, tagged mail, carrying failing class, method, message and cause.
 */
package es.solmevo.frmk.infraestructura.mail;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;

public class Q70MailException extends Q70FrameworkException {

  public Q70MailException(String clase, String metodo,String mensaje,Throwable t) {
	super("mail" ,clase,metodo,mensaje,t);
  }
}
