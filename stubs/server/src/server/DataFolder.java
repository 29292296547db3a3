// Stand-in for the app's server: reads the data folder (JSON answers, defaults, meta.json and the image files).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The data folder. Every answer file is read again on each request, so the folder can be edited while the server runs.
 * Times in the files belong to meta.json's baseDay; they are moved by whole days to today (local time of meta.json's
 * timeZone), so the data always looks current. Zero times ("none") stay zero.
 */
class DataFolder {

    private final File dir;
    private final JsonObject meta;
    private final LocalDate baseDay;
    private final ZoneId zone;
    private final Set<String> timeFields = new HashSet<>();
    private final Set<String> dateFields = new HashSet<>();

    DataFolder(File dir) throws IOException {
        this.dir = dir.getCanonicalFile();
        this.meta = parse(new File(this.dir, "meta.json")).getAsJsonObject();
        this.baseDay = LocalDate.parse(meta.get("baseDay").getAsString());
        this.zone = ZoneId.of(meta.get("timeZone").getAsString());
        for (JsonElement e : meta.getAsJsonArray("timeFields")) timeFields.add(e.getAsString());
        for (JsonElement e : meta.getAsJsonArray("dateFields")) dateFields.add(e.getAsString());
    }

    JsonObject meta() {
        return meta;
    }

    /** The named JSON file of the folder, its times moved to today. */
    JsonObject read(String name) throws IOException {
        JsonElement json = parse(new File(dir, name));
        shift(json, ChronoUnit.DAYS.between(baseDay, LocalDate.now(zone)));
        return json.getAsJsonObject();
    }

    /** A list inside a JSON file (e.g. read("locations.json").locationList). */
    JsonArray list(String name, String member) throws IOException {
        JsonElement list = read(name).get(member);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /** A file under the folder that may be served as it is (its ending is in meta.json contentTypes), or null. */
    File servedFile(String relativePath) throws IOException {
        File f = new File(dir, relativePath).getCanonicalFile();
        if (!f.isFile() || !f.getPath().startsWith(dir.getPath() + File.separator) || contentType(f.getName()) == null) {
            return null;
        }
        return f;
    }

    String contentType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        JsonElement type = dot < 0 ? null : meta.getAsJsonObject("contentTypes").get(fileName.substring(dot + 1).toLowerCase());
        return type == null ? null : type.getAsString();
    }

    private void shift(JsonElement json, long days) {
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) shift(e, days);
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && timeFields.contains(e.getKey()) && v.getAsLong() > 0) {
                    e.setValue(new JsonPrimitive(moved(Instant.ofEpochMilli(v.getAsLong()), days).toEpochMilli()));
                } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && dateFields.contains(e.getKey())) {
                    e.setValue(new JsonPrimitive(moved(Instant.parse(v.getAsString()), days).toString()));
                } else {
                    shift(v, days);
                }
            }
        }
    }

    /** Same local time of day, so many days later. */
    private Instant moved(Instant time, long days) {
        return time.atZone(zone).plusDays(days).toInstant();
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonElement parse(File f) throws IOException {
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }
}
