/*
 * Declares no methods: an empty type for the SMS manager.
 */
package es.solmevo.frmk.infraestructura.sms;

public interface Q70GestorSMSInterface {
}
