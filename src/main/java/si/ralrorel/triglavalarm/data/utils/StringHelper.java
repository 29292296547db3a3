/*
 * Null-safe emptiness checks; whitespace-only text counts as empty only in isEmptyOrWhitespace.
 */
package si.ralrorel.triglavalarm.data.utils;

public final class StringHelper {

    public static boolean isEmpty(String text) {
        return text == null ||
                text.length() == 0;
    }

    public static boolean isEmptyOrWhitespace(String text) {
        return isEmpty(text) || text.trim().length() == 0;
    }
}
