/*
 * Checks the error collection: entries are grouped by property, and properties are iterated in the
 * order they were first added. It also checks the sizes per property and in total and the stored
 * message values. Finally it checks that the copy constructor and the messages wrapper take the
 * entries without later adds reaching the source.
 */
package es.solmevo.frmk.negocio.operacioninterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class Q70OperacionInternaErrorsTest {
	/**
	 * Turns an iterator of messages or property names into a list of keys, keeping items that are
	 * not messages as they are, so get() and properties() compare as strings alike.
	 */
	private static List<Object> claves(Iterator<?> it) {
		List<Object> l = new ArrayList<>();
		while (it.hasNext()) {
			Object o = it.next();
			l.add(o instanceof Q70OperacionInternaMessage ? ((Q70OperacionInternaMessage) o).getKey() : o);
		}
		return l;
	}

	@Test
	public void laColeccionGuardaPorPropiedadEnOrdenYLaCopiaCopia() {
		Q70OperacionInternaErrors errores = new Q70OperacionInternaErrors();
		assertTrue(errores.isEmpty() && errores.empty());
		errores.add("b", new Q70OperacionInternaError("b1", "x", 2));
		errores.add("a", new Q70OperacionInternaError("a1"));
		errores.add("b", new Q70OperacionInternaError("b2"));
		assertEquals(3, errores.size());
		assertEquals(2, errores.size("b"));
		assertEquals(0, errores.size("c"));
		assertFalse(errores.isEmpty() || errores.empty());
		// The order is b1, b2, a1 and not the add order b1, a1, b2: every entry of b, the first
		// property added, comes before those of a.
		assertEquals("[b1, b2, a1]", claves(errores.get()).toString());
		assertEquals("[a1]", claves(errores.get("a")).toString());
		assertFalse(errores.get("c").hasNext());
		assertEquals("[b, a]", claves(errores.properties()).toString());
		// The second value of b1 is the Integer 2 as it was passed, not turned into a string.
		assertEquals(2, ((Q70OperacionInternaMessage) errores.get("b").next()).getValues()[1]);

		Q70OperacionInternaErrors copia = new Q70OperacionInternaErrors(errores);
		copia.add("a", new Q70OperacionInternaError("a2"));
		Q70OperacionInternaMessages mensajes = new Q70OperacionInternaMessages(copia);
		mensajes.add(errores);
		// The wrapper starts from the copy (b1, b2, a1, a2), and add merges the entries of errores
		// into the existing properties, giving b's four and then a's three; errores still holds 3,
		// so adding to the copy did not touch it.
		assertEquals("[b1, b2, b1, b2, a1, a2, a1]", claves(mensajes.get()).toString());
		assertEquals(3, errores.size());
		errores.clear();
		assertTrue(errores.isEmpty());
		assertEquals(0, errores.size());
	}
}
