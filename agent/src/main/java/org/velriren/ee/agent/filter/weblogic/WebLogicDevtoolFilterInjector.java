/*
 * Adds a registerFilter call on the servlet context before each void return of the visited method,
 * so the devtool filter is registered as the context is built; every other instruction passes
 * through unchanged.
 */
package org.velriren.ee.agent.filter.weblogic;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.agent.filter.tomcat.TomcatDevtoolFilterInjector;

/**
 * Plants the devtool filter for every request at the end of WebLogic's WebAppServletContext
 * constructor: registerFilter("devtoolFilter", DevtoolFilter class, {"/*"}, null, null).
 */
public class WebLogicDevtoolFilterInjector extends MethodVisitor {

  private static final String CONTEXT = "weblogic/servlet/internal/WebAppServletContext";

  public WebLogicDevtoolFilterInjector(MethodVisitor mv) {
    super(Opcodes.ASM4, mv);
  }

  @Override
  public void visitInsn(int opcode) {
    // Only RETURN is matched, and the added call is emitted just ahead of it, so whichever return
    // a constructor run reaches registers the filter once.
    if (opcode == Opcodes.RETURN) {
      mv.visitVarInsn(Opcodes.ALOAD, 0);
      mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_NAME);
      mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_CLASS);
      mv.visitInsn(Opcodes.ICONST_1);
      mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/String");
      mv.visitInsn(Opcodes.DUP);
      mv.visitInsn(Opcodes.ICONST_0);
      mv.visitLdcInsn("/*");
      mv.visitInsn(Opcodes.AASTORE);
      mv.visitInsn(Opcodes.ACONST_NULL);
      mv.visitInsn(Opcodes.ACONST_NULL);
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CONTEXT, "registerFilter",
          "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;Ljava/util/Map;)V", false);
    }
    mv.visitInsn(opcode);
  }
}
