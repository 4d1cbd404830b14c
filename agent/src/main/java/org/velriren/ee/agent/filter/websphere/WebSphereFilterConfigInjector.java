/*
 * Adds code before each void return of the visited method that registers the devtool filter
 * through the servlet context facade and maps it to every URL; other instructions pass through
 * unchanged.
 */
package org.velriren.ee.agent.filter.websphere;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.agent.filter.tomcat.TomcatDevtoolFilterInjector;

/**
 * Registers the devtool filter at the end of WebSphere's ServletContextFacade constructor:
 * addFilter("devtoolFilter", DevtoolFilter class).addMappingForUrlPatterns(null, true, {"/*"}).
 */
public class WebSphereFilterConfigInjector extends MethodVisitor {

  private static final String FACADE = "com/ibm/wsspi/webcontainer/facade/ServletContextFacade";

  private static final String DYNAMIC = "javax/servlet/FilterRegistration$Dynamic";

  public WebSphereFilterConfigInjector(MethodVisitor mv) {
    super(Opcodes.ASM4, mv);
  }

  @Override
  public void visitInsn(int opcode) {
    if (opcode == Opcodes.RETURN) {
      mv.visitVarInsn(Opcodes.ALOAD, 0);
      mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_NAME);
      mv.visitLdcInsn(TomcatDevtoolFilterInjector.FILTER_CLASS);
      // addFilter leaves the FilterRegistration.Dynamic on the stack, and that object becomes the
      // receiver of addMappingForUrlPatterns below.
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, FACADE, "addFilter",
          "(Ljava/lang/String;Ljava/lang/String;)L" + DYNAMIC + ";", false);
      mv.visitInsn(Opcodes.ACONST_NULL);
      mv.visitInsn(Opcodes.ICONST_1);
      mv.visitInsn(Opcodes.ICONST_1);
      mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/String");
      mv.visitInsn(Opcodes.DUP);
      mv.visitInsn(Opcodes.ICONST_0);
      mv.visitLdcInsn("/*");
      mv.visitInsn(Opcodes.AASTORE);
      mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, DYNAMIC, "addMappingForUrlPatterns",
          "(Ljava/util/EnumSet;Z[Ljava/lang/String;)V", true);
    }
    mv.visitInsn(opcode);
  }
}
