/*
 * Starts the example web application in an embedded Jetty on a free local port and drives it over
 * HTTP, checking context handling, connection closing and exception routing in the channel, the
 * code-table tag, and how the menu plug-in merges framework menus into each module. arrancar runs
 * once before the tests and stores the base URL that pedir uses; parar stops the server after
 * them. Tests read servlet-context attributes and shared singletons to check the state that
 * requests leave behind.
 */
package es.solmevo.ejemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.control.arranque.Q70GestorArranqueConfiguracion;
import es.solmevo.frmk.control.monitor.Q70MonitorTiemposAcceso;
import es.solmevo.frmk.presentacion.iu.taglib.base.Q70Constants;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;
import es.solmevo.frmk.presentacion.sesiondatos.Q70SesionDatos;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.sf.navigator.menu.MenuRepository;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example war (src/main/webapp, its web.xml and jetty-env.xml) in embedded Jetty, plus the
 * test pages of src/test/webapp and a second Struts module /prueba added by override-web.xml.
 */
public class EjemploEnJettyTest {
	/**
	 * Key of the servlet-context attribute that holds the root module's menu repository; the
	 * /prueba module's key adds "/prueba".
	 */
	private static final String REPOSITORIO = "es.solmevo.frmk.presentacion.iu.taglib.html.menu.base.MENU_REPOSITORY";
	private static Server servidor;
	private static WebAppContext app;
	private static String base;

