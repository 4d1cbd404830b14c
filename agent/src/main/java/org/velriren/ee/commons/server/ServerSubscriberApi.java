package org.velriren.ee.commons.server;

/**
 * Subscribes to HDIV Console
 */
public interface ServerSubscriberApi {

    /**
     * Subscribe a HDIV server to the Console
     * 
     * @param serverId server identifier
     * @return 0 if its ok, or different value in case of error.
     */
    int subscribe(String serverId);
}
