/*
 * Pairs an application name with the MetricsManager that collects its metrics, and stamps the time
 * the pair was made; DefaultMetricsFacade keeps one per subscribed application and reads the name
 * and manager from it when reporting.
 */
package org.velriren.ee.commons.metrics;

import java.util.Date;

class ApplicationSendingMetrics {
	private final String application;
	private final Date dateSent;
	private final MetricsManager metricsManager;

	public ApplicationSendingMetrics(String application, MetricsManager metricsManager) {
		this.application = application;
		this.metricsManager = metricsManager;
		dateSent = new Date();
	}

	/**
	 * Takes only the application and manager from the source; dateSent is set anew to the moment
	 * of copying, not carried over.
	 */
	public ApplicationSendingMetrics(ApplicationSendingMetrics applicationSendingMetrics) {
		this(applicationSendingMetrics.getApplication(), applicationSendingMetrics.getMetricsManager());
	}

	public String getApplication() {
		return application;
	}

	public Date getDateSent() {
		return dateSent;
	}

	public MetricsManager getMetricsManager() {
		return metricsManager;
	}
}
