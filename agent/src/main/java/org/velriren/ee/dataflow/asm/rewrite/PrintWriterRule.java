/*
 * Replaces PrintWriter write and append calls accepted by isWriteOrAppend with same-named static
 * wrapper calls that take the PrintWriter first. Each new PrintWriter(Writer) is passed through a
 * static init wrapper right after construction.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.resources.writer.PrintWriterWrapper;

public class PrintWriterRule {

  private static final String wrapperClass = PrintWriterWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( isWriteOrAppend( name, desc ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );

      return true;
    } else if( name.equalsIgnoreCase( "<init>" ) && desc.equalsIgnoreCase( "(Ljava/io/Writer;)V" ) ) {
      // After NEW and DUP the stack is [pw, pw, w]. DUP_X2 gives [w, pw, pw, w], the constructor
      // leaves [w, pw], and init returns the PrintWriter that stays on the stack.
      mv.visitInsn( Opcodes.DUP_X2 );
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "init",
          "(Ljava/io/Writer;Ljava/io/PrintWriter;)Ljava/io/PrintWriter;", isInterface );
      return true;
    }
    return false;
  }

  private static boolean isWriteOrAppend( String name, String desc ) {
    if( name.equals( "append" ) && desc.equals( "(Ljava/lang/CharSequence;)Ljava/io/PrintWriter;" )
        || desc.equals( "(Ljava/lang/CharSequence;II)Ljava/io/PrintWriter;" ) ) {
      return true;
    } else if( name.equals( "write" ) && desc.equals( "(Ljava/lang/String;)V" )
        || desc.equals( "(Ljava/lang/String;II)V" ) ) {
      return true;
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    // For example, (Ljava/lang/String;)V becomes (Ljava/io/PrintWriter;Ljava/lang/String;)V.
    return "(Ljava/io/PrintWriter;" + args;
  }

}
