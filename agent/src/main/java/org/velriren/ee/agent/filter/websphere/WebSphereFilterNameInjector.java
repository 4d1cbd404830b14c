package org.velriren.ee.agent.filter.websphere;

import lib.org.objectweb.asm.Label;
import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.agent.filter.tomcat.TomcatDevtoolFilterInjector;

/**
 * Puts the devtool filter first in every WebSphere filter chain. At the start of
 * FilterChainContents.addFilter(String name) it runs: if the name is not the devtool filter's and
 * the chain has no filters yet, addFilter("devtoolFilter") first.
 */
public class WebSphereFilterNameInjector extends MethodVisitor {

  private static final String CHAIN = "com/ibm/ws/webcontainer/filter/FilterChainContents";

  public WebSphereFilterNameInjector(MethodVisitor mv) {
    super(Opcodes.ASM4, mv);
  }

  @Override
  public void visitCode() {
    mv.visitCode();
    Label skip = new Label();
    mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_NAME);
    mv.visitVarInsn(Opcodes.ALOAD, 1);
    mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false);
    mv.visitJumpInsn(Opcodes.IFNE, skip);
    mv.visitVarInsn(Opcodes.ALOAD, 0);
    mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CHAIN, "hasFilters", "()Z", false);
    mv.visitJumpInsn(Opcodes.IFNE, skip);
    mv.visitVarInsn(Opcodes.ALOAD, 0);
    mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_NAME);
    mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CHAIN, "addFilter", "(Ljava/lang/String;)V", false);
    mv.visitLabel(skip);
    // Same locals as on entry, empty stack: needed because the container's frames are not
    // recomputed.
    mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
  }
}
