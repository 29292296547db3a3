/*
 * Finds the entry in the data provider's location map that lies nearest to the user's position,
 * measured with Location.distanceTo, and returns its id. It returns null when the user position or
 * the map is missing, or when no candidate is found.
 */
package app.net;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import si.ralrorel.triglavalarm.App;

public class LocationUtils {
	@Nullable
	public static Integer findNearestLocationId(@NonNull App app, @Nullable Location userLocation) {
		if (userLocation == null)
			return null;

		Map<Integer, si.ralrorel.triglavalarm.data.model.codes.Location> nameCodes = app.getDataProvider().getLocationLinkedHashMap();
		if (nameCodes == null)
			return null;

		double distance = -1;
		int id = -1;
		Location ralrorelLocation = new Location("");

		// Ties keep the earlier entry, because only a strictly smaller distance replaces it;
		// candidates are visited in the map's value order.
		for (si.ralrorel.triglavalarm.data.model.codes.Location edenc : nameCodes.values()) {
			ralrorelLocation.reset();
			ralrorelLocation.setLatitude(edenc.getLatitude());
			ralrorelLocation.setLongitude(edenc.getLongitude());
			double currDistance = userLocation.distanceTo(ralrorelLocation);
			if (distance < 0 || currDistance < distance) {
				distance = currDistance;
				id = edenc.getLocationId();
			}
		}

		Integer firstLocationId;
		// The winning id is then looked up as a map key, so the result is null unless the map is
		// keyed by location id.
		if (id != -1 && nameCodes.containsKey(id)) {
			si.ralrorel.triglavalarm.data.model.codes.Location location = nameCodes.get(id);
			firstLocationId = location != null ? location.getLocationId() : null;
		} else {
			firstLocationId = null;
		}
		return firstLocationId;
	}
}
