/*
 * Declares no methods: an empty type for the mail manager.
 */
package es.solmevo.frmk.infraestructura.mail;

public interface Q70GestorMailInterface {
}
