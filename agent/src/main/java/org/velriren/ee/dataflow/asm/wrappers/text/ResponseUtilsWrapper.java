package org.velriren.ee.dataflow.asm.wrappers.text;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * Targets of ResponseUtilsRule (Struts ResponseUtils): the escaping call has already run; its result is
 * marked XSS secure with the taint of its input, and returned.
 */
public final class ResponseUtilsWrapper {

    private ResponseUtilsWrapper() {
    }

    public static String filter(String input, String escaped) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().markAsXssSecure(escaped, input);
        return escaped;
    }
}
