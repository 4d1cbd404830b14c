package es.solmevo.frmk.control.eventosremotos;

import es.solmevo.frmk.listeners.base.Q70ListenerUtils;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;

public abstract class Q70EscuchaEventos  {

	/**
	 * The constructor is package-private, so only classes in this package can extend this base.
	 */
	Q70EscuchaEventos() {}
    
	void ejbRemove() throws EJBException {}
    
    void setMessageDrivenContext(MessageDrivenContext newContext)throws EJBException {}
 
    /**
     * Hands the message to executeEvent with the location of the application setting
     * coordinacion.ubicacion; what it throws goes back to the container as EJBException.
     */
    void onMessage(Message message) {
        try {
            executeEvent(message, Q70ListenerUtils.getApplicationProperty("coordinacion.ubicacion"));
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Subclasses receive the message and a location and may throw any exception.
     */
    protected abstract void executeEvent(Message message, String ubicacion) throws Exception;
}
