package es.solmevo.frmk.infraestructura.mail;

import java.io.Serializable;

public class Q70MailUser implements Serializable {
    
    public Q70MailUser (String direccionEmail){
    }
    
    /**
     * Adds a personal name alongside the address. The one-argument form takes the address alone.
     */
    public Q70MailUser (String direccionEmail, String nombrePersonal){
    }
    
        public String getDireccionEmail() {
			return null;
        }
        public void setDireccionEmail(String direccionEmail) {
        }
        public String getNombrePersonal() {
			return null;
        }
        public void setNombrePersonal(String nombrePersonal) {
        }        
}
