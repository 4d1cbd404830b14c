package es.solmevo.frmk.infraestructura.seguridad;

/**
 * Informacion de seguridad de una sesion (de usuario o de aplicacion).
 */
public interface Q70InformacionSeguridadInterface {

	Object getSessionSecurityInf(String query) throws Q70SeguridadException;
}
