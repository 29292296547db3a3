/*
 * Supplies a page count and an indicator resource id for each page position.
 */
package ui;

public interface PageIndicatorProvider {
    int getCount();

    int getIndicatorResource(int position);
}
