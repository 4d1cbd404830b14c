package es.solmevo.ejemplo;

import java.util.Collection;

/**
 * Bean que la etiqueta tablasCodigos crea y llena (atributo type) con las filas de la tabla.
 */
public class Opciones {
	private Collection lista;

	public Collection getLista() {
		return lista;
	}

	public void setLista(Collection lista) {
		this.lista = lista;
	}
}
