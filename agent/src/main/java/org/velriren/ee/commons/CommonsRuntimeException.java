package org.velriren.ee.commons;

/**
 * Unchecked wrapper for failures talking to the console.
 */
public class CommonsRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CommonsRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommonsRuntimeException(Throwable cause) {
        super(cause);
    }
}
