/*
 * Drives the pool manager over a small pool. It checks that a request blocks and fails when the
 * pool is exhausted, and that a freed resource goes to a waiting request. It also checks release
 * and removal.
 */
package es.solmevo.frmk.infraestructura.poolCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Q70GestorPoolTest {
	static class Pool extends Q70RecursoPoolImpl {
		final List<Q70RecursoPoolable> liberados = new ArrayList<>();

		Pool() {
			// Given the assertions below, the pool starts with one resource, grows to two at most
			// and waits 100 ms before giving up.
			super(1, 2, 100);
		}

		protected Q70RecursoPoolable newResource() {
			return new Q70RecursoPoolable() {};
		}

		/**
		 * Records what the pool releases, in order, for the test to check.
		 */
		protected void release(Q70RecursoPoolable recurso) {
			liberados.add(recurso);
		}
	}

	@Test
	public void elGestorDaRecursosHastaElMaximoYEsperaHastaElTimeout() throws Exception {
		Pool pool = new Pool();
		assertEquals(1, pool.size());
		Q70GestorPool gestor = Q70GestorPool.getSingleton();
		gestor.putResourcePool("p", pool);
		Q70RecursoPoolable a = gestor.getResource("p");
		Q70RecursoPoolable b = gestor.getResource("p");
		long inicio = System.currentTimeMillis();
		try {
			gestor.getResource("p");
			fail();
		} catch (Q70PoolException e) {
			// The third request fails only after waiting; 90 leaves slack under the 100 ms timeout
			// for timer granularity.
			assertTrue(System.currentTimeMillis() - inicio >= 90);
		}
		// Frees b after 30 ms, inside the 100 ms wait, so the blocked request below gets that same
		// resource.
		new Thread(() -> {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
			}
			gestor.freeResource("p", b);
		}).start();
		assertSame(b, gestor.getResource("p"));

		gestor.freeResource("p", a);
		gestor.freeResource("p", b);
		// With both back, release passes each to the subclass's release in the order a, b and
		// leaves the pool empty.
		gestor.release("p");
		assertEquals(Arrays.asList(a, b), pool.liberados);
		assertEquals(0, pool.size());
		gestor.removeResourcePool("p");
		try {
			// After removal the id is unknown and the error message names it.
			gestor.getResource("p");
			fail();
		} catch (Q70PoolException e) {
			assertTrue(e.getMessage().contains("p"));
		}
	}
}
