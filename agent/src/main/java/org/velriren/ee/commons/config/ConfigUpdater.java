/*
 * Refreshes a single application against the remote console. An application that has not yet
 * received configuration is first subscribed with its initial config. Then the configuration newer
 * than the application's date is fetched.
 */
package org.velriren.ee.commons.config;

import java.util.Map;

import lib.org.slf4j.Logger;
import lib.org.slf4j.LoggerFactory;

import org.velriren.ee.commons.console.HttpConnection;

/**
 * Updates a single application
 */
public class ConfigUpdater implements ApplicationUpdater {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigUpdater.class);

    private final RemoteConfigClient remoteClient;

    public ConfigUpdater(String url, String token) {
        super();
        this.remoteClient = new HttpConfigClient(url, token, new HttpConnection());
    }

    public ConfigUpdater(RemoteConfigClient remoteClient) {
        super();
        this.remoteClient = remoteClient;
    }

    @Override
    public ApplicationToUpdate update(ApplicationToUpdate currentApp) {
        String application = currentApp.getApplication();
        if (!currentApp.isUpdated()) {
            LOG.debug("Subscribing application {}", application);
            this.remoteClient.subscribe(application, currentApp.getInitialConfig());
        }

        LOG.debug("Getting configuration of {}", application);
        Map<String, Object> newConfig = this.remoteClient.fetchConfig(application, currentApp.getUpdateDate());
        // An empty map means nothing newer, so the same instance comes back with its date
        // unchanged; one still at the epoch is subscribed again on the next call.
        if (newConfig.isEmpty()) {
            return currentApp;
        } else {
            return new ApplicationToUpdate(currentApp, newConfig);
        }
    }
}
