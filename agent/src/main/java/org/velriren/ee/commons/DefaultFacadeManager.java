/*
 * Creates the three console facades from one URL and token and hands them out; initFacades must
 * run before the getters, which return null until then.
 */
package org.velriren.ee.commons;

import org.velriren.ee.commons.config.ConfigurationManager;
import org.velriren.ee.commons.config.HdivConfigFacade;
import org.velriren.ee.commons.metrics.DefaultMetricsFacade;
import org.velriren.ee.commons.metrics.MetricsFacade;
import org.velriren.ee.commons.threat.DefaultSecurityThreatsFacade;
import org.velriren.ee.commons.threat.SecurityThreatsFacade;

/**
 * Facades for one console URL and token. Developer mode changes only which tasks the start
 * schedules, not the facades.
 */
public class DefaultFacadeManager implements FacadeManager {

    private final String consoleUrl;

    private final String token;

    private HdivConfigFacade configFacade;

    private MetricsFacade metricsFacade;

    private SecurityThreatsFacade securityThreatsFacade;

    /**
     * Stores the URL and token only; no facade exists until initFacades runs.
     */
    public DefaultFacadeManager(String consoleUrl, String token, boolean devModeEnabled) {
        this.consoleUrl = consoleUrl;
        this.token = token;
    }

    @Override
    public void initFacades() {
        configFacade = new ConfigurationManager(consoleUrl, token);
        metricsFacade = new DefaultMetricsFacade(consoleUrl, token);
        securityThreatsFacade = new DefaultSecurityThreatsFacade(consoleUrl, token);
    }

    @Override
    public HdivConfigFacade getConfigFacade() {
        return configFacade;
    }

    @Override
    public MetricsFacade getMetricsFacade() {
        return metricsFacade;
    }

    @Override
    public SecurityThreatsFacade getSecurityThreatsFacade() {
        return securityThreatsFacade;
    }
}
