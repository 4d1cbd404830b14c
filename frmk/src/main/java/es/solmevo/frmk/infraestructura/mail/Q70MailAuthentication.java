/*
 * Holds an SMTP user name and password and hands them to JavaMail when a server asks for
 * authentication; Q70MailEnvelope carries one of these beside the message.
 */
package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Extends the JavaMail Authenticator, so it can be passed to a mail session, and is Serializable.
 */
public class Q70MailAuthentication extends Authenticator implements Serializable {
	
  private String username;
  private String password;

  public Q70MailAuthentication (String username, String password){
	this.username = username;
	this.password = password;
  }
  
  /**
   * Builds a new PasswordAuthentication from the current fields on each call, so setters used
   * after construction change what later requests receive.
   */
  protected PasswordAuthentication getPasswordAuthentication() {
	return new PasswordAuthentication(username, password);
  }
  public String getPassword() {
	return password;
  }
  public void setPassword(String password) {
	this.password = password;
  }
  public String getUsername() {
	return username;
  }
  public void setUsername(String username) {
	this.username = username;
  }
  
}
