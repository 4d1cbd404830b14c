/*
 * Static guards for the start of a method: each returns quietly on valid input.
 */
package org.velriren.ee.commons;

/**
 * Argument checks. Each failed check throws IllegalArgumentException.
 */
public final class Assert {

    private Assert() {
    }

    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("The argument must not be null");
        }
    }

    /**
     * Blank input fails too: StringUtils.hasText rejects null, "" and whitespace-only strings such
     * as " ".
     */
    public static void hasText(String text) {
        if (!StringUtils.hasText(text)) {
            throw new IllegalArgumentException("The argument must have text");
        }
    }

    /**
     * A null object fails, since Class.isInstance(null) is false.
     */
    public static void isInstance(Class<?> type, Object object) {
        if (!type.isInstance(object)) {
            throw new IllegalArgumentException("The argument must be an instance of " + type.getName());
        }
    }
}
