package es.solmevo.frmk.control.eventosremotos;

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
 
    void onMessage(Message message) {}

    /**
     * Subclasses receive the message and a location and may throw any exception.
     */
    protected abstract void executeEvent(Message message, String ubicacion) throws Exception;
}
