/*
 * Treats any non-null, non-empty string as valid; the URL format is never checked.
 */
package app.net;

public class UrlValidator {
	public static boolean isValid(String url) {
		if (url == null)
			return false;
		return !url.isEmpty();
	}
}
