/*
 * Stream and reader helpers that copy in 4096-element chunks until read returns -1; none closes
 * what it reads or writes, so the caller owns both ends.
 */
package org.velriren.ee.commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class IOUtils {

    private IOUtils() {
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // An empty stream ends the loop on the first read and yields an empty array.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Decodes the bytes with the named charset; an unknown name throws
     * UnsupportedEncodingException before anything is copied.
     */
    public static void copy(InputStream in, Writer out, String encoding) throws IOException {
        copy(new InputStreamReader(in, encoding), out);
    }

    public static String toString(Reader in) throws IOException {
        StringWriter out = new StringWriter();
        copy(in, out);
        return out.toString();
    }

    private static void copy(Reader in, Writer out) throws IOException {
        char[] buffer = new char[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
