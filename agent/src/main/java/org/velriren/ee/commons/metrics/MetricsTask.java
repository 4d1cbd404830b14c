package org.velriren.ee.commons.metrics;

import java.util.concurrent.TimeUnit;

import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.schedule.SchedulingData;

/**
 * Schedulable tasks to report metrics.
 *
 */
public class MetricsTask implements SchedulableTask {

    /**
     * Metric Facade instance that reports metrics.
     */
    private MetricsFacade  metricsFacade;

    /**
     * Specifies the start delay and the period of the schedulable tasks.
     */
    private final SchedulingData schedulingData = new SchedulingData(5, 0, TimeUnit.SECONDS);

    /**
     * Encapsulates the command that reports metrics to the console.
     */
    private final ReportMetricsRunnable reportRunnable = new ReportMetricsRunnable();

    /**
     * The facade is not checked for null here; a null only fails when the task first runs.
     */
    public MetricsTask(MetricsFacade metricsFacade) {
        this.metricsFacade = metricsFacade;
    }

    @Override
    public SchedulingData getSchedulingData() {
        return schedulingData;
    }

    /**
     * Returns the command that this schedulable task executes.
     *
     * <p>Sends the metrics gathered to the console.</p>
     *
     * @return command indicating the actions this task performs.
     */
    @Override
    public Runnable getCommand() {
        // Returns the same Runnable instance on every call.
        return reportRunnable;
    }

    /**
     * This Runnable sends the metrics to the console.
     */
    public class ReportMetricsRunnable implements Runnable {
        /**
         * Runs on the scheduler's thread. Any exception thrown by report() escapes to the
         * scheduler.
         */
        @Override
        public void run() {
            metricsFacade.report();
        }
    }
}
