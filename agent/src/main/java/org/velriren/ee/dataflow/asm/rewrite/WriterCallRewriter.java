/*
 * Swaps a Writer.write call for a static hook; the original call is not emitted, and false means
 * nothing was written to the visitor.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.hooks.io.writer.SafeWriterUtils;

public class WriterCallRewriter {

    /**
     * Any write whose descriptor mentions String is routed to SafeWriterUtils. The Writer
     * receiver becomes the first parameter.
     */
    private static final String hostClassName = SafeWriterUtils.class.getName().replace(".", "/");

    public static boolean rewriteWriterCall(MethodVisitor mv, int opcode, String owner, String name, String desc,
                                            boolean isInterface) {
        // write(String) and write(String, int, int) match; write(int) or write(char[]) contain no
        // String and return false.
        if (name.equals("write") && desc.contains("Ljava/lang/String")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, name, toWriterDescriptor(desc), isInterface);
            return true;
        }
        return false;
    }

    private static String toWriterDescriptor(String desc) {
        // For example (Ljava/lang/String;)V becomes (Ljava/io/Writer;Ljava/lang/String;)V,
        // matching the receiver and argument already on the stack.
        String paramTypes = desc.replace("(", "");
        return "(Ljava/io/Writer;" + paramTypes;
    }

}
