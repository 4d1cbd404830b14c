package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Almacen de pools de recursos, cada uno bajo un nombre logico.
 */
public interface Q70AlmacenRecursosPool {

	Q70RecursoPoolable getResource(Object key) throws Q70PoolException;

	void freeResource(Object key, Q70RecursoPoolable resource);

	void putResourcePool(Object key, Q70RecursoPool resourcePool);

	void removeResourcePool(Object key);

	void release(Object key);

	void release();
}
