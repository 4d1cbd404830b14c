/*
 * Rewrites ResponseUtils.filter(String) calls so that a static wrapper receives both the input and
 * the filtered result, and the wrapper's return takes the result's place.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.ResponseUtilsWrapper;

public class ResponseUtilsRule {

  private static final String wrapperClass = ResponseUtilsWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    // Only this exact name and descriptor match. Any other call returns false and is emitted
    // unchanged by the caller.
    if( name.equals( "filter" ) && desc.equals( "(Ljava/lang/String;)Ljava/lang/String;" ) ) {
      // The input is duplicated so the wrapper receives (input, filtered result), and its return
      // replaces the result.
      mv.visitInsn( Opcodes.DUP );
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name,
          "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface );

      // The caller then skips its own emit and counts the call as transformed.
      return true;
    }
    return false;
  }

}
