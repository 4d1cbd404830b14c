/*
 * Emits the bytecode for a String call so that its result comes from a SafeStringUtils hook,
 * returning true when it did so. Constructors from String, StringBuffer or StringBuilder keep the
 * original call and then pass source and new string to init, but only when the recorded stack
 * entries show a NEW of String directly followed by DUP. For the other listed methods the original
 * call is not emitted at all: a single static hook takes the receiver as its first argument, so
 * the operand stack already has the right shape. Matching uses the name and descriptor only; owner
 * and opcode are only passed through for the constructor call.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import java.util.List;

import lib.org.objectweb.asm.MethodVisitor;
import lib.org.objectweb.asm.Opcodes;

import org.velriren.ee.dataflow.asm.hooks.lang.SafeStringUtils;

public class StringCallRewriter {

    private static final String hostClassName = SafeStringUtils.class.getName().replace(".", "/");

    public static boolean rewriteStringCall(MethodVisitor mv, int opcode, String owner, String name, String desc,
                                            List<StackEntry> stack, boolean isInterface) {

        // Names are compared ignoring case; a constructor that matches none of the three
        // descriptors drops out of the chain and returns false with nothing emitted.
        if (name.equalsIgnoreCase("<init>")) {
            boolean newStringDup = hasStringConstructorDup(stack);

            if (desc.equalsIgnoreCase("(Ljava/lang/String;)V") && newStringDup) {
                // With NEW then DUP the stack is ..., ref, ref, arg. DUP_X1 makes it ..., ref,
                // arg, ref, arg; the constructor consumes ref, arg, leaving ..., ref, arg for
                // init, whose returned String takes the new object's place.
                mv.visitInsn(Opcodes.DUP_X1);
                mv.visitMethodInsn(opcode, owner, name, desc, isInterface);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "init",
                        "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface);
                return true;
            } else if (desc.equalsIgnoreCase("(Ljava/lang/StringBuffer;)V") && newStringDup) {
                mv.visitInsn(Opcodes.DUP_X1);
                mv.visitMethodInsn(opcode, owner, name, desc, isInterface);
                // ..., ref, arg becomes ..., arg, ref for init(source, created).
                mv.visitInsn(Opcodes.SWAP);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "init",
                        "(Ljava/lang/StringBuffer;Ljava/lang/String;)Ljava/lang/String;", isInterface);
                return true;
            } else if (desc.equalsIgnoreCase("(Ljava/lang/StringBuilder;)V") && newStringDup) {
                mv.visitInsn(Opcodes.DUP_X1);
                mv.visitMethodInsn(opcode, owner, name, desc, isInterface);
                // ..., ref, arg becomes ..., arg, ref for init(source, created).
                mv.visitInsn(Opcodes.SWAP);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "init",
                        "(Ljava/lang/StringBuilder;Ljava/lang/String;)Ljava/lang/String;", isInterface);
                return true;
            }
        } else if (name.equalsIgnoreCase("concat")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "concat",
                    "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("format") && desc.contains("Locale")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "formatWithLocale",
                    "(Ljava/util/Locale;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("format")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "format",
                    "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("replace") && desc.contains("(CC")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "replaceChar",
                    "(Ljava/lang/String;CC)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("replace")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "replace",
                    "(Ljava/lang/String;Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("replaceAll")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "replaceAll",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("substring") && desc.equalsIgnoreCase("(I)Ljava/lang/String;")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "substringOneParam",
                    "(Ljava/lang/String;I)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("substring")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "substringTwoParam",
                    "(Ljava/lang/String;II)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("subSequence") && desc.equalsIgnoreCase("(II)Ljava/lang/CharSequence;")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "subSequence",
                    "(Ljava/lang/String;II)Ljava/lang/CharSequence;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("toLowerCase") && desc.contains("Locale")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "toLowerCaseLocale",
                    "(Ljava/lang/String;Ljava/util/Locale;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("toLowerCase")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "toLowerCase",
                    "(Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("toUpperCase") && desc.contains("Locale")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "toUpperCaseLocale",
                    "(Ljava/lang/String;Ljava/util/Locale;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("toUpperCase")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "toUpperCase",
                    "(Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("trim")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "trim", "(Ljava/lang/String;)Ljava/lang/String;",
                    isInterface);
            return true;
        } else if (name.equalsIgnoreCase("split") && desc.equalsIgnoreCase("(Ljava/lang/String;I)[Ljava/lang/String;")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "splitWithLimit",
                    "(Ljava/lang/String;Ljava/lang/String;I)[Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("split")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "split",
                    "(Ljava/lang/String;Ljava/lang/String;)[Ljava/lang/String;", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("toCharArray")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "toCharArray", "(Ljava/lang/String;)[C", isInterface);
            return true;
        } else if (name.equalsIgnoreCase("replaceFirst")) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, hostClassName, "replaceFirst",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", isInterface);
            return true;
        }

        // No name matched, so nothing was emitted.
        return false;
    }

    /**
     * Looks for a NEW of java/lang/String immediately followed by a DUP.
     */
    private static boolean hasStringConstructorDup(List<StackEntry> stack) {
        // isCreateNewString is true only while the entry just visited was a NEW of String.
        boolean isCreateNewString = false;
        boolean newStringDup = false;

        for (StackEntry entry : stack) {
            // The first DUP that directly follows such a NEW ends the scan with true; an empty
            // list returns false.
            if (isCreateNewString && entry.getOpcode() == Opcodes.DUP) {
                newStringDup = true;
                break;
            }
            // Reset on every entry so that only a DUP adjacent to the NEW counts, not one further
            // on.
            isCreateNewString = false;

            // The type is accepted either as the internal name or as the bare simple name.
            if (entry.getOpcode() == Opcodes.NEW
                    && (entry.getType().equals("java/lang/String") || entry.getType().equals("String"))) {
                isCreateNewString = true;
            }
        }
        return newStringDup;
    }
}
