package es.solmevo.frmk.presentacion.iu.taglib.html.menu.base;

import es.solmevo.frmk.control.excepciones.Q70FrameworkException;
import es.solmevo.frmk.control.excepciones.Q70GestorDeExcepciones;
import es.solmevo.frmk.presentacion.iu.taglib.base.Q70Constants;
import es.solmevo.frmk.presentacion.iu.taglib.html.menu.util.Q70LoadableResourceException;

import java.util.Iterator;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Plugin de la tecnologia Struts que inicializa el repositorio de menús
 */
public class Q70MenuPlugIn implements PlugIn {

	/**
	 * El repositorio de menús cargado.
	 */
	private Q70MenuRepository repository;

	/**
	 * Nombre del fichero XML de configuración de los menús.
	 */
	private String menuConfig;

	/**
	 * Servlet que está inicializando y utilizando el repositorio de
	 * menús.
	 */
	private ActionServlet servlet;

	/**
	 * Prefijo de la operación que inicializa el repositorio de menús
	 */
	private String modulePrefix;

	/**
	 * Obtiene el fichero de configuración de menus.
	 * 
	 * @return menus de configuración.
	 */
	public String getMenuConfig() {
		return this.menuConfig;
	}

	/**
	 * Cambia el menú de configuración.
	 * 
	 * @param menuConfig
	 *            menú de configuración.
	 */
	public void setMenuConfig(String menuConfig) {
		// Struts sets this from the plug-in's set-property entry before it calls init, and init
		// uses it as the load parameter of the module repository.
		this.menuConfig = menuConfig;
	}

	/**
	 * Inicializa el plugin.
	 * 
	 * @param servlet
	 *            .
	 * @param config
	 *            modulo.
	 */
	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
		/**
		 * Se comprueba si existe ya un repositorio de menús
		 */
		Q70MenuRepository sharedRepository = (Q70MenuRepository) servlet.getServletContext().getAttribute(Q70Constants.FRAMEWORK_MENU_REPOSITORY);

		/**
		 * Si no hay repositorio de menús de la arquitectura, entonces se crea
		 * una instancia
		 */
		if (null == sharedRepository) {
			/**
			 * se inicializa el repositorio de menús del FRAMEWORK
			 */
			sharedRepository = new Q70MenuRepository();
			// The shared repository is built once per servlet context. Later modules find it in
			// the context attribute and skip this block.
			sharedRepository.setLoadParam(Q70Constants.FRAMEWORK_MENU_CONFIG_PATH);
			sharedRepository.setServlet(servlet);
			try {
				sharedRepository.frmkLoad();
				// Stored only after frmkLoad succeeds, so a failed load leaves the attribute unset
				// and the next module's init tries again. These failures are only reported, never
				// thrown, so module start-up goes on.
				servlet.getServletContext().setAttribute(Q70Constants.FRAMEWORK_MENU_REPOSITORY, sharedRepository);
			} catch (Q70LoadableResourceException e) {
				Q70GestorDeExcepciones.getSingleton().recogerThrowable(
						new Q70FrameworkException(Q70Constants.COMPONENTE_CUSTOM_TAG, this.getClass().toString(), "init",
								"No se ha podido cargar la configuracion de menus de Geremua", e));
			} catch (Exception e) {
				Q70GestorDeExcepciones.getSingleton().recogerThrowable(
						new Q70FrameworkException(Q70Constants.COMPONENTE_CUSTOM_TAG, this.getClass().toString(), "init",
								"No se ha podido inicializar la configuracion de menus de Geremua", e));
			}
		}

		/**
		 * Se obtiene el prefijo de la operación
		 */
		this.modulePrefix = config.getPrefix();

		/**
		 * Se almacena el servlet para poder hacer el get en el metodo
		 * destroy().
		 */
		this.servlet = servlet;

		/**
		 * Se crea el repositorio de menus para la operación
		 */
		this.repository = new Q70MenuRepository();

		/**
		 * Se pone como parametro de carga el nombre del fichero pasado como
		 * parametro en la configuración de Struts.
		 */
		this.repository.setLoadParam(this.menuConfig);

		/**
		 * Se guarda una referencia del servlet en el repositorio
		 */
		this.repository.setServlet(servlet);

		/**
		 * Se inicializa el repositorio.
		 */
		try {
			// Unlike the shared repository, a failure here throws ServletException and stops this
			// module from starting.
			this.repository.load();
		} catch (Q70LoadableResourceException e) {
			throw new ServletException(
					"No se ha podido cargar la configuracion de menus de la operacion de presentacion '" + this.modulePrefix + "': "
							+ e.getMessage());
		} catch (Exception e) {
			throw new ServletException(
					"No se ha podido inicializar la configuracion de menus de la operacion de presentacion '" + this.modulePrefix + "': "
							+ e.getMessage());
		}

		/**
		 * Se copian al repositorio de la operación los displayers del
		 * repositorio de la arquitectura que aún no tenga.
		 */
		for (Iterator itr = sharedRepository.displayers.keySet().iterator(); itr.hasNext();) {
			String key = (String) itr.next();

			// Runs after load so module definitions take precedence. Shared displayers are added
			// only for keys the module did not define.
			if (!this.repository.displayers.containsKey(key)) {
				this.repository.addMenuDisplayerMapping(sharedRepository.getMenuDisplayerMapping(key));
			}
		}

		/**
		 * Se copian al repositorio de la operación los menus del repositorio
		 * de la arquitectura que aún no tenga.
		 */
		for (Iterator itr = sharedRepository.menus.keySet().iterator(); itr.hasNext();) {
			String key = (String) itr.next();

			// Same rule for menus: a module menu with the same key hides the shared one.
			if (!this.repository.menus.containsKey(key)) {
				this.repository.addMenu(sharedRepository.getMenu(key));
			}
		}

		/**
		 * Se guarda en el contexto Servlet para que pueda ser utilizado por
		 * otras partes de Geremua.
		 */
		servlet.getServletContext().setAttribute("es.solmevo.frmk.presentacion.iu.taglib.html.menu.base.MENU_REPOSITORY" + this.modulePrefix,
				this.repository);
	}

	/**
	 * Método destroy.
	 */
	public void destroy() {
		this.repository = null;

		// Relies on the servlet and modulePrefix saved by init, and must build the same attribute
		// name that init used.
		this.servlet.getServletContext().removeAttribute("es.solmevo.frmk.presentacion.iu.taglib.html.menu.base.MENU_REPOSITORY" + this.modulePrefix);

		this.menuConfig = null;

		this.servlet = null;
	}

}
