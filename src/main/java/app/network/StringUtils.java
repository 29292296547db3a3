/*
 * Null-tolerant string helpers. They lowercase in the English locale so results don't depend on
 * the device locale, trim optionally, and check emptiness with null counted as empty.
 */
package app.network;

import java.util.Locale;

public final class StringUtils {

    public static String toLowerCase(String s) {
        return s != null ? s.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String toLowerTrimmed(String s) {
        return toLowerCase(s).trim();
    }

    /**
     * A fast call skips the trim. Null becomes an empty string either way.
     */
    public static String normalize (String s, boolean fast) {
        return fast ? toLowerCase(s) : toLowerTrimmed(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null and for strings of only whitespace.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

}
