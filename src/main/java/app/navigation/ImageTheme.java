/*
 * A two-value choice of light or dark for images.
 */
package app.navigation;

public enum ImageTheme {
    LIGHT, DARK
}
