/*
 * Inserts bytecode at the start of a method body that fetches the thread's ThreadLocalDataFlow and
 * passes it local variable 1, recording that String as the Groovy file name.
 */
package org.velriren.ee.dataflow.asm.groovy;

import lib.org.objectweb.asm.Label;
import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

public class GroovyFileNameInjector extends MethodVisitor {

    public GroovyFileNameInjector(MethodVisitor mv) {
        super(Opcodes.ASM4, mv);
    }

    @Override
    public void visitCode() {
        if (mv != null) {
            Label l0 = new Label();
            mv.visitLabel(l0);
            mv.visitLineNumber(403, l0);
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, "org/velriren/ee/dataflow/core/ThreadLocalDataFlowHolder",
                    "getThreadLocalDataFlow", "()Lorg/velriren/ee/dataflow/core/ThreadLocalDataFlow;", false);
            // In an instance method, slot 0 holds this and slot 1 the first parameter; the virtual
            // call consumes both pushed values, leaving the stack as it found it.
            mv.visitVarInsn(Opcodes.ALOAD, 1);
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "org/velriren/ee/dataflow/core/ThreadLocalDataFlow", "setGroovyFileName",
                    "(Ljava/lang/String;)V", false);
        }
    }
}
