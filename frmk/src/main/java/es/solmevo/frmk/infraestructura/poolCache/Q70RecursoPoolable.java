package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Recurso que puede guardarse en un pool de recursos.
 */
public interface Q70RecursoPoolable {
}
