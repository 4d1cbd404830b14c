/*
 * Holds one instruction recorded by the method visitor: its opcode and a type text. The type text
 * is the internal class name for type instructions and an empty or one-space text otherwise; the
 * NEW/DUP scans read both fields.
 */
package org.velriren.ee.dataflow.asm.rewrite;

public class StackEntry {
  int opcode;

  String type;

  public StackEntry(int opcode, String type) {
    this.opcode = opcode;
    this.type = type;
  }

  public int getOpcode() {
    return opcode;
  }

  public void setOpcode(int opcode) {
    this.opcode = opcode;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

}
