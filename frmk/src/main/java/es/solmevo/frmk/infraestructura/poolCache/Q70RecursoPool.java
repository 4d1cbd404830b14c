package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Pool de recursos de un tipo concreto.
 */
public interface Q70RecursoPool {

	void freeResource(Q70RecursoPoolable recurso);

	Q70RecursoPoolable getResource() throws Q70PoolException;

	void release();

	int size();
}
