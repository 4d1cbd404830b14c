package es.solmevo.frmk.negocio.adaptadorinvocacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.solmevo.frmk.presentacion.operacion.paso.Q70ActionOITest;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import javax.naming.Context;

import org.junit.Test;

public class Q70AdaptadorInvocacionTest {
	private static final Object[] ARGS = {"100"};
	private static final Class<?>[] TIPOS = {String.class};

	@Test
	public void ambasFormasResuelvenPorJndiEInvocanPorReflexion() throws Throwable {
		Q70ActionOITest.Jndi.NOMBRES.put("ejb/Calculadora", new Q70ActionOITest.Hogar());
		String factoria = Q70ActionOITest.Jndi.class.getName();
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factoria);
		try {
			assertEquals(Collections.singletonMap("total", "121"), Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", ARGS, TIPOS));
			assertTrue(Q70FactoriaEJBHome.getSingleton().getHome("ejb/Calculadora") instanceof Q70ActionOITest.Hogar);
			try {
				Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", new Object[] {"x"}, TIPOS);
				fail();
			} catch (InvocationTargetException e) {
				assertTrue(e.getTargetException() instanceof NumberFormatException);
			}
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
		// The eight-argument form names its factory and throws the business exception itself.
		assertEquals(Collections.singletonMap("total", "121"),
				Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", ARGS, TIPOS, factoria, null, null, null));
		try {
			Q70AdaptadorInvocacion.invokeFunction("ejb/Calculadora", "calcular", new Object[] {"x"}, TIPOS, factoria, null, null, null);
			fail();
		} catch (NumberFormatException e) {
			// esperada
		}
	}
}
