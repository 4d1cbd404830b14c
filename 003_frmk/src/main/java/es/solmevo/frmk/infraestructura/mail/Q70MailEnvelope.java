package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

/**
 * Bundles the SMTP host, port, partial-send flag, credentials and message for one send.
 */
public class Q70MailEnvelope implements Serializable {

  public Q70MailEnvelope(){}
  
  /**
   * The port arrives as text rather than a number, and sendPartial is a boxed Boolean that admits
   * null.
   */
  public Q70MailEnvelope (String host, String puerto, Boolean sendPartial, 
                          Q70MailAuthentication authentication, 
                          Q70MailMessage message){
  }
  public Q70MailAuthentication getAuthentication() {
	return null;
  }
  public void setAuthentication(Q70MailAuthentication mailAuthentication) {
  }
  public String getHost() {
	return null;
  }
  public void setHost(String hostSMTP) {
  }
  public Q70MailMessage getMessage() {
	return null;
  }
  public void setMessage(Q70MailMessage mailMessage) {
  }
  public String getPuerto() {
	return null;
  }
  public void setPuerto(String portSMTP) {
  }
  public Boolean getSendPartial() {
	return null;
  }
  public void setSendPartial(Boolean sendPartial) {
  } 
}
