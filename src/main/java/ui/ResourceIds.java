/*
 * Holds one int constant, layoutId, as a compile-time value.
 */
package ui;

public final class ResourceIds {
    public static final int layoutId = 2130903767;
}
