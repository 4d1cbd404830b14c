package es.solmevo.frmk.presentacion.iu.taglib.html.menu.base;

import es.solmevo.frmk.presentacion.iu.taglib.html.menu.util.Q70LoadableResourceException;

import java.io.IOException;
import java.io.InputStream;

import net.sf.navigator.menu.MenuRepository;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.struts.action.ActionServlet;

/**
 * Repositorio de menus de struts-menu que ademas carga el fichero de menus del framework desde el
 * classpath.
 */
public class Q70MenuRepository extends MenuRepository {

	/** Los mismos mapas del repositorio, visibles para el plug-in de este paquete. */
	LinkedMap menus = super.menus;
	LinkedMap displayers = super.displayers;

	/**
	 * Guarda el contexto del servlet, del que load() lee el fichero de menus.
	 */
	public void setServlet(ActionServlet servlet) {
		setServletContext(servlet.getServletContext());
	}

	/**
	 * Carga el fichero indicado en setLoadParam desde el classpath.
	 */
	public void frmkLoad() throws Q70LoadableResourceException {
		InputStream in = Q70MenuRepository.class.getResourceAsStream(getLoadParam());
		if (in == null) {
			throw new Q70LoadableResourceException("No se encuentra el fichero de menus " + getLoadParam());
		}
		try {
			initDigester().parse(in);
		} catch (Exception e) {
			throw new Q70LoadableResourceException("Error al leer el fichero de menus " + getLoadParam() + ": " + e.getMessage());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nada que hacer
			}
		}
	}
}
