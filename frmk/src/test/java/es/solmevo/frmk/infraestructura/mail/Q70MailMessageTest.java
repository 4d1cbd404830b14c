/*
 * Builds a mail message and checks its recipient and file list operations. It then reads an
 * attachment back through a JavaMail DataHandler. Finally it checks that an envelope's
 * authenticator gives JavaMail the stored user and password.
 */
package es.solmevo.frmk.infraestructura.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;

import org.junit.Test;

public class Q70MailMessageTest {

	@Test
	public void unCorreoSeComponeYSusFicherosYClaveLleganAJavaMail() throws Exception {
		Q70MailMessage m = new Q70MailMessage();
		m.addDestinatarios(new Q70MailUser("a@ejemplo.es"));
		m.addDestinatarios(new Q70MailUser("b@ejemplo.es", "Be"));
		m.addDestinatariosCC(new Q70MailUser("c@ejemplo.es"));
		// removeDestinatario matches by address, leaving only b.
		m.removeDestinatario("a@ejemplo.es");
		assertEquals(1, m.getAllDestinatarios().size());
		// The two-argument Q70MailUser keeps its second argument as the personal name.
		assertEquals("Be", ((Q70MailUser) m.getAllDestinatarios().get(0)).getNombrePersonal());
		m.removeAllDestinatariosCC();
		assertTrue(m.getAllDestinatariosCC().isEmpty());

		// An attachment may come from a stream; its bytes are read back through the DataHandler
		// below.
		Q70MailFile adjunto = new Q70MailFile("a.txt", new ByteArrayInputStream("hola".getBytes(StandardCharsets.US_ASCII)), "text/plain");
		m.addFicheroAdjunto(adjunto);
		m.addFicheroIncrustado(new Q70MailFile("logo.png", new byte[] {1}, "image/png"));
		m.removeFicheroIncrustado("logo.png");
		assertTrue(m.getAllFicherosIncrustados().isEmpty());
		MimeBodyPart parte = new MimeBodyPart();
		// Q70MailFile serves as the DataSource here, so getContent on the text/plain part returns
		// the stream's text, hola.
		parte.setDataHandler(new DataHandler((Q70MailFile) m.getAllFicherosAdjuntos().get(0)));
		assertEquals("hola", parte.getContent());

		// Arguments: host, port as text, a flag, the credentials and the message.
		Q70MailEnvelope sobre = new Q70MailEnvelope("localhost", "25", Boolean.TRUE, new Q70MailAuthentication("usu", "clave"), m);
		// requestPasswordAuthentication asks the session's authenticator, here the one the
		// envelope supplies, which is the path JavaMail takes when it needs a login.
		PasswordAuthentication clave = Session.getInstance(new Properties(), sobre.getAuthentication())
				.requestPasswordAuthentication(null, 25, "smtp", null, null);
		assertEquals("usu", clave.getUserName());
		assertEquals("clave", clave.getPassword());
	}
}
