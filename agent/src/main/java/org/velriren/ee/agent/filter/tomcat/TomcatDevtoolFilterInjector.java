package org.velriren.ee.agent.filter.tomcat;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.agent.classtransform.ServerType;

/**
 * Plants the devtool filter for every request at the end of StandardContext's constructor:
 * addFilterDef(def named "devtoolFilter" of the DevtoolFilter class), then addFilterMap(that name
 * for "/*"). Tomcat 8 and later keep FilterDef and FilterMap in the descriptor package, Tomcat 6
 * and 7 in the deploy package.
 */
public class TomcatDevtoolFilterInjector extends MethodVisitor {

  public static final String FILTER_NAME = "devtoolFilter";

  public static final String FILTER_CLASS = "org.velriren.enterprise.agent.core.filter.DevtoolFilter";

  private static final String CONTEXT = "org/apache/catalina/core/StandardContext";

  private final String descriptorPackage;

  public TomcatDevtoolFilterInjector(MethodVisitor mv, ServerType serverType) {
    super(Opcodes.ASM4, mv);
    this.descriptorPackage = serverType == ServerType.TOMCAT8 ? "org/apache/tomcat/util/descriptor/web/"
        : "org/apache/catalina/deploy/";
  }

  @Override
  public void visitInsn(int opcode) {
    if (opcode == Opcodes.RETURN) {
      String filterDef = descriptorPackage + "FilterDef";
      String filterMap = descriptorPackage + "FilterMap";
      mv.visitVarInsn(Opcodes.ALOAD, 0);
      newWithName(filterDef);
      mv.visitInsn(Opcodes.DUP);
      mv.visitLdcInsn(FILTER_CLASS);
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, filterDef, "setFilterClass", "(Ljava/lang/String;)V", false);
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CONTEXT, "addFilterDef", "(L" + filterDef + ";)V", false);
      mv.visitVarInsn(Opcodes.ALOAD, 0);
      newWithName(filterMap);
      mv.visitInsn(Opcodes.DUP);
      mv.visitLdcInsn("/*");
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, filterMap, "addURLPattern", "(Ljava/lang/String;)V", false);
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CONTEXT, "addFilterMap", "(L" + filterMap + ";)V", false);
    }
    mv.visitInsn(opcode);
  }

  /** Leaves a new instance of type, named FILTER_NAME, on the stack. */
  private void newWithName(String type) {
    mv.visitTypeInsn(Opcodes.NEW, type);
    mv.visitInsn(Opcodes.DUP);
    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, type, "<init>", "()V", false);
    mv.visitInsn(Opcodes.DUP);
    mv.visitLdcInsn(FILTER_NAME);
    mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, type, "setFilterName", "(Ljava/lang/String;)V", false);
  }
}
