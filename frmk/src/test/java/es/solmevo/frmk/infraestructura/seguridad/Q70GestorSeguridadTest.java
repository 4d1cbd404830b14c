/*
 * Runs the security manager's user and application sessions end to end. A user session is created
 * from a proxied request and queried for session data, authorisations, security items, database
 * credentials and tag display mode. It is then copied through Java serialization, rebuilt from a
 * later request and destroyed. An application session is created by name, serialised, rebuilt and
 * destroyed. peticion is also used by the SMS test to get a signed-in request.
 */
package es.solmevo.frmk.infraestructura.seguridad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import es.solmevo.frmk.control.canal.ContenedorDePrueba;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/** Security over the XLNets stand-in, which answers from the container's login and test n38.properties. */
public class Q70GestorSeguridadTest {
	private final Q70GestorSeguridad gestor = Q70GestorSeguridad.getSingleton();

	/** A request signed in by the container as usuario (null: nobody) with the given roles; session "s1". */
	public static HttpServletRequest peticion(String usuario, String... roles) {
		// The session proxy has id s1 and a null attribute map, so it serves getId only.
		HttpSession s = ContenedorDePrueba.falso(HttpSession.class, null, (n, a) -> n.equals("getId") ? "s1" : null);
		// isUserInRole is true only for the listed roles; getContextPath is /ejemplo; other calls
		// return null or a primitive default.
		return ContenedorDePrueba.falso(HttpServletRequest.class, null, (n, a) -> n.equals("getRemoteUser") ? usuario
				: n.equals("isUserInRole") ? Arrays.asList(roles).contains(a[0])
				: n.equals("getSession") ? s : n.equals("getContextPath") ? "/ejemplo" : null);
	}

	@SuppressWarnings("unchecked")
	private static <T> T copiar(T objeto) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(objeto);
		}
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void laSesionDelUsuarioAutorizaSegunSusRoles() throws Exception {
		Q70InformacionSeguridadUsuario u = gestor.createSecurityUserInfo(peticion("ana", "consulta"));
		assertEquals("ana", u.toString());
		assertEquals("s1", gestor.getSessionId(u));
		// ORG1 and ENT1 are not in the request, so they come from the security layer's test data.
		assertEquals("ORG1", gestor.getSessionOrganization(u));
		assertEquals("ENT1", gestor.getSessionEntity(u));
		assertEquals("consulta", gestor.getSessionSecurityInf(u, "/n38/rol"));
		// consultar is allowed with role consulta; borrar is refused with
		// Q70AuthorizationException.
		gestor.checkAuthorization(u, "ejemplo", "consultar");
		try {
			gestor.checkAuthorization(u, "ejemplo", "borrar");
			fail();
		} catch (Q70AuthorizationException e) {
		}
		gestor.checkItemSeguridad(u, "firma");
		// firma is a configured item whose value comes back; an unconfigured item such as otro is
		// refused.
		assertEquals("certificado-ana", gestor.getItemSeguridad(u, "firma"));
		try {
			gestor.getItemSeguridad(u, "otro");
			fail();
		} catch (Q70AuthorizationException e) {
		}
		// Database user and password for clientes come back as a two-element array.
		assertArrayEquals(new String[] {"usuBD", "claveBD"}, gestor.getDBUser(u, "clientes"));
		assertEquals(2, gestor.getCustomTagDisplayMode(u, "ejemplo", "botonBorrar"));

		// Stored in a session it survives serialization, roles included.
		Q70InformacionSeguridadUsuario copia = copiar(u);
		assertEquals("ana", copia.toString());
		gestor.checkAuthorization(copia, "ejemplo", "consultar");

		// Rebuilt from a later request it takes the new roles; destroyed, it has no session.
		gestor.rebuildUserSecurityInfo(u, peticion("ana", "gestor"));
		// Rebuilding in place replaces the roles: with gestor, borrar is now allowed, which
		// consulta was not.
		gestor.checkAuthorization(u, "ejemplo", "borrar");
		gestor.destroySession(u);
		// Once destroyed, the info reports not initialised and checks fail with Q70LogonException
		// rather than an authorisation error.
		assertFalse(gestor.isInitialized(u));
		try {
			gestor.checkAuthorization(u, "ejemplo", "borrar");
			fail();
		} catch (Q70LogonException e) {
		}
	}

	@Test(expected = Q70LogonException.class)
	public void sinUsuarioAutenticadoNoHayInformacionDeSeguridad() throws Exception {
		// No remote user means no login, so creation fails with Q70LogonException.
		gestor.createSecurityUserInfo(peticion(null));
	}

	@Test
	public void laSesionDeAplicacionSeSerializaYSeReconstruye() throws Exception {
		Q70InformacionSeguridadAplicacion app = gestor.createSecurityApplicationInfo("ejemplo");
		// Serialization keeps both the application name and the session id.
		String id = gestor.getSessionId(app);
		assertEquals("ejemplo", copiar(app).toString());
		assertEquals(id, gestor.getSessionId(copiar(app)));
		// The application session reads the same firma value as the user session above.
		assertEquals("certificado-ana", gestor.getItemSeguridad(app, "firma"));
		gestor.rebuildAppSecurityInfo(app, "ejemplo");
		// Rebuilding opens a new session, so the id changes.
		assertNotEquals(id, gestor.getSessionId(app));
		gestor.destroySession(app);
		assertFalse(gestor.isInitialized(app));
	}
}
