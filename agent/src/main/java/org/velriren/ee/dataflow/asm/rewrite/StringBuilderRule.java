/*
 * Rewrites StringBuilder calls the same way as the StringBuffer rule. Matched append, insert,
 * replace, substring, toString, delete, deleteCharAt and subSequence calls become static wrapper
 * calls with the builder as first argument. String or CharSequence constructors run unchanged, and
 * their new builder then goes through the wrapper's init. The String constructor is rewritten only
 * when the per-line instruction list, which the visitor records and clears at each line number,
 * holds a NEW of StringBuilder directly followed by DUP.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import java.util.List;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.StringBuilderWrapper;

public class StringBuilderRule {

  private static final String wrapperClass = StringBuilderWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      List<StackEntry> stack, boolean isInterface ) {
    if( isStringBuilderCall( name, desc ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
      return true;
    } else if( name.equalsIgnoreCase( "<init>" ) ) {
      boolean dupAfterNew = hasDupAfterNew( stack );
      // With NEW and DUP, the stack [sb, sb, s] becomes [s, sb, sb, s] after DUP_X2 and [s, sb]
      // after the constructor, and init then returns the builder kept on the stack.
      if( desc.equalsIgnoreCase( "(Ljava/lang/String;)V" ) && dupAfterNew ) {
        mv.visitInsn( Opcodes.DUP_X2 );
        mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
        mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "init",
            "(Ljava/lang/String;Ljava/lang/StringBuilder;)Ljava/lang/StringBuilder;", isInterface );
        return true;
      } else if( desc.equalsIgnoreCase( "(Ljava/lang/CharSequence;)V" ) ) {
        mv.visitInsn( Opcodes.DUP_X2 );
        mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
        mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "init",
            "(Ljava/lang/CharSequence;Ljava/lang/StringBuilder;)Ljava/lang/StringBuilder;", isInterface );
        return true;
      }
    } else if( name.equalsIgnoreCase( "subSequence" ) && desc.equalsIgnoreCase( "(II)Ljava/lang/CharSequence;" ) ) {
      // The receiver becomes the first argument, so (II) turns into (Ljava/lang/StringBuilder;II).
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, "subSequence",
          "(Ljava/lang/StringBuilder;II)Ljava/lang/CharSequence;", isInterface );
      return true;
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    // For example, (Ljava/lang/Object;)Ljava/lang/StringBuilder; becomes
    // (Ljava/lang/StringBuilder;Ljava/lang/Object;)Ljava/lang/StringBuilder;.
    return "(Ljava/lang/StringBuilder;" + args;
  }

  private static boolean isStringBuilderCall( String name, String desc ) {
    if( name.equals( "append" ) ) {
      // Only the String, StringBuffer and Object append overloads match here; other append
      // overloads fall through the later checks and end as false.
      if( desc.equals( "(Ljava/lang/String;)Ljava/lang/StringBuilder;" )
          || desc.equals( "(Ljava/lang/StringBuffer;)Ljava/lang/StringBuilder;" )
          || desc.equals( "(Ljava/lang/Object;)Ljava/lang/StringBuilder;" ) ) {
        return true;
      }
    }
    // Accepts the String and Object insert descriptors, and also the
    // (ILjava/lang/CharSequence;)Ljava/lang/StringBuilder; descriptor.
    if( name.equals( "insert" ) && ( desc.equals( "(ILjava/lang/String;)Ljava/lang/StringBuilder;" )
        || desc.equals( "(ILjava/lang/Object;)Ljava/lang/StringBuilder;" ) )
        || desc.equals( "(ILjava/lang/CharSequence;)Ljava/lang/StringBuilder;" ) ) {
      return true;
    }
    if( name.equals( "replace" ) || name.equals( "substring" ) || name.equals( "toString" )
        || name.equals( "delete" ) || name.equals( "deleteCharAt" ) ) {
      return true;
    }
    return false;
  }

  // True when a NEW of StringBuilder recorded since the last line number is directly followed by a DUP
  private static boolean hasDupAfterNew( List<StackEntry> stack ) {
    int prev = 0;
    boolean dupAfterNew = false;
    // Example: [NEW java/lang/StringBuilder, DUP, INVOKESPECIAL] returns true at the DUP. If the
    // NEW is of another class, prev stays 0 and the scan returns false.
    for( StackEntry entry : stack ) {
      if( prev == 1 && entry.getOpcode() == Opcodes.DUP ) {
        dupAfterNew = true;
        break;
      }
      prev = 0;
      if( entry.getOpcode() == Opcodes.NEW ) {
        if( entry.getType().equals( "java/lang/StringBuilder" ) || entry.getType().equals( "StringBuilder" ) ) {
          prev = 1;
        }
      }
    }
    return dupAfterNew;
  }

}
