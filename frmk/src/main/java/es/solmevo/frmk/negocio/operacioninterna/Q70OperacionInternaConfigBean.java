/*
 * Wraps one internal operation's configuration around a Properties object and an operation id.
 * Each getter looks up its key only when called, so later changes to that Properties object show
 * up in later calls.
 */
package es.solmevo.frmk.negocio.operacioninterna;

import java.util.Properties;

/**
 * Configuración de una operación interna: cada campo es la clave &lt;id&gt;.&lt;campo&gt; de
 * q70OperacionesInternas.properties (null si no se da).
 */
public class Q70OperacionInternaConfigBean
{
    private final String oiId;

    /**
     * The constructor keeps this reference as passed. A null here only fails at the first getter
     * call, not in the constructor.
     */
    private final Properties propiedades;

    public Q70OperacionInternaConfigBean(String oiId, Properties propiedades) {
        this.oiId = oiId;
        this.propiedades = propiedades;
    }

    /**
     * Builds the key from the id and field name: for id "alta" and field "fiMetodo" it reads
     * "alta.fiMetodo".
     */
    private String get(String campo) {
        return propiedades.getProperty(oiId + "." + campo);
    }

    public String getFiInitialContextFactory(){return get("fiInitialContextFactory");};

    public String getFiMapaInvocacion(){return get("fiMapaInvocacion");};

    public String getFiMapaRetorno(){return get("fiMapaRetorno");};

    public String getFiMetodo(){return get("fiMetodo");};

    public String getFiNombre(){return get("fiNombre");};

    public String getFiProviderURL(){return get("fiProviderURL");};

    public String getOiClase(){return get("oiClase");};

    public String getOiErrorKey(){return get("oiErrorKey");};

    public String getOiExceptionType(){return get("oiExceptionType");};

    /**
     * Returns the constructor's id directly, not a property lookup.
     */
    public String getOiId(){return oiId;};

    public String getOiTransaction(){return get("oiTransaction");}; 
}
