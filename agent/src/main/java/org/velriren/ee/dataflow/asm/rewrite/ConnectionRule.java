/*
 * Replaces each Connection.prepareStatement call, of any overload, with a same-named static call
 * on the wrapper class. The original call is dropped, and the connection that was the receiver
 * becomes the wrapper's first argument.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.resources.sql.ConnectionWrapper;

public class ConnectionRule {

  private static final String wrapperClass = ConnectionWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "prepareStatement" ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
      return true;
    }
    return false;
  }

  /**
   * For example, (Ljava/lang/String;)Ljava/sql/PreparedStatement; becomes
   * (Ljava/sql/Connection;Ljava/lang/String;)Ljava/sql/PreparedStatement;.
   */
  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    return "(Ljava/sql/Connection;" + args;
  }

}
