/*
 * Wraps each method visitor of a class being rewritten so that its bytecode can be changed as it
 * is read. The forward and include methods of groovy/servlet/ServletBinding that take a single
 * String get the Groovy file-name injector. Every other method is handed to DataFlowMethodVisitor
 * together with the shared DataFlow.
 */
package org.velriren.ee.dataflow.asm.classadapters;

import lib.org.objectweb.asm.ClassVisitor;
import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.groovy.GroovyFileNameInjector;
import org.velriren.ee.dataflow.asm.rewrite.DataFlowMethodVisitor;
import org.velriren.ee.dataflow.core.DataFlow;

/**
 * Analizes in detail the classes specified by the {@link ClassTransformer}
 */
public class DataFlowClassVisitor extends ClassVisitor {

    private final DataFlow dataFlow;
    private final String className;

    public DataFlowClassVisitor(final ClassVisitor cv, final DataFlow dataFlow, final String className) {
        super(Opcodes.ASM4, cv);
        this.dataFlow = dataFlow;
        this.className = className;
    }

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        // The class header is passed on unchanged; all changes happen inside methods.
        this.cv.visit(version, access, name, signature, superName, interfaces);
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
        // The class is matched by its exact internal name and the descriptor must be (String)void,
        // so other overloads of forward or include take the general path.
        if ((name.equals("forward") || name.equals("include")) && className.equals("groovy/servlet/ServletBinding")
                && "(Ljava/lang/String;)V".equals(desc)) {
            MethodVisitor mv = this.cv.visitMethod(access, name, desc, signature, exceptions);
            // These two methods get only the injector and are not also wrapped in
            // DataFlowMethodVisitor.
            mv = new GroovyFileNameInjector(mv);
            return mv;
        } else {
            MethodVisitor mv = this.cv.visitMethod(access, name, desc, signature, exceptions);
            // A null visitor means the next stage drops this method body, so there is nothing to
            // wrap.
            if (mv != null) {
                mv = new DataFlowMethodVisitor(access, desc, name, mv, this.dataFlow);
            }
            return mv;
        }
    }
}
