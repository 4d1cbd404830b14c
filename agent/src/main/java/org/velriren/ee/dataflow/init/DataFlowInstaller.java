package org.velriren.ee.dataflow.init;

import org.velriren.ee.dataflow.core.DataFlow;

/**
 * Makes the dataflow and the project's root package available to the hooks.
 */
public class DataFlowInstaller {

    private static volatile DataFlow installedDataFlow;

    private static volatile String installedRootPackage;

    private final String projectsRootPackage;

    private final DataFlow dataFlow;

    public DataFlowInstaller(String projectsRootPackage, DataFlow dataFlow) {
        this.projectsRootPackage = projectsRootPackage;
        this.dataFlow = dataFlow;
    }

    public void initialize() {
        installedDataFlow = dataFlow;
        installedRootPackage = projectsRootPackage;
    }

    public static DataFlow getDataFlow() {
        return installedDataFlow;
    }

    /**
     * The package (dotted) whose first stack frame a vulnerability names; null when none was
     * configured.
     */
    public static String getProjectsRootPackage() {
        return installedRootPackage;
    }
}
