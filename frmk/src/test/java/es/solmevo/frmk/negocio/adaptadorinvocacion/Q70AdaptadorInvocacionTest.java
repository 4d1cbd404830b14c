/*
 * Binds the calculator home from Q70ActionOITest under ejb/Calculadora in that test's in-memory
 * JNDI and points the default initial context at it through the system property. It checks that
 * invokeFunction returns the business method's map (100 gives total 121) and that a
 * NumberFormatException thrown by the method arrives wrapped in InvocationTargetException. The
 * finally block clears the property so that later tests get the normal context.
 */
package es.solmevo.frmk.negocio.adaptadorinvocacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.solmevo.frmk.presentacion.operacion.paso.Q70ActionOITest;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import javax.naming.Context;

import org.junit.Test;

/** The four-argument form (default initial context); Q70ActionOITest runs the eight-argument one. */
public class Q70AdaptadorInvocacionTest {

	@Test
	public void resuelvePorJndiEInvocaPorReflexion() throws Exception {
		Q70ActionOITest.Jndi.NOMBRES.put("ejb/Calculadora", new Q70ActionOITest.Hogar());
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Q70ActionOITest.Jndi.class.getName());
		Class<?>[] tipos = {String.class};
		try {
			assertEquals(Collections.singletonMap("total", "121"), Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", new Object[] {"100"}, tipos));
			Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", new Object[] {"x"}, tipos);
			fail();
		} catch (InvocationTargetException e) {
			assertTrue(e.getTargetException() instanceof NumberFormatException);
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
	}
}
