package org.velriren.ee.dataflow.dataStructures;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;

/**
 * Origin data shared by all taint records. Derived records copy it from their source, so a taint
 * keeps pointing at the HTTP parameter it started from.
 */
public class TaintedBase {

	/**
	 * HTTP parameter name where the String value arrived to the application
	 */
	protected String httpParameterName;

	/**
	 * HTTP parameter value where the String value arrived to the application
	 */
	protected String httpParameterValue;

	/**
	 * Vulnerability origin
	 */
	protected VulnerabilityOrigin vulnerabilityOrigin;

	/**
	 * Has been marked as XSS secure.
	 */
	protected boolean xssSecure = false;

	public TaintedBase(final String httpParameterName, final String httpParameterValue,
			final VulnerabilityOrigin vulnerabilityOrigin, boolean xssSecure) {
		super();
		this.httpParameterName = httpParameterName;
		this.httpParameterValue = httpParameterValue;
		this.vulnerabilityOrigin = vulnerabilityOrigin;
		this.xssSecure = xssSecure;
	}

	/**
	 * Creates a tainted object copy from source
	 *
	 * @param source
	 */
	public TaintedBase(TaintedBase source) {
		// A null source leaves name, value and origin null and xssSecure false. The
		// single-argument wrapper constructors rely on this.
		if (source != null) {
			this.httpParameterName = source.getHttpParameterName();
			this.httpParameterValue = source.getHttpParameterValue();
			this.vulnerabilityOrigin = source.getVulnerabilityOrigin();
			this.xssSecure = source.isXssSecure();
		}
	}

	/**
	 * Returns HTTP Parameter value
	 *
	 * @return HTTP Parameter value
	 */
	public String getHttpParameterValue() {
		return httpParameterValue;
	}

	public boolean isXssSecure() {
		return this.xssSecure;
	}

	/**
	 * Sets xssSecure with a value.
	 *
	 * @param value
	 */
	public void setXssSecure(boolean value) {
		this.xssSecure = value;
	}

	public String getHttpParameterName() {
		return this.httpParameterName;
	}

	/**
	 * Returns vulnerability origin
	 *
	 * @return vulnerability origin
	 */
	public VulnerabilityOrigin getVulnerabilityOrigin() {
		return this.vulnerabilityOrigin;
	}

}
