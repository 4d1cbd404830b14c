/*
 * Each method computes the real String result first, then asks the current thread's TaintedObjects
 * to mark it, so taint follows a value from a tainted input through string operations. Operations
 * with one input use taintIfInputIsTainted, operations with several inputs use
 * taintIfAnyoneIsTainted, and both split forms use taintArrayIfBaseStringIsTainted on the pieces.
 * The tainted set is the one the devtool filter resets at the start of each request, so results
 * are only marked against taints recorded on the same thread.
 */
package org.velriren.ee.dataflow.asm.hooks.lang;

import java.util.Locale;

import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

/**
 * Targets of StringCallRewriter: each method performs the String call it replaces (receiver
 * first) and carries the taint of its inputs to its result.
 */
public final class SafeStringUtils {

    private SafeStringUtils() {
    }

    private static TaintedObjects tainted() {
        return ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
    }

    /** created is the String just built from source. */
    public static String init(String created, String source) {
        // Here the new String comes first and its source second, while the StringBuffer and
        // StringBuilder forms below take the source first; the rewritten call sites must keep each
        // order.
        tainted().taintIfInputIsTainted(created, source);
        return created;
    }

    public static String init(StringBuffer source, String created) {
        tainted().taintIfInputIsTainted(created, source);
        return created;
    }

    public static String init(StringBuilder source, String created) {
        tainted().taintIfInputIsTainted(created, source);
        return created;
    }

    /**
     * Either side can carry the taint: concat("id=", p) with p tainted gives a tainted "id=..."
     * even though "id=" is not tainted.
     */
    public static String concat(String s, String str) {
        String result = s.concat(str);
        tainted().taintIfAnyoneIsTainted(result, s, str);
        return result;
    }

    public static String formatWithLocale(Locale locale, String format, Object[] args) {
        String result = String.format(locale, format, args);
        // The args array is passed as one input alongside the format, so a tainted argument inside
        // it makes the formatted result tainted.
        tainted().taintIfAnyoneIsTainted(result, format, args);
        return result;
    }

    public static String format(String format, Object[] args) {
        String result = String.format(format, args);
        tainted().taintIfAnyoneIsTainted(result, format, args);
        return result;
    }

    public static String replaceChar(String s, char oldChar, char newChar) {
        String result = s.replace(oldChar, newChar);
        tainted().taintIfInputIsTainted(result, s);
        return result;
    }

    public static String replace(String s, CharSequence target, CharSequence replacement) {
        String result = s.replace(target, replacement);
        // Only a String replacement can pass taint; a StringBuilder or other CharSequence
        // replacement counts as untainted, and the target never contributes.
        tainted().taintIfAnyoneIsTainted(result, s, replacement instanceof String ? (String) replacement : null);
        return result;
    }

    public static String replaceAll(String s, String regex, String replacement) {
        String result = s.replaceAll(regex, replacement);
        // The regex is not a taint input; only the base string and the replacement text can make
        // the result tainted.
        tainted().taintIfAnyoneIsTainted(result, s, replacement);
        return result;
    }

    public static String replaceFirst(String s, String regex, String replacement) {
        String result = s.replaceFirst(regex, replacement);
        tainted().taintIfAnyoneIsTainted(result, s, replacement);
        return result;
    }

    public static String substringOneParam(String s, int beginIndex) {
        return derived(s.substring(beginIndex), s);
    }

    public static String substringTwoParam(String s, int beginIndex, int endIndex) {
        return derived(s.substring(beginIndex, endIndex), s);
    }

    public static CharSequence subSequence(String s, int beginIndex, int endIndex) {
        CharSequence result = s.subSequence(beginIndex, endIndex);
        // The cast is guarded, so a sequence that is not a String is returned without being
        // marked.
        if (result instanceof String) {
            tainted().taintIfInputIsTainted((String) result, s);
        }
        return result;
    }

    public static String toLowerCaseLocale(String s, Locale locale) {
        return derived(s.toLowerCase(locale), s);
    }

    public static String toLowerCase(String s) {
        return derived(s.toLowerCase(), s);
    }

    public static String toUpperCaseLocale(String s, Locale locale) {
        return derived(s.toUpperCase(locale), s);
    }

    public static String toUpperCase(String s) {
        return derived(s.toUpperCase(), s);
    }

    public static String trim(String s) {
        return derived(s.trim(), s);
    }

    public static String[] splitWithLimit(String s, String regex, int limit) {
        String[] result = s.split(regex, limit);
        // Every piece is marked when the base string is tainted: a tainted "a,b" split on ","
        // gives "a" and "b", both tainted.
        tainted().taintArrayIfBaseStringIsTainted(s, result);
        return result;
    }

    public static String[] split(String s, String regex) {
        String[] result = s.split(regex);
        tainted().taintArrayIfBaseStringIsTainted(s, result);
        return result;
    }

    public static char[] toCharArray(String s) {
        char[] result = s.toCharArray();
        // The char array itself is recorded as a tainted object, not only Strings.
        tainted().taintIfInputIsTainted(result, s);
        return result;
    }

    /**
     * Shared by the one-source operations: it marks the result from its source and returns it, so
     * each caller stays a single expression.
     */
    private static String derived(String result, String source) {
        tainted().taintIfInputIsTainted(result, source);
        return result;
    }
}
