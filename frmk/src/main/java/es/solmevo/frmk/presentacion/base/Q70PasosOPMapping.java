/*
 * Struts ActionMapping for presentation operation steps that adds five string properties, each
 * with a getter and setter so struts-config can fill them through set-property; it adds no logic
 * of its own.
 */
package es.solmevo.frmk.presentacion.base;

import org.apache.struts.action.ActionMapping;

/**
 * ActionMapping de los pasos de operacion de presentacion, con las propiedades que se dan en
 * struts-config con set-property.
 */
public class Q70PasosOPMapping extends ActionMapping {
	private String callOpRemota;
	private String subOpRetPath;
	private String opReenvio;
	private String i18nKey;
	/**
	 * Holds a class name only as text; this mapping neither loads nor checks it.
	 */
	private String routerClass;

	public String getCallOpRemota() {
		return callOpRemota;
	}

	public void setCallOpRemota(String callOpRemota) {
		this.callOpRemota = callOpRemota;
	}

	public String getSubOpRetPath() {
		return subOpRetPath;
	}

	public void setSubOpRetPath(String subOpRetPath) {
		this.subOpRetPath = subOpRetPath;
	}

	public String getOpReenvio() {
		return opReenvio;
	}

	public void setOpReenvio(String opReenvio) {
		this.opReenvio = opReenvio;
	}

	public String getI18nKey() {
		return i18nKey;
	}

	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}

	public String getRouterClass() {
		return routerClass;
	}

	public void setRouterClass(String routerClass) {
		this.routerClass = routerClass;
	}
}
