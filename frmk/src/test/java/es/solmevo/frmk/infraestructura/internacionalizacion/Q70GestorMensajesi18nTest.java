/*
 * Exercises each getMessage and getProperties variant of the message manager against the test
 * message files.
 */
package es.solmevo.frmk.infraestructura.internacionalizacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** Messages of prueba_es/_eu.properties; q70Aplicacion.properties names prueba and es as defaults. */
public class Q70GestorMensajesi18nTest {

	@Test
	public void cadaVarianteLeeSuAmbitoEIdiomaYFormatea() throws Exception {
		Q70GestorMensajesi18n g = Q70GestorMensajesi18n.getSingleton();
		Object[] ana = {"Ana"};
		// Without arguments the pattern comes back unformatted, with {0} still in it.
		assertEquals("Hola {0}", g.getMessage("saludo"));
		assertEquals("Hola Ana", g.getMessage("saludo", ana));
		assertEquals("Kaixo Ana", g.getMessage("saludo", "eu", ana));
		assertEquals("Kaixo Ana", g.getMessage("prueba", "saludo", "eu", ana));
		// A list of scopes still resolves even though its first entry, otro, has no properties, as
		// getProperties shows below.
		assertEquals("Hola Ana", g.getMessage(Arrays.asList("otro", "prueba"), "saludo", "es", ana));
		assertEquals("Kaixo Ana", g.getMessage(null, "prueba", "saludo", "eu", ana));
		assertEquals("Hola {0}", g.getProperties("es").getProperty("saludo"));
		assertEquals("Kaixo {0}", g.getProperties("prueba", "eu").getProperty("saludo"));

		// A missing key yields null rather than an exception.
		assertNull(g.getMessage("despedida", ana));
		try {
			// A scope with no properties file throws, with component Excepcion Mensajes.
			g.getProperties("otro", "es");
			fail();
		} catch (Q70GestorMensajesException e) {
			assertEquals("Excepcion Mensajes", e.getComponente());
		}
	}
}
