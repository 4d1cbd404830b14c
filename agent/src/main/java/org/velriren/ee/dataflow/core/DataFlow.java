package org.velriren.ee.dataflow.core;

import org.velriren.ee.dataflow.metrics.DataFlowMetrics;
import org.velriren.ee.dataflow.metrics.DataFlowMetricsImpl;

/**
 * The dataflow of the agent: the counters its rewriting and hooks keep.
 */
public class DataFlow {

    private final DataFlowMetrics dataFlowMetrics = new DataFlowMetricsImpl();

    public DataFlowMetrics getDataFlowMetrics() {
        return dataFlowMetrics;
    }
}
