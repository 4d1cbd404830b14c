/*
 * Minimal HTTP client over HttpURLConnection that handles one request at a time. open creates the
 * connection with the token and JSON headers and returns a writer for the request body.
 * readResponse returns the whole response as text. close disconnects and releases the writer so
 * the instance can be opened again.
 */
package org.velriren.ee.commons.console;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.velriren.ee.commons.IOUtils;

/**
 * http connection
 */
public class HttpConnection implements HttpClient {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    private final Charset charset;

    private final int timeoutMillis;

    private HttpURLConnection connection;

    /**
     * Non-null between open and close; open uses it to refuse a second connection.
     */
    private Writer writer;

    /**
     * Simple constructor
     */
    public HttpConnection() {
        // Defaults to UTF-8 and a 20000 ms timeout, used for both connecting and reading.
        this(UTF8, 20000);
    }

    public HttpConnection(Charset charset, int timeoutMillis) {
        this.charset = charset;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Writer open(String url, HttpMethod method, String token)
            throws IOException {
        // Only close clears the writer, so calling open twice without close throws here.
        if (writer != null) {
            throw new IllegalStateException("Already connected");
        }
        connection = createConnection(url, method, token);
        connection.setConnectTimeout(this.timeoutMillis);
        connection.setReadTimeout(this.timeoutMillis);
        // A GET carries no body: asking HttpURLConnection for its output stream would send it as a POST.
        OutputStream out = method == HttpMethod.GET ? new ByteArrayOutputStream() : connection.getOutputStream();
        writer = new BufferedWriter(new OutputStreamWriter(out, this.charset));
        return writer;
    }

    /**
     * Create http connection with common headers
     * 
     * @param url to connect
     * @param method of request
     * @param token for security
     * @return http connection
     * @throws IOException
     */
    protected HttpURLConnection createConnection(String url, HttpMethod method, String token)
            throws IOException {

        HttpURLConnection _connection = (HttpURLConnection) new URL(url).openConnection();
        // Output is enabled for every method so a POST body can be written; for GET, open never
        // requests the output stream.
        _connection.setDoOutput(true);
        _connection.setRequestProperty("Accept-Charset", charset.toString());
        _connection.setRequestMethod(method.name());
        _connection.setRequestProperty("Content-Type", "application/json;charset=" + charset);
        // The token is sent in this header on every request.
        _connection.setRequestProperty("X-hdiv-console-services-token", token);
        return _connection;
    }

    @Override
    public String readResponse() throws IOException {
        // Reads from the connection set by open, so open must come first; the whole stream is
        // copied into one string.
        InputStream response = connection.getInputStream();
        StringWriter stringWriter = new StringWriter();
        IOUtils.copy(response, stringWriter, "UTF-8");
        return stringWriter.toString();
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            connection.disconnect();
        }

        if (writer != null) {
            writer.close();
            // Clearing the writer lets the next open succeed.
            writer = null;
        }
    }
}
