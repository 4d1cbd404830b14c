package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds sender, subject, plain and HTML bodies, three recipient lists and two file lists.
 */
public class Q70MailMessage implements Serializable {

  public void setRemitente(Q70MailUser remitente) {
  }
  public Q70MailUser getRemitente() {
	return null;
  }
  public void setAsunto(String asunto) {
  }
  public String getAsunto() {
	return null;
  }
  public void setTextoPlano(String textoPlano) {
 }
  public String getTextoPlano() {
	return null;
  }
  public void setTextoHTML(String textoHTML) {
  }
  public String getTextoHTML() {
	return null;
  }
  /**
   * Recipients are added as Q70MailUser objects but removed by email address string. Files are
   * removed by name.
   */
  public void addDestinatarios(Q70MailUser user){
  }
  public void addDestinatariosCC(Q70MailUser user){
  }
  public void addDestinatariosCCO(Q70MailUser user){
  }
  /**
   * Adjunto and incrustado files are kept in separate lists with their own add and remove methods.
   */
  public void addFicheroAdjunto(Q70MailFile file){}
  public void addFicheroIncrustado(Q70MailFile file) {}
  /**
   * Lists come back as raw ArrayList, so elements are typed as Object and need a cast.
   */
  public ArrayList getAllDestinatarios(){
	return null;
  }
  public ArrayList getAllDestinatariosCC() {
	return null;
  }
  public ArrayList getAllDestinatariosCCO() {
	return null;
  }
  public ArrayList getAllFicherosAdjuntos() {
	return null;
  }
  public ArrayList getAllFicherosIncrustados() {
	return null;
  }
  public void removeDestinatario(String email){
  }
  public void removeDestinatarioCC(String email){}
  public void removeDestinatarioCCO(String email){
  }
  public void removeFicheroAdjunto(String nombreFichero) {
  }
  public void removeFicheroIncrustado(String nombreFichero) {
  }
  public void removeAllDestinatarios(){
  }
  public void removeAllDestinatariosCC(){
  }
  public void removeAllDestinatariosCCO(){
  }
  public void removeAllFicherosAdjuntos() {
  }
  public void removeAllFicherosIncrustados() {
  }
}
