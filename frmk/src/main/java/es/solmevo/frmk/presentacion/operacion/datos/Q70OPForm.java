package es.solmevo.frmk.presentacion.operacion.datos;

import org.apache.struts.action.DynaActionForm;

/**
 * Formulario dinamico de las operaciones de presentacion.
 */
public class Q70OPForm extends DynaActionForm {
}
