package n38a.exe;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Stand-in for the XLNets sign-in service's application session API. It is not the real
 * service: an application session here is the application's id with a new session id, and the
 * organization, entity and security items come from the settings file n38.properties on the
 * classpath (keys organizacion, entidad, item.&lt;uid&gt;).
 */
public class N38APISesion implements Serializable {
	protected static final Properties AJUSTES = ajustes();
	private final List<String[]> datos = new ArrayList<String[]>();
	private final String aplicacion;

	public N38APISesion(String aplicacion) {
		this(aplicacion, UUID.randomUUID().toString());
	}

	protected N38APISesion(String aplicacion, String sesionId) {
		this.aplicacion = aplicacion;
		dato("aplicacion", aplicacion);
		dato("sesion", sesionId);
		dato("organizacion", AJUSTES.getProperty("organizacion"));
		dato("entidad", AJUSTES.getProperty("entidad"));
	}

	private static Properties ajustes() {
		Properties p = new Properties();
		try (InputStream in = N38APISesion.class.getClassLoader().getResourceAsStream("n38.properties")) {
			if (in != null) p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	/** Anade un dato a la sesion (los nulos no). */
	protected void dato(String nombre, String valor) {
		if (valor != null) datos.add(new String[] {nombre, valor});
	}

	public String getAplicacion() {
		return aplicacion;
	}

	/** Datos de la sesion como XML: &lt;n38&gt; con un elemento por dato (aplicacion, usuario, sesion, organizacion, entidad, rol). */
	public Document getSesion() {
		try {
			Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			d.appendChild(d.createElement("n38"));
			for (String[] dato : datos) d.getDocumentElement().appendChild(d.createElement(dato[0])).setTextContent(dato[1]);
			return d;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Item de seguridad (item.&lt;uid&gt; del fichero de ajustes), o null si la sesion no lo tiene. */
	public String getItem(String uid) {
		return AJUSTES.getProperty("item." + uid);
	}
}
