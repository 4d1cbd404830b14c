package es.solmevo.frmk.presentacion.operacion.datos;

import org.apache.struts.validator.DynaValidatorForm;

/**
 * Formulario dinamico con validacion de las operaciones de presentacion.
 */
public class Q70OPValidatorForm extends DynaValidatorForm {
}
