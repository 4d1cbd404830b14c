/*
 * Decides, for each method of a class being rewritten, whether an injector wraps the writer's
 * method visitor. The WebSphere filter chain class has only its addFilter method wrapped. In any
 * other class the constructors get the injector that matches the detected server type, and all
 * other methods are copied unchanged.
 */
package org.velriren.ee.agent.classtransform;

import lib.org.objectweb.asm.ClassVisitor;
import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.agent.filter.tomcat.TomcatDevtoolFilterInjector;
import org.velriren.ee.agent.filter.weblogic.WebLogicDevtoolFilterInjector;
import org.velriren.ee.agent.filter.websphere.WebSphereFilterConfigInjector;
import org.velriren.ee.agent.filter.websphere.WebSphereFilterNameInjector;

public class ContainerClassVisitor extends ClassVisitor {

  private ServerType serverType;

  private String className;

  public ContainerClassVisitor(ClassVisitor cv, ServerType serverType, String className) {
    super(Opcodes.ASM4, cv);
    this.serverType = serverType;
    this.className = className;
  }

  @Override
  public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {

    // Class names here are internal names with slashes, as used inside class files.
    if (name.equals("addFilter") && className.equals("com/ibm/ws/webcontainer/filter/FilterChainContents")) {
      MethodVisitor methodVisitor = cv.visitMethod(access, name, desc, signature, exceptions);
      return new WebSphereFilterNameInjector(methodVisitor);
    }

    // Skipping the filter chain class here also keeps it away from the serverType checks below,
    // since ServerClassTransformer passes that class in with serverType possibly null.
    if (name.equals("<init>") && !className.equals("com/ibm/ws/webcontainer/filter/FilterChainContents")) {
      MethodVisitor methodVisitor = cv.visitMethod(access, name, desc, signature, exceptions);

      if (serverType.equals(ServerType.TOMCAT7) || serverType.equals(ServerType.TOMCAT8)
          || serverType.equals(ServerType.TOMCAT6)) {
        return new TomcatDevtoolFilterInjector(methodVisitor, serverType);
      }

      if (serverType.equals(ServerType.WEBSPHERE)) {
        return new WebSphereFilterConfigInjector(methodVisitor);
      }

      if (serverType.equals(ServerType.WEBLOGIC)) {
        return new WebLogicDevtoolFilterInjector(methodVisitor);
      }
    }

    // Methods not matched above reach the class writer through the delegate without any change.
    return super.visitMethod(access, name, desc, signature, exceptions);
  }

}
