/*
 * Adapts the configuration facade to the scheduler. The scheduler reads the timing from
 * getSchedulingData and runs the command, which calls facade.update so every subscribed
 * application is refreshed.
 */
package org.velriren.ee.commons.config;

import java.util.concurrent.TimeUnit;

import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.schedule.SchedulingData;

/**
 * Schedules the configuration update
 */
public class ConfigUpdateTask implements SchedulableTask {

    /**
     * One Runnable is created per task and returned on every getCommand call.
     */
    private final Runnable updateCommand = new UpdateRunnable();
    
    /** Update task scheduling */
    private final SchedulingData schedulingData = new SchedulingData(5, 0, TimeUnit.SECONDS);
    
    private final HdivConfigFacade facade;

    public ConfigUpdateTask(HdivConfigFacade facade) {
        super();
        this.facade = facade;
    }

    @Override
    public SchedulingData getSchedulingData() {
        return this.schedulingData;
    }

    @Override
    public Runnable getCommand() {
        return this.updateCommand;
    }

    
    public final class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            ConfigUpdateTask.this.facade.update();
        }
    }

}
