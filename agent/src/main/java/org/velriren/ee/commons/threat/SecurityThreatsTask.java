/*
 * Wraps a threats facade's report call as a periodic task for the scheduler.
 */
package org.velriren.ee.commons.threat;

import java.util.concurrent.TimeUnit;

import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.schedule.SchedulingData;

/**
 * Schedules the threats report.
 */
public class SecurityThreatsTask implements SchedulableTask {

    /**
     * Arguments are period, delay, unit: with delay 0 and period 5 the first report runs at once,
     * then every 5 seconds.
     */
    private final SchedulingData schedulingData = new SchedulingData(5, 0, TimeUnit.SECONDS);

    private final SecurityThreatsFacade facade;

    /**
     * Built once, so getCommand returns the same Runnable each time.
     */
    private final Runnable reportCommand = new Runnable() {
        @Override
        public void run() {
            facade.report();
        }
    };

    public SecurityThreatsTask(SecurityThreatsFacade facade) {
        this.facade = facade;
    }

    @Override
    public SchedulingData getSchedulingData() {
        return schedulingData;
    }

    @Override
    public Runnable getCommand() {
        return reportCommand;
    }
}
