package org.velriren.ee.dataflow.asm.wrappers.text;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

/**
 * Targets of StringBuilderRule: each method performs the StringBuilder call it replaces (receiver first)
 * and carries the taint of what goes in to the StringBuilder or to the String that comes out.
 */
public final class StringBuilderWrapper {

    private StringBuilderWrapper() {
    }

    private static TaintedObjects tainted() {
        return ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
    }

    /** Taints sb from a String, StringBuffer or StringBuilder value; other values carry no taint. */
    private static StringBuilder taintFrom(StringBuilder sb, Object value) {
        if (value instanceof String) {
            tainted().taintIfInputIsTainted(sb, (String) value);
        } else if (value instanceof StringBuffer) {
            tainted().taintIfInputIsTainted(sb, (StringBuffer) value);
        } else if (value instanceof StringBuilder) {
            tainted().taintIfInputIsTainted(sb, (StringBuilder) value);
        }
        return sb;
    }

    private static String derived(String result, StringBuilder sb) {
        tainted().taintIfInputIsTainted(result, sb);
        return result;
    }

    public static StringBuilder append(StringBuilder sb, String s) {
        return taintFrom(sb.append(s), s);
    }

    public static StringBuilder append(StringBuilder sb, StringBuffer s) {
        return taintFrom(sb.append(s), s);
    }

    public static StringBuilder append(StringBuilder sb, Object o) {
        return taintFrom(sb.append(o), o);
    }

    public static StringBuilder insert(StringBuilder sb, int offset, String s) {
        return taintFrom(sb.insert(offset, s), s);
    }

    public static StringBuilder insert(StringBuilder sb, int offset, Object o) {
        return taintFrom(sb.insert(offset, o), o);
    }

    public static StringBuilder insert(StringBuilder sb, int offset, CharSequence s) {
        return taintFrom(sb.insert(offset, s), s);
    }

    public static StringBuilder replace(StringBuilder sb, int start, int end, String s) {
        return taintFrom(sb.replace(start, end, s), s);
    }

    public static String substring(StringBuilder sb, int start) {
        return derived(sb.substring(start), sb);
    }

    public static String substring(StringBuilder sb, int start, int end) {
        return derived(sb.substring(start, end), sb);
    }

    public static String toString(StringBuilder sb) {
        return derived(sb.toString(), sb);
    }

    public static StringBuilder delete(StringBuilder sb, int start, int end) {
        return sb.delete(start, end);
    }

    public static StringBuilder deleteCharAt(StringBuilder sb, int index) {
        return sb.deleteCharAt(index);
    }

    /** sb was just built from source. */
    public static StringBuilder init(String source, StringBuilder sb) {
        return taintFrom(sb, source);
    }

    public static StringBuilder init(CharSequence source, StringBuilder sb) {
        return taintFrom(sb, source);
    }

    public static CharSequence subSequence(StringBuilder sb, int start, int end) {
        CharSequence result = sb.subSequence(start, end);
        if (result instanceof String) {
            derived((String) result, sb);
        }
        return result;
    }
}
