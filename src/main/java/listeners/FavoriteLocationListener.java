/*
 * The position is the tapped row's place in the favourite locations list.
 */
package listeners;

/**
 * Told when a row of the favourite locations list is tapped.
 */
public interface FavoriteLocationListener {
    void onLocationClicked(int position);
}
