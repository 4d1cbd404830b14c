/*
 * Carries one mail address with an optional personal name; Q70MailMessage uses it for the sender
 * and for each of its three recipient lists.
 */
package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

public class Q70MailUser implements Serializable {
    private String direccionEmail;
    private String nombrePersonal;
    
    public Q70MailUser (String direccionEmail){
        this.direccionEmail = direccionEmail;
    }
    
    /**
     * Adds a personal name alongside the address. The one-argument form takes the address alone.
     */
    public Q70MailUser (String direccionEmail, String nombrePersonal){
        this.direccionEmail = direccionEmail;
        this.nombrePersonal = nombrePersonal;
    }
    
        /**
         * Q70MailMessage removes recipients by comparing this value with equals, so a user whose
         * address is null never matches, and changing the address after adding the user changes
         * which removal matches it.
         */
        public String getDireccionEmail() {
			return direccionEmail;
        }
        public void setDireccionEmail(String direccionEmail) {
            this.direccionEmail = direccionEmail;
        }
        public String getNombrePersonal() {
			return nombrePersonal;
        }
        public void setNombrePersonal(String nombrePersonal) {
            this.nombrePersonal = nombrePersonal;
        }        
}
