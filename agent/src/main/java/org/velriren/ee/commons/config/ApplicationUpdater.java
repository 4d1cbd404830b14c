/*
 * Contract for producing a refreshed copy of one application's state.
 */
package org.velriren.ee.commons.config;

public interface ApplicationUpdater {

    ApplicationToUpdate update(ApplicationToUpdate baseApp);

}
