/*
 * Owns one MetricRegistry holding the timers and counters an application updates while handling
 * requests. The constructor and reset both call registerMetrics, which fetches each metric by its
 * full name (get-or-create in the registry) and binds it to a field, so the update methods always
 * hit the current registry entry. reset, called after each report, removes every metric except the
 * session-related ones, so request timings and counts start over while state size and active
 * session counts keep running.
 */
package org.velriren.ee.commons.metrics;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.com.codahale.metrics.Counter;
import lib.com.codahale.metrics.Metric;
import lib.com.codahale.metrics.MetricFilter;
import lib.com.codahale.metrics.MetricRegistry;
import lib.com.codahale.metrics.Timer;

/**
 * MetricsManager to take time metrics.
 *
 * <p>The purpose of this class is to wrap the time captures.</p>
 *
 */
public class MetricsManager {

	private final MetricRegistry registry;
    private Timer validationTimer;
    private Timer renderTimer;
    private Timer responseTimer;
    private Counter validatedRequests;
    private Counter allRequests;
    private Counter validatedParams;
    private Counter allParams;
    private Counter stateSize;
    private Counter activeSessions;

    public MetricsManager() {
        this.registry = new MetricRegistry();
        registerMetrics();
    }

    public void reset() {
        // The filter matches every name except those containing session-size, active-sessions or
        // state-size, and removeMatching drops the matches; registerMetrics then recreates the
        // removed timers and counters at zero.
        this.registry.removeMatching(new ResetMetricFilter());
        registerMetrics();
    }

    protected void registerMetrics() {
        // registry.timer and registry.counter return the metric already stored under that name if
        // one exists, so after reset the kept session counters are bound again with their counts
        // intact.
        this.validationTimer = this.registry.timer(MetricRegistry.name(MetricsManager.class,"validation-time"));
		this.renderTimer = this.registry.timer(MetricRegistry.name(MetricsManager.class,"render-time"));
		this.responseTimer = this.registry.timer(MetricRegistry.name(MetricsManager.class,"response-time"));
		this.validatedRequests = this.registry.counter(MetricRegistry.name(MetricsManager.class,"validated-requests"));
		this.allRequests = this.registry.counter(MetricRegistry.name(MetricsManager.class,"all-requests"));
		this.validatedParams = this.registry.counter(MetricRegistry.name(MetricsManager.class,"validated-params"));
		this.allParams = this.registry.counter(MetricRegistry.name(MetricsManager.class,"all-params"));

        // Names are built as "org.velriren.ee.commons.metrics.MetricsManager.<part>".
        if (!this.registry.getMetrics().containsKey(MetricRegistry.name(MetricsManager.class,"session-size"))) {
            this.stateSize = this.registry.counter(MetricRegistry.name(MetricsManager.class,"state-size"));
            this.activeSessions = this.registry.counter(MetricRegistry.name(MetricsManager.class,"active-sessions"));
        }
    }

	public void updateValidationTime(long duration, TimeUnit unit) {
		this.validationTimer.update(duration, unit);
	}

	public void updateRenderTime(long duration, TimeUnit unit) {
		this.renderTimer.update(duration, unit);
	}

	public void updateResponseTime(long duration, TimeUnit unit) {
		this.responseTimer.update(duration, unit);
	}

	/**
	 * Timing starts when the context is created; call stop on it to record the elapsed time into
	 * the validation timer.
	 */
	public MetricsTimerContext startValidationTime() {
		return new MetricsTimerContext(this.validationTimer);
	}

	public MetricsTimerContext startResponseTime() {
		return new MetricsTimerContext(this.responseTimer);
	}

	public void increaseValidatedRequests() {
		this.validatedRequests.inc();
	}

	public void increaseAllRequests() {
		this.allRequests.inc();
	}

	public void increaseValidatedParams() {
		this.validatedParams.inc();
	}

	public void increaseAllParams(long quantity) {
		this.allParams.inc(quantity);
	}

    public void increaseStateSize(long quantity) {
        this.stateSize.inc(quantity);
    }

    public void decreaseStateSize(long quantity) {
        this.stateSize.dec(quantity);
    }

    public void increaseActiveSessions() {
        this.activeSessions.inc();
    }

    public void decreaseActiveSessions() {
        this.activeSessions.dec();
    }

    public MetricRegistry getRegistry() {
        return this.registry;
    }


	public static class MetricsTimerContext {
		private final Timer.Context timerContext;

		public MetricsTimerContext(Timer timer) {
			this.timerContext = timer.time();
		}

		/**
		 * Records the elapsed time into the timer and returns it in nanoseconds, as
		 * Timer.Context.stop does.
		 */
		public long stop() {
			return this.timerContext.stop();
		}
	}

    class ResetMetricFilter implements MetricFilter {

        /**
         * Matching is by substring, so a full name such as
         * "org.velriren.ee.commons.metrics.MetricsManager.state-size" is excluded.
         */
        List<String> excludedNames = Arrays.asList("session-size", "active-sessions", "state-size");

        /**
         * Returning true marks the metric for removal on reset; false keeps it.
         */
        public boolean matches(String name, Metric metric) {
            for(String excludedName:excludedNames) {
                if(name.contains(excludedName)) {
                    return false;
                }
            }
            return true;
        }
    }

	/**
	 * Writes to the same render timer as updateRenderTime.
	 */
	public void updateRenderTimer(long duration, TimeUnit unit) {
		this.renderTimer.update(duration, unit);
	}

}
