package org.velriren.ee.dataflow.asm.hooks.io.writer;

import java.io.IOException;
import java.io.Writer;

/**
 * Targets of WriterCallRewriter: each method performs the Writer.write call it replaces (receiver
 * first). Writing a tainted value to a page is an XSS sink; recording it is the dataflow's sink
 * work, not done here yet.
 */
public final class ArrayAccessAnalyzer {

    private ArrayAccessAnalyzer() {
    }

    public static void write(Writer writer, String value) throws IOException {
        writer.write(value);
    }

    public static void write(Writer writer, String value, int offset, int length) throws IOException {
        writer.write(value, offset, length);
    }
}
