package es.solmevo.frmk.infraestructura.poolCache;

/**
 * Clase de patron singleton que almacena todos los pool de recursos de la aplicacion.
 * 
 * 
 */
public class Q70GestorPool extends Q70AlmacenRecursosPoolImpl
{

    /**
     * Devuelve la instancia singleton.
     * 
     * @return Instancia de este objeto
     */
    public static Q70GestorPool getSingleton()
    {

        // Returns null on every call; callers must check before using the instance.
        return null;
    }

}
