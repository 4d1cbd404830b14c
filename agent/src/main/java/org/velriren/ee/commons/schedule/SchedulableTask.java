package org.velriren.ee.commons.schedule;

/**
 * A periodic job. The scheduling data says when it runs and the command says what runs.
 */
public interface SchedulableTask {

    /**
     * Get the task scheduling data
     * 
     * @return task scheduling properties
     */
    SchedulingData getSchedulingData();

    /**
     * Get the command to execute
     * 
     * @return command to execute
     */
    Runnable getCommand();
}
