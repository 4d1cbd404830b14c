/*
 * Each method runs the real StringBuffer call, then marks taint through the thread's
 * TaintedObjects. Appends, inserts, replaces and the constructors mark the buffer from the value
 * put in, while substring, toString and subSequence mark the String taken out from the buffer.
 * Taint thus flows from a tainted String into a buffer and back out to the Strings built from it.
 */
package org.velriren.ee.dataflow.asm.wrappers.text;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

/**
 * Targets of StringBufferRule: each method performs the StringBuffer call it replaces (receiver first)
 * and carries the taint of what goes in to the StringBuffer or to the String that comes out.
 */
public final class StringBufferWrapper {

    private StringBufferWrapper() {
    }

    private static TaintedObjects tainted() {
        return ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
    }

    /** Taints sb from a String, StringBuffer or StringBuilder value; other values carry no taint. */
    private static StringBuffer taintFrom(StringBuffer sb, Object value) {
        // The order of the checks picks the matching typed overload of taintIfInputIsTainted; an
        // Integer or any other object appended adds no taint.
        if (value instanceof String) {
            tainted().taintIfInputIsTainted(sb, (String) value);
        } else if (value instanceof StringBuffer) {
            tainted().taintIfInputIsTainted(sb, (StringBuffer) value);
        } else if (value instanceof StringBuilder) {
            tainted().taintIfInputIsTainted(sb, (StringBuilder) value);
        }
        return sb;
    }

    private static String derived(String result, StringBuffer sb) {
        tainted().taintIfInputIsTainted(result, sb);
        return result;
    }

    public static StringBuffer append(StringBuffer sb, String s) {
        // sb.append returns the same buffer, so the taint lands on the object the caller keeps
        // using.
        return taintFrom(sb.append(s), s);
    }

    public static StringBuffer append(StringBuffer sb, StringBuffer s) {
        return taintFrom(sb.append(s), s);
    }

    public static StringBuffer append(StringBuffer sb, Object o) {
        return taintFrom(sb.append(o), o);
    }

    public static StringBuffer insert(StringBuffer sb, int offset, String s) {
        return taintFrom(sb.insert(offset, s), s);
    }

    public static StringBuffer insert(StringBuffer sb, int offset, Object o) {
        return taintFrom(sb.insert(offset, o), o);
    }

    public static StringBuffer replace(StringBuffer sb, int start, int end, String s) {
        return taintFrom(sb.replace(start, end, s), s);
    }

    public static String substring(StringBuffer sb, int start) {
        return derived(sb.substring(start), sb);
    }

    public static String substring(StringBuffer sb, int start, int end) {
        return derived(sb.substring(start, end), sb);
    }

    public static String toString(StringBuffer sb) {
        return derived(sb.toString(), sb);
    }

    public static StringBuffer delete(StringBuffer sb, int start, int end) {
        // There is no taint step here: delete and deleteCharAt leave whatever mark the buffer has,
        // even when the removed part was the tainted text.
        return sb.delete(start, end);
    }

    public static StringBuffer deleteCharAt(StringBuffer sb, int index) {
        return sb.deleteCharAt(index);
    }

    /** sb was just built from source. */
    public static StringBuffer init(String source, StringBuffer sb) {
        // The new buffer is marked from its constructor argument; a CharSequence source that is
        // not a String, StringBuffer or StringBuilder gives no taint.
        return taintFrom(sb, source);
    }

    public static StringBuffer init(CharSequence source, StringBuffer sb) {
        return taintFrom(sb, source);
    }

    public static CharSequence subSequence(StringBuffer sb, int start, int end) {
        CharSequence result = sb.subSequence(start, end);
        // The cast is guarded, so only a String result is marked from the buffer.
        if (result instanceof String) {
            derived((String) result, sb);
        }
        return result;
    }
}
