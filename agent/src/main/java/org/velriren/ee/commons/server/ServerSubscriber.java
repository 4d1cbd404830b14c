/*
 * Registers a server with the console by sending an empty POST to its server path. It reports the
 * outcome as a status code instead of throwing. The client is created once and reused, and each
 * call closes it in finally so the next call can open it again.
 */
package org.velriren.ee.commons.server;

import java.io.IOException;

import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.console.HttpClient;
import org.velriren.ee.commons.console.HttpConnection;
import org.velriren.ee.commons.console.HttpMethod;

/**
 * Console subscriber
 */
public class ServerSubscriber implements ServerSubscriberApi {

    private static final Logger LOG = LoggerFactory.getLogger(ServerSubscriber.class);

    private final HttpClient client;

    private final String consoleUrl;

    private final String token;

    public ServerSubscriber(String consoleUrl, String token) {
        this.client = new HttpConnection();
        this.consoleUrl = consoleUrl;
        this.token = token;
    }

    @Override
    public int subscribe(String serverId) {
        LOG.info("Server {} suscribed.", serverId);
        try {
            // The writer from open is not used, so the POST carries no body; for id s1 the URL is
            // <consoleUrl>/api/server/s1.
            this.client.open(buildUrl(serverId), HttpMethod.POST, this.token);
            this.client.readResponse();
            return 0;
        } catch (IllegalStateException e) {
            System.out.println("ServerFacade: The connection to console is refused or fails | URL: " + buildUrl(serverId));
            return -1;
        } catch (IOException e) {
            System.out.println("ServerFacade: The connection to console is refused or fails | URL: " + buildUrl(serverId));
            return -1;
        } finally {
            try {
                this.client.close();
            } catch (IOException e) {
                LOG.warn("Error closing http client", e);
            }
        }
    }

    protected String buildUrl(String serverId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(this.consoleUrl).append("/api/server/");
        urlBuilder.append(serverId);
        return urlBuilder.toString();
    }
}
