/*
 * Replaces an encode call on String arguments with the original call followed by a SafeURLEncoder
 * hook that receives the inputs and the result; it returns false when neither descriptor matches.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.hooks.lang.SafeURLEncoder;

public class EncodeCallRewriter {

    private static final String hostClassName = SafeURLEncoder.class.getName().replace(".", "/");

    public static boolean rewriteEncodeCall(MethodVisitor mv, int opcode, String owner, String name, String desc,
                                            boolean isInterface) {
        // Stack ..., s becomes ..., s, s after DUP, then ..., s, r after the original call, and
        // the hook gets (s, r) and returns the value left in place of r.
        if (name.equals("encode") && desc.equals("(Ljava/lang/String;)Ljava/lang/String;")) {
            mv.visitInsn(Opcodes.DUP);
            mv.visitMethodInsn(opcode, owner, name, desc, isInterface);
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, name, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    isInterface);
            return true;
        } else if (name.equals("encode") && desc.equals("(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;")) {
            // DUP2 copies both arguments: ..., s, e becomes ..., s, e, s, e, then ..., s, e, r,
            // and the hook gets (s, e, r).
            mv.visitInsn(Opcodes.DUP2);
            mv.visitMethodInsn(opcode, owner, name, desc, isInterface);
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, name,
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        }

        return false;
    }
}
