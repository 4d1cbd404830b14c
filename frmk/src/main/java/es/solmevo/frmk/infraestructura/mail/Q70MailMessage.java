/*
 * Mutable, serializable mail message: sender, subject, plain and HTML text, plus five lists for
 * to, CC and BCC recipients, attachments and inline files. Entries are added one at a time;
 * removal by address or name drops every matching entry, and the removeAll methods empty a list.
 * The getAll accessors return the live lists, so changes made through them alter the message.
 */
package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;
import java.util.ArrayList;

public class Q70MailMessage implements Serializable {
  private Q70MailUser remitente;
  private String asunto;
  private String textoPlano;
  private String textoHTML;
  /**
   * The lists start empty and are never reassigned, so the getAll accessors never return null.
   */
  private ArrayList<Q70MailUser> destinatarios = new ArrayList<Q70MailUser>();
  private ArrayList<Q70MailUser> destinatariosCC = new ArrayList<Q70MailUser>();
  private ArrayList<Q70MailUser> destinatariosCCO = new ArrayList<Q70MailUser>();
  private ArrayList<Q70MailFile> ficherosAdjuntos = new ArrayList<Q70MailFile>();
  private ArrayList<Q70MailFile> ficherosIncrustados = new ArrayList<Q70MailFile>();

  public void setRemitente(Q70MailUser remitente) {
	this.remitente = remitente;
  }
  public Q70MailUser getRemitente() {
	return remitente;
  }
  public void setAsunto(String asunto) {
	this.asunto = asunto;
  }
  public String getAsunto() {
	return asunto;
  }
  public void setTextoPlano(String textoPlano) {
	this.textoPlano = textoPlano;
 }
  public String getTextoPlano() {
	return textoPlano;
  }
  public void setTextoHTML(String textoHTML) {
	this.textoHTML = textoHTML;
  }
  public String getTextoHTML() {
	return textoHTML;
  }
  /**
   * No duplicate or null check; the same user added twice appears twice.
   */
  public void addDestinatarios(Q70MailUser user){
	destinatarios.add(user);
  }
  public void addDestinatariosCC(Q70MailUser user){
	destinatariosCC.add(user);
  }
  public void addDestinatariosCCO(Q70MailUser user){
	destinatariosCCO.add(user);
  }
  public void addFicheroAdjunto(Q70MailFile file){ficherosAdjuntos.add(file);}
  public void addFicheroIncrustado(Q70MailFile file) {ficherosIncrustados.add(file);}
  /**
   * Raw ArrayList return; its elements are Q70MailUser.
   */
  public ArrayList getAllDestinatarios(){
	return destinatarios;
  }
  public ArrayList getAllDestinatariosCC() {
	return destinatariosCC;
  }
  public ArrayList getAllDestinatariosCCO() {
	return destinatariosCCO;
  }
  public ArrayList getAllFicherosAdjuntos() {
	return ficherosAdjuntos;
  }
  public ArrayList getAllFicherosIncrustados() {
	return ficherosIncrustados;
  }
  public void removeDestinatario(String email){
	// Removes every recipient whose getDireccionEmail equals email, e.g. both of two entries with
	// the same address; a null email throws NullPointerException, while recipients with a null
	// address are kept.
	destinatarios.removeIf(u -> email.equals(u.getDireccionEmail()));
  }
  public void removeDestinatarioCC(String email){destinatariosCC.removeIf(u -> email.equals(u.getDireccionEmail()));}
  public void removeDestinatarioCCO(String email){
	destinatariosCCO.removeIf(u -> email.equals(u.getDireccionEmail()));
  }
  public void removeFicheroAdjunto(String nombreFichero) {
	// Matches on getName, so every file with that name goes, e.g. two attachments named
	// informe.pdf are both removed.
	ficherosAdjuntos.removeIf(f -> nombreFichero.equals(f.getName()));
  }
  public void removeFicheroIncrustado(String nombreFichero) {
	ficherosIncrustados.removeIf(f -> nombreFichero.equals(f.getName()));
  }
  public void removeAllDestinatarios(){
	destinatarios.clear();
  }
  public void removeAllDestinatariosCC(){
	destinatariosCC.clear();
  }
  public void removeAllDestinatariosCCO(){
	destinatariosCCO.clear();
  }
  public void removeAllFicherosAdjuntos() {
	ficherosAdjuntos.clear();
  }
  public void removeAllFicherosIncrustados() {
	ficherosIncrustados.clear();
  }
}
