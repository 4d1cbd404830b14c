package org.velriren.ee.commons;

import org.velriren.ee.commons.config.HdivConfigFacade;
import org.velriren.ee.commons.metrics.MetricsFacade;
import org.velriren.ee.commons.threat.SecurityThreatsFacade;

/**
 * Builds and holds the facades that talk to the console.
 */
public interface FacadeManager {

    void initFacades();

    HdivConfigFacade getConfigFacade();

    MetricsFacade getMetricsFacade();

    SecurityThreatsFacade getSecurityThreatsFacade();
}
