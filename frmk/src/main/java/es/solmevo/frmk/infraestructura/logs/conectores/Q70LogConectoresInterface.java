/*
 * Declares no methods: an empty type for the connector log.
 */
package es.solmevo.frmk.infraestructura.logs.conectores;

public interface Q70LogConectoresInterface {
}
