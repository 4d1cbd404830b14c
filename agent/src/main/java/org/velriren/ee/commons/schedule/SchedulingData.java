package org.velriren.ee.commons.schedule;

import java.util.concurrent.TimeUnit;

/**
 * When a task runs: first after the delay, then every period, both in the given unit.
 */
public class SchedulingData {

    private final long period;

    private final long delay;

    private final TimeUnit unit;

    public SchedulingData(long period, long delay, TimeUnit unit) {
        this.period = period;
        this.delay = delay;
        this.unit = unit;
    }

    public long getPeriod() {
        return period;
    }

    public long getDelay() {
        return delay;
    }

    public TimeUnit getUnit() {
        return unit;
    }
}
