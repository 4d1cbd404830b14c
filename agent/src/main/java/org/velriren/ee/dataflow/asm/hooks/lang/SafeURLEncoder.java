package org.velriren.ee.dataflow.asm.hooks.lang;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * Targets of EncodeCallRewriter: URLEncoder.encode has already run; its result is marked XSS
 * secure with the taint of its input, and returned.
 */
public final class SafeURLEncoder {

    private SafeURLEncoder() {
    }

    public static String encode(String input, String encoded) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().markAsXssSecure(encoded, input);
        return encoded;
    }

    public static String encode(String input, String encoding, String encoded) {
        return encode(input, encoded);
    }
}
