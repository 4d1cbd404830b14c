/*
 * Replaces the call with a static SafeStringWriterUtils call and does not emit the original
 * instruction.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.hooks.io.writer.SafeStringWriterUtils;

/**
 * Redirects StringWriter calls to a SafeStringWriterUtils method of the same name. The hook takes
 * the StringWriter receiver as an extra first parameter.
 */
public class StringWriterCallRewriter {

    private static final String hostClassName = SafeStringWriterUtils.class.getName().replace(".", "/");

    public static boolean rewriteStringWriterCall(MethodVisitor mv, int opcode, String owner, String name, String desc,
                                                  boolean isInterface) {
        if (isStringWriterMethod(name, desc)) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, name, toStringWriterDescriptor(desc), isInterface);
            return true;
        }
        return false;
    }

    private static boolean isStringWriterMethod(String name, String desc) {
        // Accepted calls are the append and write forms listed here, plus toString and getBuffer
        // under any descriptor.
        if ((name.equals("append") && desc.equals("(Ljava/lang/CharSequence;)Ljava/io/StringWriter;"))
                || desc.equals("(Ljava/lang/CharSequence;II)Ljava/io/StringWriter;")) {
            return true;
        } else if (name.equals("toString") || name.equals("getBuffer")) {
            return true;
        } else if ((name.equals("write") && desc.equals("(Ljava/lang/String;)V")) || desc.equals("(Ljava/lang/String;II)V")) {
            return true;
        }

        return false;
    }

    private static String toStringWriterDescriptor(String desc) {
        // A method descriptor has a single opening parenthesis, so removing it and adding the
        // receiver type puts the StringWriter first: (Ljava/lang/String;II)V becomes
        // (Ljava/io/StringWriter;Ljava/lang/String;II)V, and ()Ljava/lang/String; becomes
        // (Ljava/io/StringWriter;)Ljava/lang/String;.
        String paramTypes = desc.replace("(", "");
        return "(Ljava/io/StringWriter;" + paramTypes;
    }
}
