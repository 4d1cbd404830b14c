/*
 * Runs each presentation-step action through the test container on struts-config-pasos.xml and
 * checks where the request ends up. That is a forward target, a redirect URL, or an HTTP 500 whose
 * exception chain carries a Q70OperacionDePresentacionException with the expected message.
 * ejecutar builds the request parameters from name-value pairs, and fallos walks the error chain
 * and collects those messages. The last test loops over a table of required settings, each left
 * out in turn.
 */
package es.solmevo.frmk.presentacion.operacion.paso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.solmevo.frmk.control.canal.ContenedorDePrueba;
import es.solmevo.frmk.presentacion.operacion.Q70OperacionDePresentacionException;
import es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/** The presentation-step actions run by the channel servlet on test resources' struts-config-pasos.xml. */
public class Q70PasosOPTest {
	/**
	 * The common ending of the missing-property messages, appended to each expected text in the
	 * table.
	 */
	private static final String XML = " en el fichero XML de configuración de la operación de presentación.";
	/**
	 * Matches the stack hash parameter: the name, "=", and then 36 characters that are lowercase
	 * hex digits or hyphens.
	 */
	private static final String HASH = "q70HashApilamiento=[0-9a-f-]{36}";
	private ContenedorDePrueba c;

	@Before
	public void iniciar() throws Exception {
		c = new ContenedorDePrueba("/WEB-INF/struts-config-pasos.xml");
	}

	private HttpServletRequest ejecutar(String ruta, String... nombreValor) throws Exception {
		Map<String, String> p = new HashMap<>();
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last name; with no arguments the map is empty.
		for (int i = 0; i < nombreValor.length; i += 2) p.put(nombreValor[i], nombreValor[i + 1]);
		return c.ejecutar(ruta, p);
	}

	/** Runs ruta and gives the messages of the Q70OperacionDePresentacionException chain behind the HTTP 500. */
	private List<String> fallos(String ruta, String... nombreValor) throws Exception {
		List<String> l = new ArrayList<>();
		Throwable t = (Throwable) ejecutar(ruta, nombreValor).getAttribute("javax.servlet.error.exception");
		// ServletException keeps its cause in getRootCause, so the walk chooses the accessor by
		// type; every presentation exception on the way is collected, outermost first.
		for (; t != null; t = t instanceof ServletException ? ((ServletException) t).getRootCause() : t.getCause())
			if (t instanceof Q70OperacionDePresentacionException) l.add(t.getMessage());
		// The status is checked after the walk, so a run that did not fail breaks the test even
		// though the list is empty.
		assertEquals(500, c.estado);
		return l;
	}

	@Test
	public void elDispatchConFormularioValidatorYSuForwardDesconocido() throws Exception {
		ejecutar("/elegir.do", "accion", "guardar");
		assertEquals("/guardar.jsp", c.reenviadoA);
		// A value of accion that has no matching forward fails with that value quoted in the
		// message.
		assertTrue(fallos("/elegir.do", "accion", "otro").contains("ERROR al buscar el <forward> adecuado para [otro]."));
	}

	@Test
	public void elLookupCasaElLiteralDelIdiomaDelUsuarioSinMayusculas() throws Exception {
		// DELETE, in capitals, matches while the request locale is en; once the context sets
		// idioma to es, the mixed-case Delete finds no forward, so the language of the user's
		// context overrides the request locale.
		ejecutar("/buscar.do", "boton", "DELETE"); // request locale: en
		assertEquals("/borrar.jsp", c.reenviadoA);

		Q70ContextoEJIE ctx = new Q70ContextoEJIE();
		ctx.set("idioma", "es");
		c.sesion.put("contexto", ctx);
		ejecutar("/buscar.do", "boton", "guardar");
		assertEquals("/guardar.jsp", c.reenviadoA);
		assertTrue(fallos("/buscar.do", "boton", "Delete").contains("No se ha encontrado ningún forward para el parametro 'Delete'"));
	}

	@Test
	public void elRedirectLlevaElFormularioCodificadoTrasLaUriRemota() throws Exception {
		ejecutar("/redirigir.do", "a", "1", "b", "x y&z");
		// Splitting at ? separates the remote URI from the query, and the query is compared as a
		// set so that parameter order does not matter.
		String[] partes = c.redirigidoA.split("\\?");
		assertEquals("http://localhost:8080/remota.do", partes[0]);
		// Form encoding turns the space into + and the & into %26, so the value cannot split the
		// query.
		assertEquals(new HashSet<>(Arrays.asList("a=1", "b=x+y%26z")), new HashSet<>(Arrays.asList(partes[1].split("&"))));
	}

	@Test
	public void losRedirectsApiladosAnadenElHashConInterrogacionOAmpersand() throws Exception {
		ejecutar("/reenvio.do");
		// When the remote URI already has a query (x=1), the hash is joined with &; the actual URL
		// is the assertion message.
		assertTrue(c.redirigidoA, c.redirigidoA.matches("http://localhost:8080/remota\\.do\\?x=1&" + HASH));
		ejecutar("/apilar.do");
		// Without an existing query, the hash follows a ?.
		assertTrue(c.redirigidoA, c.redirigidoA.matches("http://localhost:8080/remota\\.do\\?" + HASH));
	}

	@Test
	public void cadaPropiedadObligatoriaQueFaltaDaSuMensaje() throws Exception {
		// Each row gives a path and the message its chain must contain; every path lacks one
		// required setting, except /buscar.do, whose request simply has no boton parameter.
		String[][] casos = {
			{"/contextoSinParametro.do", "Falta el atributo parameter del Q70ActionRequestToContext en el fichero de configuración de Struts correspondiente."},
			{"/buscarSinAmbito.do", "Falta ambito de mensajes e internacionalización del Q70ActionLookupDispatchOP. (property i18nKey)"},
			{"/buscar.do", "El valor del parametro 'boton' de la request es Null."},
			{"/redirigirSinParametro.do", "No se ha definido la URI de la operación remota en el atributo parameter del fichero XML de configuración de la operación de presentación."},
			{"/redirigirDesconocida.do", "No se ha definido la propiedad uri.remota.noExiste"},
			{"/reenvioSinOpReenvio.do", "Falta la propiedad <set-property property='opReenvio' value='init'/>" + XML},
			{"/reenvioSinCallOpRemota.do", "Falta la propiedad <set-property property='callOpRemota' value='reenvio'/>" + XML},
			{"/apilarSinCallOpRemota.do", "Falta la propiedad <set-property property='callOpRemota' value='init'/>" + XML},
			{"/apilarSinRetorno.do", "Falta la propiedad <set-property property='subOpRetPath' value='URL'/>" + XML}};
		for (String[] caso : casos) {
			List<String> mensajes = fallos(caso[0]);
			// The path and every collected message go into the failure text, so a mismatch shows
			// which case broke.
			assertTrue(caso[0] + ": " + mensajes, mensajes.contains(caso[1]));
		}
	}
}
