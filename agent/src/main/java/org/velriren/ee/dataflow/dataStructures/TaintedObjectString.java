package org.velriren.ee.dataflow.dataStructures;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;

/**
 * Wrapper class for <code>String</code> type objects where this information will be saved:
 * <ul>
 * <li>Parameter name where the <code>String</code> value comes from</li>
 * <li>Parameter value</li>
 * <li>String value</li>
 * <li>Vulnerability origin</li>
 * <li>xssSecure. Whether the value has been marked as XSS secure.</li>
 * </ul>
 *
 */
public class TaintedObjectString extends TaintedBase {

	/**
	 * The wrapped String instance that TaintedObjectsImpl uses as its key. It may differ from the
	 * HTTP parameter value.
	 */
	private String value;

	public TaintedObjectString(String value) {
		// No origin data: the parameter name, value and origin stay null, and xssSecure stays
		// false.
		super(null);
		this.value = value;
	}

	public TaintedObjectString(final String httpParameterName, final String value,
			final VulnerabilityOrigin vulnerabilityOrigin, boolean xssSecure) {
		// The same string is both the parameter value and the wrapped value.
		super(httpParameterName, value, vulnerabilityOrigin, xssSecure);
		this.value = value;
	}

	public TaintedObjectString(final String httpParameterName, final String httpParameterValue,
			final VulnerabilityOrigin vulnerabilityOrigin, boolean xssSecure, String value) {
		super(httpParameterName, httpParameterValue, vulnerabilityOrigin, xssSecure);
		this.value = value;
	}

	public TaintedObjectString(String value, TaintedBase base) {
		// Copies the origin data from base. A null base gives the same empty record as the
		// one-argument constructor.
		super(base);
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
