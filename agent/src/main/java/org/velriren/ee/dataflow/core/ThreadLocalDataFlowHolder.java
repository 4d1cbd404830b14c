package org.velriren.ee.dataflow.core;

/**
 * Gives each thread its own ThreadLocalDataFlow, created on first use. Rewritten code calls it
 * by name (GroovyFileNameInjector).
 */
public final class ThreadLocalDataFlowHolder {

    private static final ThreadLocal<ThreadLocalDataFlow> DATA = new ThreadLocal<ThreadLocalDataFlow>() {
        @Override
        protected ThreadLocalDataFlow initialValue() {
            return new ThreadLocalDataFlow();
        }
    };

    private ThreadLocalDataFlowHolder() {
    }

    public static ThreadLocalDataFlow getThreadLocalDataFlow() {
        return DATA.get();
    }
}
