package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

import javax.mail.Authenticator;

/**
 * Extends the JavaMail Authenticator, so it can be passed to a mail session, and is Serializable.
 */
public class Q70MailAuthentication extends Authenticator implements Serializable {
	
  public Q70MailAuthentication (String username, String password){
  }
  
  public String getPassword() {
	return null;
  }
  public void setPassword(String password) {
  }
  public String getUsername() {
	return null;
  }
  public void setUsername(String username) {
  }
  
}
