package org.velriren.ee.dataflow.asm.wrappers.text;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * Targets of RequestUtilsRule (Struts RequestUtils): the escaping call has already run; its result is
 * marked XSS secure with the taint of its input, and returned.
 */
public final class RequestUtilsWrapper {

    private RequestUtilsWrapper() {
    }

    public static String encodeURL(String input, String escaped) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().markAsXssSecure(escaped, input);
        return escaped;
    }
}
