/*
 * Declares no methods: an empty type for the incident log.
 */
package es.solmevo.frmk.infraestructura.logs.incidencias;

public interface Q70LogIncidenciasInterface {
}
