package es.solmevo.frmk.presentacion.iu.taglib.html.menu.util;

import net.sf.navigator.util.LoadableResourceException;

/**
 * Error al cargar una configuracion de menus.
 */
public class Q70LoadableResourceException extends LoadableResourceException {

	public Q70LoadableResourceException(String mensaje) {
		super(mensaje);
	}
}
