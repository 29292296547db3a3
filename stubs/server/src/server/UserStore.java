// Stand-in for the app's server: the users it knows, kept in memory per user id (favourites, warning settings, interval).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Users start with defaults.json of the data folder; an id the server has not seen yet gets a new user with it. */
class UserStore {

    static class User {
        final String userId;
        String devicePushNotificationId;
        final Map<String, List<String>> favorites = new LinkedHashMap<>();
        final Map<String, Integer> warningIntensity = new LinkedHashMap<>();
        int notificationInterval;

        User(String userId, JsonObject defaults) {
            this.userId = userId;
            for (Map.Entry<String, JsonElement> e : defaults.getAsJsonObject("favorites").entrySet()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
                favorites.put(e.getKey(), ids);
            }
            for (JsonElement s : defaults.getAsJsonArray("userWarnings")) {
                JsonObject o = s.getAsJsonObject();
                warningIntensity.put(o.get("warningTypeEnum").getAsString(), o.get("intensity").getAsInt());
            }
            notificationInterval = defaults.get("notificationInterval").getAsInt();
        }
    }

    private final Map<String, User> users = new HashMap<>();

    /** createUser: keeps the id sent (when there is one), else makes a new one. */
    synchronized User register(String wantedId, String pushId, JsonObject defaults) {
        String id = wantedId == null || wantedId.trim().isEmpty() ? UUID.randomUUID().toString() : wantedId;
        User user = get(id, defaults);
        user.devicePushNotificationId = pushId;
        return user;
    }

    synchronized User get(String userId, JsonObject defaults) {
        return users.computeIfAbsent(userId, id -> new User(id, defaults));
    }
}
