package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Implementacion de un pool de recursos. Almacena un conjunto de pools de un tipo de recurso concreto y los gestiona
 * conjuntamente.
 * 
 * 
 */
public class Q70AlmacenRecursosPoolImpl implements Q70AlmacenRecursosPool
{

    /**
     * Obtiene un recurso del pool especificado.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool donde se quiere obtener el recurso
     * @return el recurso
     * @exception Q70PoolException
     *                No existe ningun recurso asociado a la clave o error al obtener el recurso o timeout en la
     *                obtencion del recurso
     */
    @Override
    public Q70RecursoPoolable getResource(Object key) throws Q70PoolException
    {

        // Returns null for every key, unknown ones included, and never throws Q70PoolException;
        // callers must check the result for null before use.
        return null;
    }

    /**
     * Libera un recurso del pool especificado.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool donde se quiere liberar el recurso
     * @param resource
     *            Recurso que se quiere liberar
     */
    @Override
    public void freeResource(Object key, Q70RecursoPoolable resource)
    {

    }

    /**
     * Sobre escribe la ultima version de un pool de recurso existente.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool donde se quiere liberar el recurso
     * @param resourcePool
     *            Nueva versi&oacute;n del pool
     */
    public void putResourcePool(Object key, Q70RecursoPool resourcePool)
    {

    }

    /**
     * Elimina un pool de recurso existente.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool donde se quiere liberar el recurso
     */
    public void removeResourcePool(Object key)
    {

    }

    /**
     * Libera los recursos reservados por el objeto.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool
     */
    public synchronized void release(Object key)
    {

        // Synchronized on this instance, so it serializes with release(); every pool is left
        // untouched whatever the key, null included.
        ;
    }

    /**
     * Libera los recursos reservados por el objeto.
     */
    @Override
    public synchronized void release()
    {

        // Synchronized like release(Object); no pool is touched, so calling it twice has the same
        // effect as calling it once.
        ;
    }

}
