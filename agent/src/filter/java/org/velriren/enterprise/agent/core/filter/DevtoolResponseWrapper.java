package org.velriren.enterprise.agent.core.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Captures the response body (written through the stream or the writer) so the filter can write
 * it out after the application is done, and keeps the status code the application set.
 */
public class DevtoolResponseWrapper extends HttpServletResponseWrapper {

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    private ByteArrayServletStream stream;

    private ByteArrayPrintWriter writer;

    private int status = SC_OK;

    public DevtoolResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    public ServletOutputStream getOutputStream() {
        if (stream == null) {
            stream = new ByteArrayServletStream(body);
        }
        return stream;
    }

    public PrintWriter getWriter() throws UnsupportedEncodingException {
        if (writer == null) {
            writer = new ByteArrayPrintWriter(body, getCharacterEncoding());
        }
        return writer;
    }

    public void setStatus(int sc) {
        status = sc;
        super.setStatus(sc);
    }

    public void sendError(int sc) throws IOException {
        status = sc;
        super.sendError(sc);
    }

    public void sendError(int sc, String msg) throws IOException {
        status = sc;
        super.sendError(sc, msg);
    }

    public void sendRedirect(String location) throws IOException {
        status = SC_MOVED_TEMPORARILY;
        super.sendRedirect(location);
    }

    public int getStatus() {
        return status;
    }

    /** The filter sets the length of what it writes out. */
    public void setContentLength(int len) {
    }

    /** Nothing is sent before the filter writes the captured body. */
    public void flushBuffer() {
        if (writer != null) {
            writer.flush();
        }
    }

    public byte[] getContent() {
        flushBuffer();
        return body.toByteArray();
    }

    static class ByteArrayPrintWriter extends PrintWriter {

        ByteArrayPrintWriter(OutputStream out, String encoding) throws UnsupportedEncodingException {
            super(new OutputStreamWriter(out, encoding));
        }
    }

    static class ByteArrayServletStream extends ServletOutputStream {

        private final OutputStream out;

        ByteArrayServletStream(OutputStream out) {
            this.out = out;
        }

        public void write(int b) throws IOException {
            out.write(b);
        }
    }
}
