/*
 * Pairs one StringWriter instance with tainted-data metadata, which the one-argument constructor
 * leaves unset and the two-argument one copies from a source record.
 */
package org.velriren.ee.dataflow.dataStructures;

import java.io.StringWriter;

public class TaintedStringWriter extends TaintedBase {

	private StringWriter writer;

	public TaintedStringWriter(StringWriter writer) {
		super(null);
		this.writer = writer;
	}

	public TaintedStringWriter(StringWriter target, TaintedBase source) {
		super(source);
		this.writer = target;
	}

	public StringWriter getWriter() {
		return writer;
	}

}
