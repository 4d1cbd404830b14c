/*
 * Replacements for StringWriter calls that do the real call and then update the thread's tainted
 * objects: writes and appends mark the writer tainted when the value is, and toString and
 * getBuffer mark their result tainted when the writer is.
 */
package org.velriren.ee.dataflow.asm.hooks.io.writer;

import java.io.StringWriter;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

/**
 * Targets of StringWriterCallRewriter: each method performs the StringWriter call it replaces
 * (receiver first) and carries the taint into the writer or out of it.
 */
public final class SafeStringWriterUtils {

    private SafeStringWriterUtils() {
    }

    private static TaintedObjects tainted() {
        return ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
    }

    /**
     * Only String, StringBuffer and StringBuilder values carry taint across; any other
     * CharSequence, or null, matches no branch and leaves the writer as it was.
     */
    private static void taintFrom(StringWriter writer, CharSequence value) {
        if (value instanceof String) {
            tainted().taintIfInputIsTainted(writer, (String) value);
        } else if (value instanceof StringBuffer) {
            tainted().taintIfInputIsTainted(writer, (StringBuffer) value);
        } else if (value instanceof StringBuilder) {
            tainted().taintIfInputIsTainted(writer, (StringBuilder) value);
        }
    }

    public static StringWriter append(StringWriter writer, CharSequence value) {
        writer.append(value);
        taintFrom(writer, value);
        return writer;
    }

    public static StringWriter append(StringWriter writer, CharSequence value, int start, int end) {
        // The real call runs first, so if it throws, for example on start or end out of range, no
        // taint is recorded.
        writer.append(value, start, end);
        taintFrom(writer, value);
        return writer;
    }

    public static String toString(StringWriter writer) {
        String result = writer.toString();
        // The result is a new String on each call, so it is tainted here from the writer rather
        // than inheriting anything.
        tainted().taintIfInputIsTainted(result, writer);
        return result;
    }

    public static StringBuffer getBuffer(StringWriter writer) {
        StringBuffer result = writer.getBuffer();
        tainted().taintIfInputIsTainted(result, writer);
        return result;
    }

    public static void write(StringWriter writer, String value) {
        writer.write(value);
        taintFrom(writer, value);
    }

    public static void write(StringWriter writer, String value, int offset, int length) {
        writer.write(value, offset, length);
        taintFrom(writer, value);
    }
}
