/*
 * Holds one application's name, the configuration map last fetched for it and that map's update
 * date. A date equal to the epoch means the application has received no configuration yet.
 * ConfigUpdater creates the first instance from a name and initial config. It then replaces the
 * instance with a new one each time a non-empty map arrives, taking the date from that map's
 * updateDate entry. Equality and hash code between instances rest on the name alone.
 */
package org.velriren.ee.commons.config;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Entity to store application name and last configuration of HDIV
 */
class ApplicationToUpdate {

    /**
     * Marks "no configuration received yet"; isUpdated compares updateDate against it.
     */
    private static final Date EPOCH = new Date(0L);

    private final String application;

    private Date updateDate;

    private Map<String, Object> config;

    /** Initial configuration of the application. Sent to console on first contact. */
    private String initialConfig;

    public ApplicationToUpdate(String application, String initialConfig) {
        super();
        this.application = application;
        // Starting at the epoch makes isUpdated false, so the first update subscribes with
        // initialConfig.
        this.updateDate = EPOCH;
        this.initialConfig = initialConfig;
    }

    ApplicationToUpdate(ApplicationToUpdate baseApp, Map<String, Object> config) {
        super();
        this.application = baseApp.getApplication();
        this.config = config;
        // The date comes from the fetched map itself; an updateDate of 1000 gives one second after
        // the epoch, and isUpdated then returns true.
        this.updateDate = new Date((long) config.get("updateDate"));
    }

    public String getApplication() {
        return application;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public Map<String, Object> getConfig() {
        return Collections.unmodifiableMap(config);
    }

    public String getInitialConfig() {
        return initialConfig;
    }

    public boolean isUpdated() {
        return !this.updateDate.equals(EPOCH);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((application == null) ? 0 : application.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ApplicationToUpdate) {
            ApplicationToUpdate other = (ApplicationToUpdate) obj;
            if (application == null) {
                if (other.application != null)
                    return false;
            } else if (!application.equals(other.application))
                return false;
        }
        if (obj instanceof String) {
            if (application == null) {
                if (obj != null)
                    return false;
            } else if (!application.equals(obj))
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ApplicationToUpdate [application=" + application + "]";
    }

}
