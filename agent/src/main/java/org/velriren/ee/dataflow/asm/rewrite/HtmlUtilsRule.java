/*
 * Wraps HtmlUtils.htmlEscape(String): the original call still runs, and its input and escaped
 * result both go to a same-named static wrapper whose return replaces the result.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.HtmlUtilsWrapper;

public class HtmlUtilsRule {

  private static final String wrapperClass = HtmlUtilsWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "htmlEscape" ) && desc.equals( "(Ljava/lang/String;)Ljava/lang/String;" ) ) {
      // Stack [s] becomes [s, s]; the original call then leaves [s, escaped] for the two-string
      // wrapper.
      mv.visitInsn( Opcodes.DUP );
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name,
          "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface );

      return true;
    }
    return false;
  }

}
