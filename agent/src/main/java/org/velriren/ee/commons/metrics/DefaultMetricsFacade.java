/*
 * Sends each subscribed application's metrics to the console over HTTP as JSON. subscribe and
 * unsubscribe keep a list of application-name and MetricsManager pairs. report walks that list,
 * and for each pair buildPayload snapshots the manager's registry into nested maps and sendMetrics
 * posts them to the URL from buildMetricsUrl, then resets the manager. All pairs share one
 * HttpClient, opened and closed once per application. Send failures are logged, not thrown, so one
 * failing application does not stop the rest.
 */
package org.velriren.ee.commons.metrics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.com.codahale.metrics.Clock;
import lib.com.codahale.metrics.MetricFilter;
import lib.com.codahale.metrics.MetricRegistry;
import lib.com.codahale.metrics.json.MetricsModule;
import lib.com.fasterxml.jackson.core.JsonGenerationException;
import lib.com.fasterxml.jackson.core.Version;
import lib.com.fasterxml.jackson.databind.JsonMappingException;
import lib.com.fasterxml.jackson.databind.ObjectMapper;
import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.Assert;
import org.velriren.ee.commons.console.HttpClient;
import org.velriren.ee.commons.console.HttpConnection;
import org.velriren.ee.commons.console.HttpMethod;

/**
 * Default implementation of the metrics Facade.
 *
 * <p>The purpose of this class is to expose useful metrics to the Web Console.</p>
 *
 */
public class DefaultMetricsFacade implements MetricsFacade {

    private static final Logger logger = LoggerFactory.getLogger(MetricsTask.class);
    private final HttpClient connection;
    private final MetricFilter metricFilter = MetricFilter.ALL;
    private final Clock clock = Clock.defaultClock();
    private final String apiKey;
    private final String metricsUrl;
    private final ObjectMapper objectMapper;
    private final Version version;
    /**
     * Holds at most one entry per application name, because subscribe rejects a name already
     * present.
     */
    private final ArrayList<ApplicationSendingMetrics> subscriptions = new ArrayList<ApplicationSendingMetrics>();


    public DefaultMetricsFacade(String url, String apiKey) {
        this(url, apiKey,
                new HttpConnection(),
				new MetricsModule(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, false));
    }

    public DefaultMetricsFacade(String url, String apiKey, HttpClient connection) {
        this(url, apiKey, connection,
                new MetricsModule(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, false));
    }

	protected DefaultMetricsFacade(String url, String apiKey, HttpClient connection,
			MetricsModule module) {
        Assert.notNull(url);
        Assert.notNull(apiKey);
        Assert.notNull(connection);
		Assert.notNull(module);

		// Registering the module is what lets the mapper serialize the registry's gauges,
		// counters, histograms, meters and timers; its version is later sent as the payload's
		// "version" field.
		objectMapper = new ObjectMapper().registerModule(module);
		version = module.version();

        this.metricsUrl = buildMetricsUrl(url);
        this.apiKey = apiKey;
        this.connection = connection;
    }


    @Override
    public void report() {
        // Sends one application at a time on the calling thread, in subscription order; with no
        // subscriptions nothing is sent.
        for (ApplicationSendingMetrics applicationSendingMetrics : subscriptions) {
            final MetricsManager metricsManager = applicationSendingMetrics.getMetricsManager();
            sendMetrics(applicationSendingMetrics.getApplication(), metricsManager);
        }
    }

    protected void sendMetrics(String application, MetricsManager metricsManager) {
        logger.debug("Sending metrics for the application {} to the console.", application);
        // The payload is built before the connection opens, so the snapshot reflects the registry
        // at this moment.
        final Map<String, Object> payload = buildPayload(application, metricsManager);
        try {
            // open hands back a Writer for the request body; the JSON must be fully written to it
            // before readResponse is called.
            final Writer jsonPayload = this.connection.open(this.metricsUrl, HttpMethod.POST, this.apiKey);
            this.objectMapper.writer().writeValue(jsonPayload, payload);
            consumeResponse(connection.readResponse());
        } catch (JsonGenerationException e) {
            logger.error("Error generating metrics on Json", e);
        } catch (JsonMappingException e) {
            logger.error("Error generating metrics on Json", e);
        } catch (FileNotFoundException e) {
            logger.error("Cant connect to Console on url: {}", this.metricsUrl, e);
        } catch (IOException e) {
            logger.error("Error connecting to Console", e);
        } finally {
            // Runs on success and on every caught failure, so metrics gathered since the last
            // report are dropped even when the console was not reached.
            metricsManager.reset();
            try {
                this.connection.close();
            } catch (IOException ex) {
                logger.debug("Error disconnecting from HDIV WebConsole", this.connection, ex);
            }
        }
    }

    /**
     * Builds {"appName": application, "metrics": {version, timestamp, gauges, counters, histogram,
     * meters, timers}}; the key is "histogram" in the singular, and timestamp is the default
     * clock's time in milliseconds.
     */
    protected Map<String, Object> buildPayload(String application, MetricsManager metricsManager) {
        final long timestamp = clock.getTime();
        final MetricRegistry metricsRegistry = metricsManager.getRegistry();

		// metrics to report
		final Map<String, Object> metrics = new HashMap<String, Object>();
		metrics.put("version", version.toString());
		metrics.put("timestamp", timestamp);
		metrics.put("gauges", metricsRegistry.getGauges(metricFilter));
		metrics.put("counters", metricsRegistry.getCounters(metricFilter));
		metrics.put("histogram", metricsRegistry.getHistograms(metricFilter));
		metrics.put("meters", metricsRegistry.getMeters(metricFilter));
		metrics.put("timers", metricsRegistry.getTimers(metricFilter));

		// results
		final Map<String, Object> results = new HashMap<String, Object>();
		results.put("appName",application);
		results.put("metrics",metrics);

        return results;
    }

    /**
     * Appends the path with no slash handling, so "console" gives "console/api/metrics" and
     * "console/" gives "console//api/metrics".
     */
    protected String buildMetricsUrl(String url) {
        return url + "/api/metrics";
    }


    private void consumeResponse(String response) {
        // the console response is not processed
    }

    @Override
    public void subscribe(String application, MetricsManager metricsManager) {
        logger.info("Subscribing application {} to metrics.", application);
        // Linear scan; a name already subscribed raises IllegalStateException and leaves the list
        // unchanged.
        for (int i = 0; i < this.subscriptions.size(); i++) {
			final ApplicationSendingMetrics sendingMetrics = this.subscriptions.get(i);
			if (sendingMetrics.getApplication().equals(application)) {
				throw new IllegalStateException("The application " + application + " is already subscribed");
			}
		}
		this.subscriptions.add(new ApplicationSendingMetrics(application, metricsManager));
    }

    @Override
    public void unsubscribe(String application) {
        logger.info("Unsubscribing application {} to metrics.", application);
        // Removing by index here stays correct because subscribe keeps names unique, so at most
        // one entry matches; an unknown name changes nothing.
        for (int i = 0; i < this.subscriptions.size(); i++) {
			final ApplicationSendingMetrics sendingMetrics = this.subscriptions.get(i);
			if (sendingMetrics.getApplication().equals(application)) {
				this.subscriptions.remove(i);
			}
		}
    }

}
