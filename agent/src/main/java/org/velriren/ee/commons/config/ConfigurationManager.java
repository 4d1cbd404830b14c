package org.velriren.ee.commons.config;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.Assert;

/**
 * Allows to update hdiv config from remote.
 * 
 */
public class ConfigurationManager implements HdivConfigFacade {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigurationManager.class);

    /**
     * Replaced by a new set on every update. A view from getSubscribedApplications keeps showing
     * the set that was current when it was taken. Read and changed only under this manager's lock,
     * so a subscription made while the update task runs waits for it and is not lost.
     */
    private Set<ApplicationToUpdate> applications;

    private final ApplicationUpdater updater;

    public ConfigurationManager(String url, String token) {
        this(new ConfigUpdater(url, token));
    }

    public ConfigurationManager(ApplicationUpdater updater) {
        super();
        this.applications = new HashSet<ApplicationToUpdate>();
        Assert.notNull(updater);
        this.updater = updater;
    }

    @Override
    public synchronized void update() {
        // On any failure the old entry is kept. One unreachable application therefore neither
        // drops out of the set nor stops the others from being updated.
        Set<ApplicationToUpdate> newApps = new HashSet<ApplicationToUpdate>();
        for (ApplicationToUpdate baseApp : this.applications) {
            ApplicationToUpdate toAdd = baseApp;
            try {
                toAdd = updater.update(baseApp);
            } catch (Exception e) {
                LOG.error("Error reading configuration of {}", baseApp.getApplication(), e);
            } finally {
                newApps.add(toAdd);
            }
        }
        this.applications = newApps;
    }

    public synchronized void subscribe(String applicationName, String config) {
        LOG.info("New Application {} suscribed to remote config update.", applicationName);
        ApplicationToUpdate applicationToUpdate = new ApplicationToUpdate(applicationName, config);
        // Unlike update, a failure here propagates and the application is not added.
        ApplicationToUpdate newApplication = this.updater.update(applicationToUpdate);
        this.applications.add(newApplication);
    }

    /**
     * An unknown name leaves the set unchanged.
     */
    public synchronized void unsubscribe(String applicationName) {
        LOG.info("Application {} unsuscribed to remote config update.", applicationName);
        for (Iterator<ApplicationToUpdate> it = applications.iterator(); it.hasNext();) {
            ApplicationToUpdate next = it.next();
            if (next.getApplication().equals(applicationName)) {
                it.remove();
            }
        }
    }

    /**
     * Return config for the selected application
     * 
     * @param application name
     * @return config
     */
    @Override
    public synchronized Map<String, Object> getHdivConfig(String application, Date updateDate) {
        for (ApplicationToUpdate applicationToUpdate : this.applications) {
            if (applicationToUpdate.getApplication().equals(application)) {
                // Config is returned only when it is strictly newer than the caller's date; null
                // asks for it regardless. An equal date gives an empty map, as do an unknown
                // application and one that has received no config yet.
                if (applicationToUpdate.isUpdated()
                        && (updateDate == null || applicationToUpdate.getUpdateDate().getTime() > updateDate.getTime())) {
                    return applicationToUpdate.getConfig();
                }
                return Collections.emptyMap();
            }
        }
        LOG.warn("Not found application");
        return Collections.emptyMap();
    }

    public synchronized Set<ApplicationToUpdate> getSubscribedApplications() {
        return Collections.unmodifiableSet(this.applications);
    }
}
