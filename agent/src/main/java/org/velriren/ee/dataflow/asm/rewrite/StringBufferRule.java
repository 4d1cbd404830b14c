/*
 * Rewrites StringBuffer calls into static wrapper calls. Selected append, insert, replace,
 * substring, toString, delete, deleteCharAt and subSequence calls are replaced outright, with the
 * buffer passed as first argument. Constructors taking a String or CharSequence run unchanged, and
 * their new buffer is then handed to the wrapper's init. The String constructor is handled only
 * when the visitor's per-line instruction list shows a NEW directly followed by DUP.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import java.util.List;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.StringBufferWrapper;

public class StringBufferRule {

  private static final String wrapperClass = StringBufferWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      List<StackEntry> stack, boolean isInterface ) {
    if( isStringBufferCall( name, desc ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
      return true;
    } else if( name.equalsIgnoreCase( "<init>" ) ) {
      boolean dupAfterNew = hasDupAfterNew( stack );
      // Trace with NEW and DUP: [sb, sb, s] becomes [s, sb, sb, s] after DUP_X2 and [s, sb] after
      // the constructor, and init then leaves one StringBuffer.
      if( desc.equalsIgnoreCase( "(Ljava/lang/String;)V" ) && dupAfterNew ) {
        mv.visitInsn( Opcodes.DUP_X2 );
        mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
        mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "init",
            "(Ljava/lang/String;Ljava/lang/StringBuffer;)Ljava/lang/StringBuffer;", isInterface );
        return true;
      } else if( desc.equalsIgnoreCase( "(Ljava/lang/CharSequence;)V" ) ) {
        mv.visitInsn( Opcodes.DUP_X2 );
        mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
        mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "init",
            "(Ljava/lang/CharSequence;Ljava/lang/StringBuffer;)Ljava/lang/StringBuffer;", isInterface );
        return true;
      }
    } else if( name.equalsIgnoreCase( "subSequence" ) && desc.equalsIgnoreCase( "(II)Ljava/lang/CharSequence;" ) ) {
      // The buffer that was the receiver becomes the first argument; the offsets pass unchanged.
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "subSequence",
          "(Ljava/lang/StringBuffer;II)Ljava/lang/CharSequence;", isInterface );
      return true;
    }
    return false;
  }

  // True when a NEW of StringBuffer recorded since the last line number is directly followed by a DUP
  private static boolean hasDupAfterNew( List<StackEntry> stack ) {
    // Set to 1 while the previous entry was a NEW of StringBuffer, and reset to 0 on every other
    // entry.
    int prevNew = 0;
    boolean dupAfterNew = false;
    for( StackEntry entry : stack ) {
      // Example: [NEW java/lang/StringBuffer, DUP, INVOKESPECIAL] returns true at the second
      // entry, while any other recorded entry between the NEW and the DUP makes the scan return
      // false.
      if( prevNew == 1 && entry.getOpcode() == Opcodes.DUP ) {
        dupAfterNew = true;
        break;
      }
      prevNew = 0;
      if( entry.getOpcode() == Opcodes.NEW ) {
        if( entry.getType().equals( "java/lang/StringBuffer" ) || entry.getType().equals( "StringBuffer" ) ) {
          prevNew = 1;
        }
      }
    }
    return dupAfterNew;
  }

  private static boolean isStringBufferCall( String name, String desc ) {
    // The append and insert checks match only String, StringBuffer or Object operands. Replace,
    // substring, toString, delete and deleteCharAt match any descriptor.
    if( name.equals( "append" ) ) {
      if( desc.equals( "(Ljava/lang/String;)Ljava/lang/StringBuffer;" )
          || desc.equals( "(Ljava/lang/StringBuffer;)Ljava/lang/StringBuffer;" )
          || desc.equals( "(Ljava/lang/Object;)Ljava/lang/StringBuffer;" ) ) {
        return true;
      }
    } else if( name.equals( "insert" ) ) {
      if( desc.equals( "(ILjava/lang/String;)Ljava/lang/StringBuffer;" )
          || desc.equals( "(ILjava/lang/StringBuffer;)Ljava/lang/StringBuffer;" )
          || desc.equals( "(ILjava/lang/Object;)Ljava/lang/StringBuffer;" ) ) {
        return true;
      }
    } else if( name.equals( "replace" ) || name.equals( "substring" ) || name.equals( "toString" )
        || name.equals( "delete" ) || name.equals( "deleteCharAt" ) ) {
      return true;
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    // For example, (Ljava/lang/String;)Ljava/lang/StringBuffer; becomes
    // (Ljava/lang/StringBuffer;Ljava/lang/String;)Ljava/lang/StringBuffer;.
    return "(Ljava/lang/StringBuffer;" + args;
  }

}
