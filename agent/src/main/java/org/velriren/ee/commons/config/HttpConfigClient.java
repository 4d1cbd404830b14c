/*
 * Talks to the console over HTTP for one console address and token. fetchConfig sends a GET for an
 * application's configuration newer than a date and turns the JSON body into a map. subscribe
 * POSTs an application's initial configuration to the same path without a date. Each call opens,
 * uses and closes the shared HttpClient, and HttpConnection holds one connection at a time, so
 * calls on one instance must not overlap. Transport and parse failures are rethrown as
 * CommonsRuntimeException, which ConfigurationManager.update catches for each application.
 */
package org.velriren.ee.commons.config;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import lib.com.fasterxml.jackson.core.JsonParseException;
import lib.com.fasterxml.jackson.core.type.TypeReference;
import lib.com.fasterxml.jackson.databind.JsonMappingException;
import lib.com.fasterxml.jackson.databind.ObjectMapper;
import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.Assert;
import org.velriren.ee.commons.CommonsRuntimeException;
import org.velriren.ee.commons.StringUtils;
import org.velriren.ee.commons.console.HttpClient;
import org.velriren.ee.commons.console.HttpMethod;

/**
 * Gets the remote HDIV config
 */
public class HttpConfigClient implements RemoteConfigClient {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigurationManager.class);

    private final String token;

    private final String consoleUrl;

    private final HttpClient httpClient;

    /**
     * Pattern for the date in the URL: 17 digits from year down to milliseconds, followed by the
     * zone offset in the form +hhmm.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSZ");

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Configuration of connection to console
     * 
     * @param consoleUrl to get HDIV config from
     * @param token to connect
     * @param httpClient to query the Console
     */
    public HttpConfigClient(String consoleUrl, String token, HttpClient httpClient) {
        Assert.hasText(consoleUrl);
        Assert.hasText(token);
        Assert.isInstance(HttpClient.class, httpClient);
        this.token = token;
        this.consoleUrl = consoleUrl;
        this.httpClient = httpClient;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> fetchConfig(String application, Date updateDate) {
        String url = buildUrl(application, updateDate);
        String response = null;
        try {
            this.httpClient.open(url, HttpMethod.GET, this.token);
            // The body is read before the finally block closes the client; a null or blank body
            // becomes an empty map in parseConfig.
            response = this.httpClient.readResponse();
        } catch (FileNotFoundException e) {
            throw new CommonsRuntimeException("Cant connect to console on url: " + url, e);
        } catch (IOException e) {
            throw new CommonsRuntimeException("Error conecting to the console on url: " + url, e);
        } finally {
            try {
                this.httpClient.close();
            } catch (IOException e) {
                LOG.warn("Error closing http client", e);
            }
        }
        return parseConfig(response);
    }

    protected String buildUrl(String application, Date updateDate) {
        StringBuilder urlBuilder = new StringBuilder();
        // For application shop and no date this yields <consoleUrl>/api/hdiv-config/shop/ with the
        // trailing slash kept; with a date, the formatted text follows the slash.
        urlBuilder.append(this.consoleUrl).append("/api/hdiv-config/").append(application).append("/");
        if (updateDate != null) {
            urlBuilder.append(this.dateFormat.format(updateDate));
        }
        return urlBuilder.toString();
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> parseConfig(String response) {
        try {
            // Empty or whitespace-only responses give an empty map, which ConfigUpdater takes to
            // mean there is no newer configuration.
            if (!StringUtils.hasText(response)) {
                return Collections.emptyMap();
            }
            return mapper.readValue(response, new TypeReference<Map<String, Object>>() {
            });
        } catch (JsonParseException e) {
            throw new CommonsRuntimeException(e);
        } catch (JsonMappingException e) {
            throw new CommonsRuntimeException(e);
        } catch (IOException e) {
            throw new CommonsRuntimeException(e);
        }
    }

    @Override
    public void subscribe(String application, String config) {
        String url = buildUrl(application, null);
        try {
            Writer writer = this.httpClient.open(url, HttpMethod.POST, this.token);
            // The config text is the request body; flushing before readResponse pushes it out of
            // the buffered writer.
            writer.write(config);
            writer.flush();
            // The response body is read only to complete the exchange and is discarded.
            this.httpClient.readResponse();
        } catch (FileNotFoundException e) {
            throw new CommonsRuntimeException("Cant connect to console on url: " + url, e);
        } catch (IOException e) {
            throw new CommonsRuntimeException("Error conecting to the console on url: " + url, e);
        } finally {
            try {
                this.httpClient.close();
            } catch (IOException e) {
                LOG.warn("Error closing http client", e);
            }
        }

    }


}
