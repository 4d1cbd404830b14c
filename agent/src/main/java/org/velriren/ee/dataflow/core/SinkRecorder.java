package org.velriren.ee.dataflow.core;

import java.io.StringWriter;
import java.io.Writer;

import org.velriren.ee.commons.FacadeFactory;
import org.velriren.ee.commons.devtool.DevtoolData;
import org.velriren.ee.commons.devtool.DevtoolDataHolder;
import org.velriren.ee.commons.threat.SecurityThreatsFacade;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;
import org.velriren.ee.commons.threat.VulnerabilityType;
import org.velriren.ee.dataflow.dataStructures.TaintedObjectString;
import org.velriren.ee.dataflow.init.DataFlowInstaller;

/**
 * Called by the sink hooks: a tainted value that reaches SQL or a page is recorded as a
 * SourceCodeVulnerability into the request's DevtoolData and the threats facade.
 */
public final class SinkRecorder {

    private SinkRecorder() {
    }

    /** SQL about to be run or prepared. */
    public static void sql(String sql) {
        TaintedObjectString taint = ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().get(sql);
        if (taint != null) {
            record(VulnerabilityType.SQL_INJECTION, taint);
        }
    }

    /** A value about to be written to a page; values marked XSS secure are not recorded. */
    public static void xss(Object value) {
        TaintedObjectString taint = value instanceof String
                ? ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().get((String) value) : null;
        if (taint != null && !taint.isXssSecure()) {
            record(VulnerabilityType.XSS, taint);
        }
    }

    /** False for a StringWriter, or a PrintWriter built on one: they write into a String, not a page. */
    public static boolean writesToPage(Writer writer) {
        return !(writer instanceof StringWriter) && !ThreadLocalDataFlowHolder.getThreadLocalDataFlow()
                .getTaintedObjects().getPrintWriterToStringWriterMap().containsKey(writer);
    }

    private static void record(VulnerabilityType type, TaintedObjectString taint) {
        StackTraceElement frame = callerFrame();
        DevtoolData data = DevtoolDataHolder.getThreadLocalDevtoolData();
        SourceCodeVulnerability vulnerability = new SourceCodeVulnerability(type, taint.getVulnerabilityOrigin(),
                taint.getHttpParameterName(), taint.getHttpParameterValue(), data == null ? null : data.getUri(),
                frame == null ? ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getGroovyFileName()
                        : frame.getClassName(), frame == null ? 0 : frame.getLineNumber());
        if (data != null) {
            data.addVulnerability(vulnerability);
        }
        SecurityThreatsFacade facade = FacadeFactory.getSecurityThreatsFacade();
        if (facade != null) {
            facade.addVulnerability(vulnerability);
        }
        DataFlow dataFlow = DataFlowInstaller.getDataFlow();
        if (dataFlow != null && type == VulnerabilityType.XSS) {
            dataFlow.getDataFlowMetrics().addNewTaintingXSSCandidates(1);
        } else if (dataFlow != null) {
            dataFlow.getDataFlowMetrics().addNewTaintingSQLCandidates(1);
        }
    }

    /**
     * The first frame in the project's root package (none configured: the first frame outside the
     * dataflow, the code that reached the sink).
     */
    private static StackTraceElement callerFrame() {
        String root = DataFlowInstaller.getProjectsRootPackage();
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (!name.startsWith("org.velriren.ee.dataflow.") && (root == null || name.startsWith(root + "."))) {
                return frame;
            }
        }
        return null;
    }
}
