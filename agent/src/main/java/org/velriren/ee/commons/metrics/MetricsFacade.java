package org.velriren.ee.commons.metrics;

/**
 * Metrics Facade to report the metrics.
 *
 */
public interface MetricsFacade {


    /**
     * Reports gathered metrics.
     */
    void report();

    /**
     * Add a new application to the metrics facade.
     *
     * @param application name of the application.
     * @param metricsManager application metrics Manager.
     */
    void subscribe(String application, MetricsManager metricsManager);

    /**
     * Remove the application from metrics facade
     *
     * @param application name of the application.
     */
    void unsubscribe(String application);
}
