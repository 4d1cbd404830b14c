package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.StringEscapeUtilsWrapper;

public class StringEscapeUtilsRule {

  private static final String wrapperClass = StringEscapeUtilsWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    // Stack [s] becomes [s, s], so the wrapper receives input and result. For example,
    // escapeHtml4("a<b") passes ("a<b", "a&lt;b"), and the wrapper's return replaces the result.
    if( ( name.equals( "escapeHtml3" ) || name.equals( "escapeHtml4" ) )
        && desc.equals( "(Ljava/lang/String;)Ljava/lang/String;" ) ) {
      mv.visitInsn( Opcodes.DUP );
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name,
          "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface );

      // True means the call was already emitted here, so the caller must not emit it again.
      return true;
    }
    return false;
  }

}
