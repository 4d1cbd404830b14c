package org.velriren.ee.dataflow.core;

public final class DataFlowHolder {

    private static final DataFlow INSTANCE = new DataFlow();

    private DataFlowHolder() {
    }

    public static DataFlow getInstance() {
        return INSTANCE;
    }
}
