package org.velriren.ee.devtool.util;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Escapes &amp; &lt; &gt; &quot; and the apostrophe; null stays null.
     */
    public static String htmlEscape(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(input.length() + 16);
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&#39;"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }
}
