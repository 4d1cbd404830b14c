package org.velriren.ee.dataflow.asm.wrappers.resources.writer;

import java.io.Writer;

import org.velriren.ee.dataflow.core.SinkRecorder;

/**
 * Targets of JspWriterRule. The rule keeps the original JspWriter call, so these methods only see
 * what is about to be written: a tainted value reaching a JSP page is an XSS sink, recorded here.
 */
public final class JspWriterWrapper {

    private JspWriterWrapper() {
    }

    public static void print(Writer writer, String value) {
        SinkRecorder.xss(value);
    }

    public static void print(Writer writer, Object value) {
        SinkRecorder.xss(value);
    }

    public static void println(Writer writer, String value) {
        SinkRecorder.xss(value);
    }

    public static void println(Writer writer, Object value) {
        SinkRecorder.xss(value);
    }

    public static void write(Writer writer, String value) {
        SinkRecorder.xss(value);
    }

    /** Returns the String the original write(String, int, int) then writes. */
    public static String write(String value, int offset, int length) {
        SinkRecorder.xss(value);
        return value;
    }
}
