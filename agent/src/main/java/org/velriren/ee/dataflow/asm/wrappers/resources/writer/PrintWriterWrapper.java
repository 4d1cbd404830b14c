package org.velriren.ee.dataflow.asm.wrappers.resources.writer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.velriren.ee.dataflow.core.SinkRecorder;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

/**
 * Targets of PrintWriterRule: each method performs the PrintWriter call it replaces (receiver
 * first) and carries the taint into the writer (and the StringWriter joined to it). A tainted
 * write to a page (a writer not built on a StringWriter) is recorded as XSS.
 */
public final class PrintWriterWrapper {

    private PrintWriterWrapper() {
    }

    private static TaintedObjects tainted() {
        return ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
    }

    private static void taintFrom(PrintWriter writer, CharSequence value) {
        if (SinkRecorder.writesToPage(writer)) {
            SinkRecorder.xss(value);
        }
        if (value instanceof String) {
            tainted().taintIfInputIsTainted(writer, (String) value);
        } else if (value instanceof StringBuffer) {
            tainted().taintIfInputIsTainted(writer, (StringBuffer) value);
        } else if (value instanceof StringBuilder) {
            tainted().taintIfInputIsTainted(writer, (StringBuilder) value);
        }
    }

    public static PrintWriter append(PrintWriter writer, CharSequence value) {
        writer.append(value);
        taintFrom(writer, value);
        return writer;
    }

    public static PrintWriter append(PrintWriter writer, CharSequence value, int start, int end) {
        writer.append(value, start, end);
        taintFrom(writer, value);
        return writer;
    }

    public static void write(PrintWriter writer, String value) {
        writer.write(value);
        taintFrom(writer, value);
    }

    public static void write(PrintWriter writer, String value, int offset, int length) {
        writer.write(value, offset, length);
        taintFrom(writer, value);
    }

    /** printWriter was just built on out; a StringWriter underneath is joined to it. */
    public static PrintWriter init(Writer out, PrintWriter printWriter) {
        if (out instanceof StringWriter) {
            tainted().saveJoinPrintWriterStringWriter(printWriter, (StringWriter) out);
            tainted().taintIfInputIsTainted(printWriter, (StringWriter) out);
        }
        return printWriter;
    }
}
