/*
 * Pairs one StringBuffer instance with tainted-data metadata, left unset by the one-argument
 * constructor or copied from a given source record.
 */
package org.velriren.ee.dataflow.dataStructures;

public class TaintedStringBuffer extends TaintedBase {

	private StringBuffer buffer;

	public TaintedStringBuffer(StringBuffer buffer) {
		super(null);
		this.buffer = buffer;
	}

	public TaintedStringBuffer(StringBuffer target, TaintedBase source) {
		super(source);
		this.buffer = target;
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

}
