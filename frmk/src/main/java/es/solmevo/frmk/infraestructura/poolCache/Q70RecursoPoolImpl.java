package es.solmevo.frmk.infraestructura.poolCache;

import java.util.LinkedList;

/**
 * Implementaci&oacute;n de un pool de recursos que se extiende poniendo la l&oacute;gica espec&iacute;fica para la
 * creaci&oacute;n del recurso seg&uacute;n advertencias.<br/>
 * 
 */
public abstract class Q70RecursoPoolImpl implements Q70RecursoPool
{

    /** Valor que indica que no hay l&iacute;mite m&aacute;ximo de recursos. */
    protected static final int NO_MAX_RESOURCES = -1;

    private final LinkedList libres = new LinkedList();
    private final int maxResources;
    private final long timeout;
    private int creados;

    /**
     * Constructor que inicializa los recursos iniciales y m&aacute;ximos del pool
     * 
     * @param initResources
     *            N&uacute;mero de recursos inicial en el pool
     * @param maxResources
     *            N&uacute;mero m&aacute;ximo de recursos o NO_MAX_RESOURCES
     * @param timeout
     *            Timeout para esperar hasta que se libere un recurso (milisegundos).
     */
    public Q70RecursoPoolImpl(int initResources, int maxResources, long timeout)
    {
        this.maxResources = maxResources;
        this.timeout = timeout;
        // Los recursos iniciales se crean aqui: newResource corre antes que los inicializadores de la subclase.
        try {
            for (; creados < initResources; creados++) {
                libres.add(newResource());
            }
        } catch (Q70PoolException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Libera el recurso reservado por el objeto.
     */
    public synchronized void freeResource(Q70RecursoPoolable recurso)
    {
        // Queda libre para reutilizarlo y avisa a quien espera uno.
        libres.add(recurso);
        notifyAll();
    }

    /**
     * Obtiene un recurso de la lista o lo crea si a&uacute;n no se ha alcanzado el tama&ntilde;o m&aacute;ximo.
     */
    public synchronized Q70RecursoPoolable getResource() throws Q70PoolException
    {
        // Con el maximo alcanzado espera a que se libere uno, como mucho timeout milisegundos.
        long fin = System.currentTimeMillis() + timeout;
        while (libres.isEmpty() && maxResources != NO_MAX_RESOURCES && creados >= maxResources) {
            long espera = fin - System.currentTimeMillis();
            if (espera <= 0) {
                throw new Q70PoolException(getClass().getName(), "getResource", "Timeout esperando un recurso libre", null);
            }
            try {
                wait(espera);
            } catch (InterruptedException e) {
                throw new Q70PoolException(getClass().getName(), "getResource", "Espera interrumpida", e);
            }
        }
        if (!libres.isEmpty()) {
            return (Q70RecursoPoolable) libres.removeFirst();
        }
        Q70RecursoPoolable recurso = newResource();
        creados++;
        return recurso;
    }

    /**
     * Crea un nuevo recurso para el Pool.<br/>
     * Se debe sobreescribir este m&eacute;todo para que cree un objeto seg&uacute;n las advertencias indicadas.
     * 
     * @return Objeto creado
     * @throws Q70PoolException
     *             Si se produce un error al crear un nuevo recurso
     */
    protected abstract Q70RecursoPoolable newResource() throws Q70PoolException;

    /**
     * Libera los recursos asociados con el Pool.
     * 
     * 
     */
    public synchronized void release()
    {
        // Libera los recursos libres; los que estan en uso siguen contando hasta que se devuelvan.
        while (!libres.isEmpty()) {
            release((Q70RecursoPoolable) libres.removeFirst());
            creados--;
        }
    }

    /**
     * Libera el recurso especificado.<br/>
     * Cuando se libere un pool de recursos se liberar&aacute;n todos aquellos recursos que se abandonen en el pool. La
     * llamada a este m&eacute;todo permitir&aacute; liberar recursos adicionales de forma espec&iacute;fica (por
     * ejemplo, si el recurso tiene alg&uacute;n proceso pendiente y no se va a reutilizar).
     * 
     * @param resource
     *            Recurso que se quiere liberar
     */
    protected abstract void release(Q70RecursoPoolable resource);

    /**
     * Devuelve el n&uacute;mero de recursos disponibles creados actualmente.
     * 
     * @return N&uacute;mero de recursos disponibles en el pool
     */
    public int size()
    {
        return libres.size();
    }

}
