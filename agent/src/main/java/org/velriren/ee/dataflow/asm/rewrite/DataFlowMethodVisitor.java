/*
 * Rewrites method calls inside one visited method by matching each call's exact owner class to a
 * rule. When the rule returns true, it has already emitted the replacement instructions, so the
 * original call is skipped and the metrics counter grows by one. Before dispatch, the call, along
 * with plain, int and type instructions, is appended to a per-line list that is cleared at each
 * line number. The StringBuffer and StringBuilder rules scan that list for a NEW followed by DUP.
 * The maximum stack is raised to fit the extra duplicated values.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import java.util.LinkedList;

import lib.org.objectweb.asm.Label;
import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.core.DataFlow;

public class DataFlowMethodVisitor extends MethodVisitor {

  /**
   * Source of the metrics, which are updated once for each call a rule replaced.
   */
  private DataFlow dataFlow;

  /**
   * Instructions seen since the last line number, oldest first. Variable, field, constant and jump
   * instructions are not overridden here, so they pass through without being recorded.
   */
  private LinkedList<StackEntry> stack;

  public DataFlowMethodVisitor( int access, String desc, String methodName, MethodVisitor mv, DataFlow dataFlow ) {
    super( Opcodes.ASM4, mv );
    this.dataFlow = dataFlow;
    this.stack = new LinkedList<StackEntry>();
  }

  @Override
  public void visitMethodInsn( int opcode, String owner, String name, String desc, boolean isInterface ) {
    // Recorded before dispatch so the rule sees this call as the last entry; the type text only
    // matters for NEW entries.
    recordInstruction( opcode, " " );
    boolean result = false;

    // Every rule gets false here, so each wrapper static call is emitted with a non-interface
    // owner.
    boolean hookIsInterface = false;

    if( owner.equals( "java/lang/String" ) ) {
      result = StringCallRewriter.rewriteStringCall( mv, opcode, owner, name, desc, stack, hookIsInterface );
    } else if( owner.equals( "java/lang/StringBuffer" ) ) {
      result = StringBufferRule.instrument( mv, opcode, owner, name, desc, stack, hookIsInterface );
    } else if( owner.equals( "java/lang/StringBuilder" ) ) {
      result = StringBuilderRule.instrument( mv, opcode, owner, name, desc, stack, hookIsInterface );
    } else if( owner.equals( "org/springframework/web/util/HtmlUtils" ) ) {
      result = HtmlUtilsRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "org/apache/struts/util/ResponseUtils" ) ) {
      result = ResponseUtilsRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/sql/Connection" ) ) {
      result = ConnectionRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/sql/Statement" ) ) {
      result = StatementRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "javax/servlet/jsp/JspWriter" ) ) {
      result = JspWriterRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/io/Writer" ) ) {
      result = WriterCallRewriter.rewriteWriterCall( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/sql/ResultSet" ) ) {
      result = ResultSetRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/io/PrintWriter" ) ) {
      result = PrintWriterRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/io/StringWriter" ) ) {
      result = StringWriterCallRewriter.rewriteStringWriterCall( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "java/net/URLEncoder" ) ) {
      result = EncodeCallRewriter.rewriteEncodeCall( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "org/apache/commons/lang3/StringEscapeUtils" ) ) {
      result = StringEscapeUtilsRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    } else if( owner.equals( "org/apache/struts/util/RequestUtils" ) ) {
      result = RequestUtilsRule.instrument( mv, opcode, owner, name, desc, hookIsInterface );
    }

    // A rule returning false may still have emitted extra instructions, as the writer rules do, so
    // the original call follows them.
    if( !result ) {
      mv.visitMethodInsn( opcode, owner, name, desc, isInterface );
    } else {
      dataFlow.getDataFlowMetrics().addNewNumberOfMethodsReallyTransformed( 1 );
    }
  }

  // Room for the operands duplicated by the rewrite rules
  @Override
  public void visitMaxs( int maxStack, int maxLocals ) {
    mv.visitMaxs( maxStack + 2, maxLocals );
  }

  @Override
  public void visitInsn( int opcode ) {
    recordInstruction( opcode, "" );
    mv.visitInsn( opcode );
  }

  @Override
  public void visitIntInsn( int opcode, int operand ) {
    recordInstruction( opcode, "" );
    mv.visitIntInsn( opcode, operand );
  }

  @Override
  public void visitTypeInsn( int opcode, String type ) {
    recordInstruction( opcode, type );
    mv.visitTypeInsn( opcode, type );
  }

  @Override
  public void visitLineNumber( int line, Label start ) {
    // Clearing here limits the NEW/DUP search to instructions of the current source line.
    this.stack.clear();
    mv.visitLineNumber( line, start );
  }

  private void recordInstruction( int opcode, String type ) {
    stack.add( new StackEntry( opcode, type ) );
  }
}
