package org.velriren.ee.agent.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.schedule.SchedulingData;

/**
 * Runs the added tasks on a scheduled executor, each with its own delay and period. The threads
 * are daemons, so they never keep the JVM alive.
 */
public class ThreadService {

    private final List<SchedulableTask> tasks = new ArrayList<SchedulableTask>();

    private ScheduledExecutorService executor;

    public void addTask(SchedulableTask task) {
        tasks.add(task);
    }

    public void start() {
        executor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "agent-tasks");
                thread.setDaemon(true);
                return thread;
            }
        });
        for (SchedulableTask task : tasks) {
            SchedulingData data = task.getSchedulingData();
            executor.scheduleAtFixedRate(task.getCommand(), data.getDelay(), data.getPeriod(), data.getUnit());
        }
    }
}
