package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Clase de patron singleton que almacena todos los pool de recursos de la aplicacion.
 * 
 * 
 */
public class Q70GestorPool extends Q70AlmacenRecursosPoolImpl
{
    private static final Q70GestorPool SINGLETON = new Q70GestorPool();

    /**
     * Devuelve la instancia singleton.
     * 
     * @return Instancia de este objeto
     */
    public static Q70GestorPool getSingleton()
    {
        return SINGLETON;
    }

}
