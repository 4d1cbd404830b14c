package org.velriren.ee.dataflow.asm.hooks.io.writer;

import java.io.IOException;
import java.io.Writer;

import org.velriren.ee.dataflow.core.SinkRecorder;

/**
 * Targets of WriterCallRewriter: each method performs the Writer.write call it replaces (receiver
 * first). Writing a tainted value to a page is an XSS sink, recorded before the write.
 */
public final class SafeWriterUtils {

    private SafeWriterUtils() {
    }

    public static void write(Writer writer, String value) throws IOException {
        if (SinkRecorder.writesToPage(writer)) {
            SinkRecorder.xss(value);
        }
        writer.write(value);
    }

    public static void write(Writer writer, String value, int offset, int length) throws IOException {
        if (SinkRecorder.writesToPage(writer)) {
            SinkRecorder.xss(value);
        }
        writer.write(value, offset, length);
    }
}
