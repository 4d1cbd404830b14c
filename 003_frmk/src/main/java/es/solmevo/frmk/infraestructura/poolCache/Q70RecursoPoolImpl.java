package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Implementaci&oacute;n de un pool de recursos que se extiende poniendo la l&oacute;gica espec&iacute;fica para la
 * creaci&oacute;n del recurso seg&uacute;n advertencias.<br/>
 * 
 */
public abstract class Q70RecursoPoolImpl implements Q70RecursoPool
{

    /** Valor que indica que no hay l&iacute;mite m&aacute;ximo de recursos. */
    protected static final int NO_MAX_RESOURCES = -1;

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

        // initResources, maxResources and timeout are not stored, so none of them limits what
        // getResource or size report.
        ;
    }

    /**
     * Libera el recurso reservado por el objeto.
     */
    public synchronized void freeResource(Q70RecursoPoolable recurso)
    {

        // The resource is neither kept for reuse nor passed to release(Q70RecursoPoolable); a null
        // recurso is accepted without error.
        ;

    }

    /**
     * Obtiene un recurso de la lista o lo crea si a&uacute;n no se ha alcanzado el tama&ntilde;o m&aacute;ximo.
     */
    public synchronized Q70RecursoPoolable getResource() throws Q70PoolException
    {

        // Returns null without calling newResource(), so no Q70PoolException is thrown and the
        // timeout never applies.
        return null;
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

        // release(Q70RecursoPoolable) is not called for any resource here, so subclass cleanup
        // never runs through this method.
        ;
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

        // Always NO_MAX_RESOURCES (-1), a negative value, never an actual count of resources.
        return NO_MAX_RESOURCES;
    }

}
