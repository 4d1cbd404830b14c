/*
 * Pairs one StringBuilder instance with tainted-data metadata, left unset by the one-argument
 * constructor or copied from a given source record.
 */
package org.velriren.ee.dataflow.dataStructures;

public class TaintedStringBuilder extends TaintedBase {

	private StringBuilder builder;

	public TaintedStringBuilder(StringBuilder builder) {
		super(null);
		this.builder = builder;
	}

	public TaintedStringBuilder(StringBuilder target, TaintedBase source) {
		super(source);
		this.builder = target;
	}

	public StringBuilder getBuilder() {
		return builder;
	}

}
