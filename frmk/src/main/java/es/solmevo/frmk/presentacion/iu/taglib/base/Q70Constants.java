package es.solmevo.frmk.presentacion.iu.taglib.base;

/**
 * Constantes de los custom tags y del plug-in de menus.
 */
public class Q70Constants {

	/** Componente de traza de los custom tags. */
	public static final String COMPONENTE_CUSTOM_TAG = "CUSTOM_TAG";

	/** Atributo de contexto del repositorio de menus del framework. */
	public static final String FRAMEWORK_MENU_REPOSITORY = "es.solmevo.frmk.presentacion.iu.taglib.html.menu.base.FRAMEWORK_MENU_REPOSITORY";

	/** Fichero de menus del framework, en el classpath. */
	public static final String FRAMEWORK_MENU_CONFIG_PATH = "/es/solmevo/frmk/presentacion/iu/taglib/html/menu/q70-menu-config.xml";
}
