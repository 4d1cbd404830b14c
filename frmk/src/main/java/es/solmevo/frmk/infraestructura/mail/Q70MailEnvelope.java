/*
 * Serializable holder for what a mail send needs: SMTP host and port, the sendPartial flag, the
 * authentication and the message. Fields are plain getters and setters with no checks.
 */
package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

public class Q70MailEnvelope implements Serializable {
  private String host;
  /**
   * Kept as a String; nothing here parses or validates it.
   */
  private String puerto;
  /**
   * Boxed Boolean, so it can also be null; readers must handle null before unboxing.
   */
  private Boolean sendPartial;
  private Q70MailAuthentication authentication;
  private Q70MailMessage message;

  /**
   * Leaves every field null; the setters fill them one by one.
   */
  public Q70MailEnvelope(){}
  
  public Q70MailEnvelope (String host, String puerto, Boolean sendPartial, 
                          Q70MailAuthentication authentication, 
                          Q70MailMessage message){
	this.host = host;
	this.puerto = puerto;
	this.sendPartial = sendPartial;
	this.authentication = authentication;
	this.message = message;
  }
  public Q70MailAuthentication getAuthentication() {
	return authentication;
  }
  public void setAuthentication(Q70MailAuthentication mailAuthentication) {
	authentication = mailAuthentication;
  }
  public String getHost() {
	return host;
  }
  public void setHost(String hostSMTP) {
	host = hostSMTP;
  }
  public Q70MailMessage getMessage() {
	return message;
  }
  public void setMessage(Q70MailMessage mailMessage) {
	message = mailMessage;
  }
  public String getPuerto() {
	return puerto;
  }
  public void setPuerto(String portSMTP) {
	puerto = portSMTP;
  }
  public Boolean getSendPartial() {
	return sendPartial;
  }
  public void setSendPartial(Boolean sendPartial) {
	this.sendPartial = sendPartial;
  } 
}
