/*
 * Buffers vulnerabilities in memory from any thread and sends them in batches: report takes the
 * whole pending list, serialises it with Jackson into the POST body and reads the console's reply
 * before closing the connection.
 */
package org.velriren.ee.commons.threat;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import lib.com.fasterxml.jackson.databind.ObjectMapper;
import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.console.HttpClient;
import org.velriren.ee.commons.console.HttpConnection;
import org.velriren.ee.commons.console.HttpMethod;

/**
 * Posts the collected vulnerabilities as a JSON list to the console's threats URL. A report with
 * nothing collected sends nothing; a failed send drops that batch.
 */
public class DefaultSecurityThreatsFacade implements SecurityThreatsFacade {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultSecurityThreatsFacade.class);

    private final String threatsUrl;

    private final String token;

    private final HttpClient connection;

    private final ObjectMapper mapper = new ObjectMapper();

    private List<SourceCodeVulnerability> pending = new ArrayList<SourceCodeVulnerability>();

    public DefaultSecurityThreatsFacade(String url, String token) {
        // The threats endpoint is the base URL with /api/threats appended, computed once here.
        this.threatsUrl = url + "/api/threats";
        this.token = token;
        this.connection = new HttpConnection();
    }

    @Override
    public synchronized void addVulnerability(SourceCodeVulnerability vulnerability) {
        pending.add(vulnerability);
    }

    @Override
    public void report() {
        List<SourceCodeVulnerability> toSend;
        // The pending list is swapped for a new one under the same lock as addVulnerability, so
        // additions made during the network call go to the next batch, never to the one being
        // sent.
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            toSend = pending;
            pending = new ArrayList<SourceCodeVulnerability>();
        }
        try {
            Writer writer = connection.open(threatsUrl, HttpMethod.POST, token);
            mapper.writeValue(writer, toSend);
            // Reading the response completes the exchange; close then runs in finally, also after
            // an IOException.
            connection.readResponse();
        } catch (IOException e) {
            LOG.error("Error sending threats to the console on url: {}", threatsUrl, e);
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                LOG.debug("Error closing http client", e);
            }
        }
    }
}
