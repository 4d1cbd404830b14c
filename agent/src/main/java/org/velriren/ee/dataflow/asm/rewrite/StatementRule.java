/*
 * Replaces Statement execute, executeQuery and executeUpdate calls, of any overload, with
 * same-named static wrapper calls. The original call is dropped, and the statement becomes the
 * wrapper's first argument.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.wrappers.resources.sql.StatementWrapper;

public class StatementRule {

  private static final String wrapperClass = StatementWrapper.class.getName().replace( ".", "/" );

  public static boolean instrument( MethodVisitor mv, int opcode, String owner, String name, String desc,
      boolean isInterface ) {
    if( name.equals( "execute" ) || name.equals( "executeQuery" ) || name.equals( "executeUpdate" ) ) {
      mv.visitMethodInsn( Opcodes.INVOKESTATIC, wrapperClass, name, withReceiverDescriptor( desc ), isInterface );
      return true;
    }
    return false;
  }

  private static String withReceiverDescriptor( String desc ) {
    String args = desc.replace( "(", "" );
    // For example, (Ljava/lang/String;)Ljava/sql/ResultSet; becomes
    // (Ljava/sql/Statement;Ljava/lang/String;)Ljava/sql/ResultSet;.
    return "(Ljava/sql/Statement;" + args;
  }

}
