/*
 * Pairs one char array instance with tainted-data metadata, which is either left unset or copied
 * from a source record.
 */
package org.velriren.ee.dataflow.dataStructures;

public class TaintedCharArray extends TaintedBase {

	private char[] chars;

	public TaintedCharArray(char[] chars) {
		super(null);
		this.chars = chars;
	}

	public TaintedCharArray(char[] target, TaintedBase source) {
		super(source);
		this.chars = target;
	}

	public char[] getChars() {
		return chars;
	}

}
