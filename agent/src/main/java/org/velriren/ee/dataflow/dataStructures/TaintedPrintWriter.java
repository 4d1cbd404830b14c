/*
 * Pairs one PrintWriter instance with tainted-data metadata, which is either left unset or copied
 * from a source record given at construction.
 */
package org.velriren.ee.dataflow.dataStructures;

import java.io.PrintWriter;

public class TaintedPrintWriter extends TaintedBase {

	private PrintWriter writer;

	public TaintedPrintWriter(PrintWriter writer) {
		super(null);
		this.writer = writer;
	}

	public TaintedPrintWriter(PrintWriter target, TaintedBase source) {
		super(source);
		this.writer = target;
	}

	public PrintWriter getWriter() {
		return writer;
	}

}
