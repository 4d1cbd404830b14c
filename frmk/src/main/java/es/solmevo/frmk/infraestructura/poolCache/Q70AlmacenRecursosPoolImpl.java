package es.solmevo.frmk.infraestructura.poolCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementacion de un pool de recursos. Almacena un conjunto de pools de un tipo de recurso concreto y los gestiona
 * conjuntamente.
 * 
 * 
 */
public class Q70AlmacenRecursosPoolImpl implements Q70AlmacenRecursosPool
{
    private final Map pools = Collections.synchronizedMap(new HashMap());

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
        Q70RecursoPool pool = (Q70RecursoPool) pools.get(key);
        if (pool == null) {
            throw new Q70PoolException(getClass().getName(), "getResource", "No existe ningun pool con la clave " + key, null);
        }
        return pool.getResource();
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
        ((Q70RecursoPool) pools.get(key)).freeResource(resource);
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
        pools.put(key, resourcePool);
    }

    /**
     * Elimina un pool de recurso existente.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool donde se quiere liberar el recurso
     */
    public void removeResourcePool(Object key)
    {
        pools.remove(key);
    }

    /**
     * Libera los recursos reservados por el objeto.
     * 
     * @param key
     *            Nombre logico del recurso asociado al pool
     */
    public synchronized void release(Object key)
    {
        // Synchronized on this instance, so it serializes with release().
        ((Q70RecursoPool) pools.get(key)).release();
    }

    /**
     * Libera los recursos reservados por el objeto.
     */
    @Override
    public synchronized void release()
    {
        // Synchronized like release(Object); releases every pool.
        for (Iterator it = new ArrayList(pools.values()).iterator(); it.hasNext();) {
            ((Q70RecursoPool) it.next()).release();
        }
    }

}
