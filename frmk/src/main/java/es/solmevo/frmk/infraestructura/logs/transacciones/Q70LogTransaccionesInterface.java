/*
 * Declares no methods: an empty type for the transaction log.
 */
package es.solmevo.frmk.infraestructura.logs.transacciones;

public interface Q70LogTransaccionesInterface {
}
