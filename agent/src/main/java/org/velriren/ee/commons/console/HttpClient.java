package org.velriren.ee.commons.console;

import java.io.IOException;
import java.io.Writer;

/**
 * Really basic http client
 */
public interface HttpClient {

    /**
     * Opens the connection to an http server
     * 
     * @param url server
     * @param method http against the server
     * @param token for server security
     * @return writer for writing data to server
     * @throws IOException if could not open connection
     */
    Writer open(String url, HttpMethod method, String token) throws IOException;

    /**
     * Reads response from server
     * 
     * @return response from server
     * @throws IOException in case of errors
     */
    String readResponse() throws IOException;

    /**
     * Closes the connection to an http server
     * 
     * @throws IOException in case of errors
     */
    void close() throws IOException;
}
