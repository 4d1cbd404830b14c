package org.velriren.enterprise.agent.core.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * The request as the application sees it behind the devtool filter: every parameter value it
 * reads is tainted, under its parameter name, in the thread's tainted objects.
 */
public class DevtoolRequestWrapper extends HttpServletRequestWrapper {

    public DevtoolRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    public String getParameter(String name) {
        String value = super.getParameter(name);
        taint(name, value);
        return value;
    }

    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        for (int i = 0; values != null && i < values.length; i++) {
            taint(name, values[i]);
        }
        return values;
    }

    private static void taint(String name, String value) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().add(name, value,
                VulnerabilityOrigin.PARAMETER);
    }
}
