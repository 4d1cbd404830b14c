package org.velriren.ee.commons;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the text holds at least one non-whitespace character.
     */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }
}
