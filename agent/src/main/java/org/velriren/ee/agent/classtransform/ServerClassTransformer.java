/*
 * Detects the servlet container from the classes it sees loading, and rewrites a few container
 * classes so their filter handling takes in helper filter classes. Each transform call checks the
 * class name, plus the loader in the JBoss case. It sets serverType when a known container class
 * appears and returns the bytes untouched for anything else. Before the first rewrite it reads
 * five helper classes from resources bundled with the agent and defines them directly in the
 * container's class loader, so they are visible to classes of that loader. The rewrite itself runs
 * the bytes through ASM with ContainerClassVisitor.
 */
package org.velriren.ee.agent.classtransform;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;

import lib.org.objectweb.asm.ClassReader;
import lib.org.objectweb.asm.ClassVisitor;
import lib.org.objectweb.asm.ClassWriter;

import org.velriren.ee.commons.IOUtils;

public class ServerClassTransformer implements ClassFileTransformer {
  
  /**
   * Once set, later rewrites skip defining the helper classes again. This flag is independent of
   * jbossDetected, which guards the JBoss path.
   */
  boolean loaderPrepared = false;
      boolean jbossDetected = false;

      @Override
      public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain,
          byte[] classfileBuffer) {

        ServerType serverType = null;

        // A JBoss module loader is recognised by its class name and toString text. It gets the
        // helpers on first match, apart from the serverType path below.
        // The bootstrap loader is null; none of the classes below comes from it.
        if (loader != null && loader.getClass().getCanonicalName().equals("org.jboss.modules.ModuleClassLoader")
            && loader.toString().contains("ModuleClassLoader for Module")
            && loader.toString().contains("from Service Module Loader") && !jbossDetected) {
          loadDevtoolClasses(loader);
          jbossDetected = true;
          System.out.println("Hdiv Agent: This is a JBoss server.");
        }

        if (className.equals("weblogic/servlet/internal/WebAppServletContext")) {
          serverType = ServerType.WEBLOGIC;
          System.out.println("Hdiv Agent: This is a Weblogic server.");
        }

        if (className.equals("com/ibm/wsspi/webcontainer/facade/ServletContextFacade")) {
          serverType = ServerType.WEBSPHERE;
          System.out.println("Hdiv Agent: This is a Websphere server.");
        }

        // The Tomcat version is inferred from which classes the loader can find. Without
        // AccessLogAdapter it is 6, with AccessLogAdapter and FilterDef it is 8, and with
        // AccessLogAdapter alone it is 7.
        if (className.equals("org/apache/catalina/core/StandardContext")) {
          final URL filterDef = loader.getResource("org/apache/tomcat/util/descriptor/web/FilterDef.class");
          final URL accessLogAdapter = loader.getResource("org/apache/catalina/core/AccessLogAdapter.class");

          if (accessLogAdapter == null) {
            serverType = ServerType.TOMCAT6;
            System.out.println("Hdiv Agent: This is a Tomcat 6 server.");
          } else if (filterDef != null) {
            serverType = ServerType.TOMCAT8;
            System.out.println("Hdiv Agent: This is a Tomcat 8 server.");
          } else {
            serverType = ServerType.TOMCAT7;
            System.out.println("Hdiv Agent: This is a Tomcat 7 server.");
          }
        }

        // FilterChainContents goes on with serverType null so that ContainerClassVisitor can wrap
        // its addFilter method. Every other class with no detected type is handed back as the
        // original array.
        if (serverType == null && !className.equals("com/ibm/ws/webcontainer/filter/FilterChainContents")) {
          return classfileBuffer;
        }

        // The helper classes are defined in the loader of the first class that is rewritten,
        // before that rewritten class is handed back to the JVM.
        if (!loaderPrepared) {
          loadDevtoolClasses(loader);
          loaderPrepared = true;
        }

        final ClassReader classReader = new ClassReader(classfileBuffer);
        // COMPUTE_MAXS makes ASM recompute stack and local sizes to cover the injected
        // instructions. Passing the reader lets methods that are not wrapped be copied without
        // re-encoding.
        final ClassWriter classWriter = new ClassWriter(classReader, ClassWriter.COMPUTE_MAXS);

        ClassVisitor myClassVisitor = new ContainerClassVisitor(classWriter, serverType, className);

        classReader.accept(myClassVisitor, 0);
        return classWriter.toByteArray();
      }

      /**
       * Each resource is read through the loader that loaded this transformer, then defined in the
       * target loader under its binary name, where a $ marks a nested class.
       */
      private void loadDevtoolClasses(ClassLoader loader) {

        defineClassIn(
            readStream(getClass().getClassLoader().getResourceAsStream(
                "org/velriren/enterprise/agent/core/load/DevtoolFilter.loadclass")), loader,
            "org.velriren.enterprise.agent.core.filter.DevtoolFilter");

        defineClassIn(
            readStream(getClass().getClassLoader().getResourceAsStream(
                "org/velriren/enterprise/agent/core/load/DevtoolRequestWrapper.loadclass")), loader,
            "org.velriren.enterprise.agent.core.filter.DevtoolRequestWrapper");

        defineClassIn(
            readStream(getClass().getClassLoader().getResourceAsStream(
                "org/velriren/enterprise/agent/core/load/DevtoolResponseWrapper.loadclass")), loader,
            "org.velriren.enterprise.agent.core.filter.DevtoolResponseWrapper");

        defineClassIn(
            readStream(getClass().getClassLoader().getResourceAsStream(
                "org/velriren/enterprise/agent/core/load/DevtoolResponseWrapper$ByteArrayPrintWriter.loadclass")), loader,
            "org.velriren.enterprise.agent.core.filter.DevtoolResponseWrapper$ByteArrayPrintWriter");

        defineClassIn(
            readStream(getClass().getClassLoader().getResourceAsStream(
                "org/velriren/enterprise/agent/core/load/DevtoolResponseWrapper$ByteArrayServletStream.loadclass")), loader,
            "org.velriren.enterprise.agent.core.filter.DevtoolResponseWrapper$ByteArrayServletStream");
      }

  /**
   * Turns I/O errors into unchecked exceptions, since transform declares none. The stream is
   * closed once read.
   */
  private byte[] readStream(final InputStream resourceAsStream) {
    try (InputStream is = resourceAsStream) {
      return IOUtils.toByteArray(is);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  // Defines the given bytecode as a class inside the target class loader via reflection
  private static Class defineClassIn(final byte[] bytecode, final ClassLoader loader, final String className) {
    Class clazz = null;
    try {
      // defineClass(String, byte[], int, int) is protected on ClassLoader, so it is looked up by
      // reflection and made accessible for this call. The finally block turns access off again
      // even when the definition fails.
      final Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", new Class[] { String.class, byte[].class,
          int.class, int.class });
      defineClass.setAccessible(true);
      try {
        // Offset 0 and the full length define the whole array. The name must match the class
        // inside the bytes, or defineClass throws.
        clazz = (Class) defineClass.invoke(loader, new Object[] { className, bytecode, new Integer(0),
            new Integer(bytecode.length) });
      } finally {
        defineClass.setAccessible(false);
      }

    } catch (Exception e) {
      // Any failure, including one thrown inside defineClass and wrapped by invoke, prints the
      // trace and calls System.exit(1), which stops the whole server process.
      e.printStackTrace();
      System.exit(1);
    }
    return clazz;
  }
}
