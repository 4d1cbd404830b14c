/*
 * Computes 21% VAT on an amount given as text and returns the VAT and the total as plain strings
 * under the keys iva and total.
 */
package es.solmevo.ejemplo.oi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Objeto de negocio de la operación interna calcularIva: IVA (21 %) y total de un importe.
 */
public class CalculadoraIVA {
	private static final BigDecimal TIPO = new BigDecimal("0.21");

	public Map<String, String> calcular(String importe) {
		BigDecimal base;
		try {
			base = new BigDecimal(importe.trim());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("El importe debe ser un número, por ejemplo 100 o 19.95.");
		}
		// Example: 19.95 × 0.21 = 4.1895, rounded half up to 4.19, so the total is 24.14.
		BigDecimal iva = base.multiply(TIPO).setScale(2, RoundingMode.HALF_UP);
		Map<String, String> resultado = new HashMap<String, String>();
		resultado.put("iva", iva.toPlainString());
		resultado.put("total", base.add(iva).setScale(2, RoundingMode.HALF_UP).toPlainString());
		return resultado;
	}
}
