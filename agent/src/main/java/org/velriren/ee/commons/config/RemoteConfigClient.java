package org.velriren.ee.commons.config;

import java.util.Date;
import java.util.Map;

public interface RemoteConfigClient {

    /**
     * Get hdiv config from remote
     *
     * @param application to get config from
     * @param updateDate current data
     * @return remote hdiv config
     */
    Map<String, Object> fetchConfig(String application, Date updateDate);

    /**
     * Registers the application at the remote side, sending its initial configuration.
     */
    void subscribe(String application, String config);

}
