/*
 * Wraps RequestUtils.encodeURL(String) so the original call still runs. A same-named static
 * wrapper then receives both the input and the encoded result and returns the string that replaces
 * it.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.text.RequestUtilsWrapper;

public class RequestUtilsRule {

  private static final String wrapperClass = RequestUtilsWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "encodeURL" ) && desc.equals( "(Ljava/lang/String;)Ljava/lang/String;" ) ) {
      // Keeps a copy of the input: [s] becomes [s, s], then [s, encoded] after the original call.
      mv.visitInsn( Opcodes.DUP );
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name,
          "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface );

      return true;
    }
    return false;
  }

}
