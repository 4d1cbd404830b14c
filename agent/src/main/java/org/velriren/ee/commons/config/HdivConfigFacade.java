/*
 * Operations used to register applications, refresh them all from remote, and read each one's
 * latest configuration.
 */
package org.velriren.ee.commons.config;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface HdivConfigFacade {

    void update();

    void subscribe(String application, String config);

    void unsubscribe(String application);

    Map<String, Object> getHdivConfig(String application, Date updateDate);

    Set<ApplicationToUpdate> getSubscribedApplications();

}
