/*
 * Inserts observing calls before JspWriter print, println and write calls that take a String or
 * Object. The writer and argument are copied and handed to a same-named static wrapper whose first
 * parameter is a Writer, and the caller then still emits the original call. For write(String, int,
 * int), the string is instead passed through the wrapper, and the wrapper's result takes the
 * string's place.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.resources.writer.JspWriterWrapper;

public class JspWriterRule {

  private static final String wrapperClass = JspWriterWrapper.class.getName().replace( ".", "/" );

  // Always returns false: the wrapper only observes, so the original call is still emitted by the caller.
  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "print" ) && desc.contains( "Ljava/lang/String" ) ) {
      // Stack [writer, arg] becomes [writer, arg, writer, arg]. The wrapper consumes the copies
      // and, returning void like the original, leaves [writer, arg].
      mv.visitInsn( Opcodes.DUP2 );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
    } else if( name.equals( "print" ) && desc.contains( "Ljava/lang/Object" ) ) {
      mv.visitInsn( Opcodes.DUP2 );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
    } else if( name.equals( "println" ) && desc.contains( "Ljava/lang/String" ) ) {
      mv.visitInsn( Opcodes.DUP2 );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
    } else if( name.equals( "println" ) && desc.contains( "Ljava/lang/Object" ) ) {
      mv.visitInsn( Opcodes.DUP2 );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
    } else if( name.equals( "write" ) && desc.equals( "(Ljava/lang/String;)V" ) ) {
      mv.visitInsn( Opcodes.DUP2 );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
    } else if( name.equals( "write" ) && desc.equals( "(Ljava/lang/String;II)V" ) ) {
      // Replace the string operand with the wrapper's result, keeping offset and length on top
      mv.visitInsn( Opcodes.DUP2_X1 );
      // Trace: [w, s, off, len] gives [w, off, len, s, off, len], the wrapper turns that into [w,
      // off, len, s2], then DUP_X2 and POP leave [w, s2, off, len].
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withStringReturn( desc ), isInterface );
      mv.visitInsn( Opcodes.DUP_X2 );
      mv.visitInsn( Opcodes.POP );
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    return "(Ljava/io/Writer;" + args;
  }

  private static String withStringReturn( String desc ) {
    // For example, (Ljava/lang/String;II)V becomes (Ljava/lang/String;II)Ljava/lang/String;.
    return desc.replace( ")V", ")Ljava/lang/String;" );
  }

}
