/*
 * Declares a progress getter, a reset and a getter for a value of type Z.
 */
package app.util;

public interface Loadable<Z> {
    int getProgress();

    void reset();

    Z get();
}