	@BeforeClass
	public static void arrancar() throws Exception {
		// A JVM-wide cookie manager keeps the session cookie, so every request in this class,
		// including the one on the extra thread, shares one session.
		CookieHandler.setDefault(new CookieManager());
		// Port 0 lets the system pick a free port, which is read back after start.
		servidor = new Server(new InetSocketAddress("127.0.0.1", 0));
		app = new WebAppContext();
		app.setContextPath("/example");
		// Resources are looked up in src/main/webapp first, then in src/test/webapp, so the test
		// pages are added to the real war.
		app.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "src/test/webapp"}));
		app.setOverrideDescriptor("src/test/webapp/WEB-INF/override-web.xml");
		// Only container-classpath jars whose names start with struts are scanned for web
		// resources.
		app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts[^/]*\\.jar$");
		// EnvConfiguration and PlusConfiguration process jetty-env.xml and bind its JNDI entries,
		// such as the home published there.
		app.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(), new MetaInfConfiguration(),
				new EnvConfiguration(), new PlusConfiguration(), new AnnotationConfiguration()});
		// Login service for a realm named q70, loaded from realm.properties in the working
		// directory.
		servidor.addBean(new HashLoginService("q70", "realm.properties"));
		servidor.setHandler(app);
		servidor.start();
		base = "http://127.0.0.1:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort() + "/example";
	}

	@AfterClass
	public static void parar() throws Exception {
		servidor.stop();
	}

	/**
	 * Sends a GET to base + ruta with Spanish as the language, asserts the status and returns the
	 * body, or the error body from status 400 up.
	 */
	private static String pedir(String ruta, int estado) throws Exception {
		Q70MonitorTiemposAcceso monitor = Q70MonitorTiemposAcceso.getSingleton();
		long accesos = monitor.getAccesos();
		HttpURLConnection c = (HttpURLConnection) new URL(base + ruta).openConnection();
		c.setRequestProperty("Accept-Language", "es");
		assertEquals(ruta, estado, c.getResponseCode());
		// getInputStream throws on error statuses, so those bodies come from getErrorStream.
		InputStream in = estado < 400 ? c.getInputStream() : c.getErrorStream();
		// With the \A delimiter the Scanner returns the whole stream as one token; an empty body
		// has no token and gives "".
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String cuerpo = s.hasNext() ? s.next() : "";
		// The channel's cleanup (context saved, connections closed, access time) may end after the
		// response: wait for the access it records.
		for (int i = 0; i < 100 && ruta.endsWith(".do") && !Q70GestorArranqueConfiguracion.isTestCase && monitor.getAccesos() == accesos; i++) {
			// Polls up to 100 times every 20 ms, about 2 s, only for .do requests and only outside
			// test mode, in which the channel rejects requests.
			Thread.sleep(20);
		}
		return cuerpo;
	}

	@Test
	public void elCanalCargaElContextoYEntregaLosFallosAlGestorDeExcepciones() throws Exception {
		// Leaves a context for user ana in the session.
		pedir("/prueba/anidada.do", 200); // deja "contexto" (usuario ana) en la sesion
		Q70ContextoEJIE guardado = new Q70ContextoEJIE();
		guardado.set("usuario", "ana");
		guardado.set("cargado", "si");
		// Saves ana's context with cargado=si directly, so the next outer pass must load it to
		// print that value.
		Q70SesionDatos.getSingleton().doSaveContextosDeSesion(guardado);
		assertTrue(pedir("/prueba/nivel.do", 200).contains("nivel=1 cargado=si"));

		// Mientras otra peticion de la sesion espera en curso, esta tambien es la pasada exterior
		CountDownLatch dentro = new CountDownLatch(1), salir = new CountDownLatch(1);
		// The latch pair is left in the servlet context for espera.do; the test waits on dentro
		// and later releases salir.
		app.getServletContext().setAttribute("espera", new CountDownLatch[] {dentro, salir});
		Thread otra = new Thread(() -> {
			try {
				pedir("/prueba/espera.do", 200);
			} catch (Exception e) {
				// Wraps the checked exception, because the Runnable cannot throw it.
				throw new IllegalStateException(e);
			}
		});
		otra.start();
		// Waits at most 5 s; a timeout is not checked and the test carries on.
		dentro.await(5, TimeUnit.SECONDS);
		guardado.set("cargado", "otra vez");
		Q70SesionDatos.getSingleton().doSaveContextosDeSesion(guardado);
		// A request made while another in the same session is still open is also an outer pass and
		// loads the newly saved value.
		assertTrue(pedir("/prueba/nivel.do", 200).contains("nivel=1 cargado=otra vez"));
		salir.countDown();
		// Joining makes the waiting request finish before the next checks.
		otra.join();

		assertTrue(pedir("/fallo.do", 500).contains("Q70GestorDeExcepciones: ServletException recogida"));
		// In test mode the channel rejects requests, so /tablas.do must return 500 with "Test
		// Junit"; the finally restores the static flag, which the other tests share.
		Q70GestorArranqueConfiguracion.isTestCase = true;
		try {
			assertTrue(pedir("/tablas.do", 500).contains("Test Junit"));
		} finally {
			Q70GestorArranqueConfiguracion.isTestCase = false;
		}
	}

	@Test
	public void soloLaPasadaExteriorGuardaElContextoYCierraLasConexiones() throws Exception {
		// Baseline, so that the access counts below are relative to it.
		long accesos = Q70MonitorTiemposAcceso.getSingleton().getAccesos();
		// anidada.jsp abre una conexion y reenvia a nivel.do, que vuelve a pasar por el canal
		assertTrue(pedir("/prueba/anidada.do", 200).contains("nivel=2"));
		// The forward to nivel.do goes through the channel a second time, yet only one access is
		// recorded.
		assertEquals(accesos + 1, Q70MonitorTiemposAcceso.getSingleton().getAccesos());
		// The connections opened by the outer and the inner pass are both closed once the request
		// ends.
		assertTrue(((Connection) app.getServletContext().getAttribute("exterior")).isClosed());
		assertTrue(((Connection) app.getServletContext().getAttribute("interior")).isClosed());
		Q70ContextoEJIE cargado = new Q70ContextoEJIE();
		cargado.set("usuario", "ana");
		Q70SesionDatos.getSingleton().doLoadContextosDeSesion(cargado);
		// dato=1 shows that the outer pass saved ana's context.
		assertEquals("1", cargado.get("dato"));

		// Un fallo en la pasada interior deja a la exterior guardar el contexto
		cargado.set("dato", "0");
		// Resetting dato to 0 lets the check below tell whether a failing request still saves.
		Q70SesionDatos.getSingleton().doSaveContextosDeSesion(cargado);
		assertTrue(pedir("/prueba/anidada.do?fallo=si", 500).contains("ServletException recogida"));
		// The failed request also counts one access, and dato is back to 1.
		assertEquals(accesos + 2, Q70MonitorTiemposAcceso.getSingleton().getAccesos());
		Q70SesionDatos.getSingleton().doLoadContextosDeSesion(cargado);
		assertEquals("1", cargado.get("dato"));
	}

	@Test
	public void laEtiquetaDejaLasFilasDelIdiomaEnOrdenYRechazaUnAlcanceDesconocido() throws Exception {
		String pagina = pedir("/tablas.do", 200);
		// (?s) lets .* cross lines; the rows must come in this order, and the missing English
		// label Red shows that only the es rows were returned.
		assertTrue(pagina, pagina.matches("(?s).*<td>V</td><td>Verde</td>.*Rojo.*Azul.*") && !pagina.contains("Red"));
		// An unknown scope, global, makes the page show the tag's error text while the request
		// still returns 200.
		assertTrue(pedir("/prueba/alcance.jsp", 200).contains("No existe un definicion de alcance(scope) de tipo 'global'"));
	}

	@Test
	public void elPlugInCopiaLoDelFrameworkQueElModuloNoTiene() throws Exception {
		String pagina = pedir("/menus.do", 200);
		assertTrue(pagina, pagina.contains("Tablas de codigos") && pagina.contains("Framework"));
		MenuRepository marco = (MenuRepository) app.getServletContext().getAttribute(Q70Constants.FRAMEWORK_MENU_REPOSITORY);
		MenuRepository raiz = (MenuRepository) app.getServletContext().getAttribute(REPOSITORIO);
		MenuRepository prueba = (MenuRepository) app.getServletContext().getAttribute(REPOSITORIO + "/prueba");
		assertEquals(new HashSet<>(Arrays.asList("ejemplo", "q70Framework")), raiz.getMenuNames());
		// The root module gets the framework's q70Framework menu as the very same object, plus all
		// framework displayers.
		assertSame(marco.getMenu("q70Framework"), raiz.getMenu("q70Framework"));
		assertEquals(marco.getDisplayers().keySet(), raiz.getDisplayers().keySet());
		// /prueba keeps its own q70Framework menu, titled Propio, and its own Simple displayer
		// type, but still ends up with every framework displayer name.
		assertEquals("Propio", prueba.getMenu("q70Framework").getTitle());
		assertEquals("net.sf.navigator.displayer.ListMenuDisplayer", prueba.getMenuDisplayerMapping("Simple").getType());
		assertEquals(marco.getDisplayers().keySet(), prueba.getDisplayers().keySet());
	}
}
