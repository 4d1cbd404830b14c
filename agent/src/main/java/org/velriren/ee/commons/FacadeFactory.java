/*
 * Process-wide static access point: once a FacadeManager is registered, its facades reach every
 * caller without the manager being passed around.
 */
package org.velriren.ee.commons;

import org.velriren.ee.commons.config.HdivConfigFacade;
import org.velriren.ee.commons.metrics.MetricsFacade;
import org.velriren.ee.commons.threat.SecurityThreatsFacade;

/**
 * Hands out the facades of the registered manager. Before a manager is registered every getter
 * returns null.
 */
public final class FacadeFactory {

    /**
     * Volatile so a manager registered on one thread is seen by request and task threads;
     * registering again replaces the previous manager for all later calls.
     */
    private static volatile FacadeManager facadeManager;

    private FacadeFactory() {
    }

    public static void setFacadeManager(FacadeManager manager) {
        facadeManager = manager;
    }

    public static HdivConfigFacade getConfigFacade() {
        return facadeManager == null ? null : facadeManager.getConfigFacade();
    }

    public static MetricsFacade getMetricsFacade() {
        return facadeManager == null ? null : facadeManager.getMetricsFacade();
    }

    public static SecurityThreatsFacade getSecurityThreatsFacade() {
        return facadeManager == null ? null : facadeManager.getSecurityThreatsFacade();
    }
}
