package org.velriren.ee.dataflow.asm.wrappers.text;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * Targets of StringEscapeUtilsRule (commons-lang3 StringEscapeUtils): the escaping call has already run; its result is
 * marked XSS secure with the taint of its input, and returned.
 */
public final class StringEscapeUtilsWrapper {

    private StringEscapeUtilsWrapper() {
    }

    public static String escapeHtml3(String input, String escaped) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().markAsXssSecure(escaped, input);
        return escaped;
    }

    public static String escapeHtml4(String input, String escaped) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().markAsXssSecure(escaped, input);
        return escaped;
    }
}
