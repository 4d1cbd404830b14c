package es.solmevo.frmk.negocio.operacioninterna;

/**
 * Every getter returns null, so callers reading this configuration must handle null for each
 * field.
 */
public class Q70OperacionInternaConfigBean
{

    public String getFiInitialContextFactory(){return null;};

    public String getFiMapaInvocacion(){return null;};

    public String getFiMapaRetorno(){return null;};

    public String getFiMetodo(){return null;};

    public String getFiNombre(){return null;};

    public String getFiProviderURL(){return null;};

    public String getOiClase(){return null;};

    public String getOiErrorKey(){return null;};

    public String getOiExceptionType(){return null;};

    public String getOiId(){return null;};

    public String getOiTransaction(){return null;}; 
}
