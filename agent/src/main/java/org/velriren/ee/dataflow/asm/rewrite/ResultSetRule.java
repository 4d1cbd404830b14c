/*
 * Replaces each ResultSet.getString call, of any overload, with a same-named static wrapper call.
 * The original is dropped, and the result set becomes the first argument.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.resources.sql.ResultSetWrapper;

public class ResultSetRule {

  private static final String wrapperClass = ResultSetWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "getString" ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
      return true;
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    // For example, (I)Ljava/lang/String; becomes (Ljava/sql/ResultSet;I)Ljava/lang/String;.
    String args = desc.replace( "(", "" );
    return "(Ljava/sql/ResultSet;" + args;
  }

}
