/*
 * Declares no methods: an empty type for the access log.
 */
package es.solmevo.frmk.infraestructura.logs.accesos;

public interface Q70LogAccesosInterface {
}
