// Stand-in for the app's server (the real one can't be had): the 28 endpoints of the app's Retrofit services
// (data/api/*Service.java) and the image files, answered from a data folder of JSON files and from the request.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process use: {@code StandInServer s = StandInServer.start(new File("stubs/server/data"), 8089); ... s.stop();}
 * (port 0 takes a free port: {@link #getPort()}, {@link #getBaseUrl()}).
 * Command line: {@code java -cp <classes>:<gson.jar> server.StandInServer [dataFolder] [port]} (defaults stubs/server/data, 8089).
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8089;

    private static final List<String> PURPOSES = Arrays.asList("DASHBOARD_LOCATION", "DASHBOARD_COUNTRY", "FAVORITES", "ALL");

    private interface Endpoint {
        JsonElement answer(Request request) throws IOException;
    }

    /** A request the server can't answer: 400 with an ERROR header. */
    private static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private static class Request {
        final Map<String, String> query = new HashMap<>();
        final String host;
        final String bodyText;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "localhost:" + exchange.getLocalAddress().getPort();
            try (InputStream in = exchange.getRequestBody()) {
                bodyText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        String param(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer intParam(String name) {
            String v = param(name);
            try {
                return v == null ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new BadRequest(name + " is not a number: " + v);
            }
        }

        JsonObject body() {
            try {
                JsonElement json = JsonParser.parseString(bodyText);
                if (json.isJsonObject()) return json.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            throw new BadRequest("a JSON object body is needed");
        }

        /** The user id a body carries: its inputHeader's userId (or the header's one string), else a top-level userId. */
        static String userIdOf(JsonObject body) {
            JsonElement header = body.get("inputHeader");
            if (header != null && header.isJsonObject()) {
                JsonElement id = header.getAsJsonObject().get("userId");
                if (id == null) {
                    for (Map.Entry<String, JsonElement> e : header.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) id = e.getValue();
                    }
                }
                if (id != null && id.isJsonPrimitive() && !id.getAsString().isEmpty()) return id.getAsString();
            }
            JsonElement id = body.get("userId");
            return id != null && id.isJsonPrimitive() && !id.getAsString().isEmpty() ? id.getAsString() : null;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private final DataFolder data;
    private final UserStore users = new UserStore();
    private final Map<String, Map<String, Endpoint>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile PrintStream log;

    private StandInServer(File dataDir, int port) throws IOException {
        data = new DataFolder(dataDir);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on localhost; port 0 takes a free port. */
    public static StandInServer start(File dataDir, int port) throws IOException {
        StandInServer server = new StandInServer(dataDir, port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** What R.string.serverApiUrl holds for this server (ends with "/"). */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** Prints one line per request to the stream (null: quiet, the default). */
    public StandInServer setLog(PrintStream log) {
        this.log = log;
        return this;
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        StandInServer server = start(dir, port).setLog(System.out);
        System.out.println("Stand-in server for " + dir + " at " + server.getBaseUrl());
    }

    // ---- routing

    private void route(String method, String path, Endpoint endpoint) {
        routes.computeIfAbsent(path, p -> new HashMap<>()).put(method, endpoint);
    }

    private void routes() {
        // code lists and forecasts, as the data folder holds them
        for (String[] file : new String[][]{{"dataValidity", "dataValidity.json"}, {"dashboardCountry", "dashboardCountry.json"},
                {"dayData", "dayData.json"}, {"hydroStations", "hydroStations.json"}, {"swimmingHydroStations", "swimmingHydroStations.json"},
                {"locations", "locations.json"}, {"regions", "regions.json"}, {"mountainRanges", "mountainRanges.json"},
                {"warnings", "warnings.json"}, {"warningTypes", "warningTypes.json"}, {"weatherTypes", "weatherTypes.json"},
                {"weatherMaps", "weatherMaps.json"}, {"webcams", "webcams.json"}}) {
            route("GET", file[0], r -> data.read(file[1]));
        }
        route("GET", "consultantPage", this::consultantPage);
        route("GET", "dashboardLocations", this::dashboardLocations);
        route("GET", "hydroStationDetails", this::hydroStationDetails);
        route("GET", "skiCenters", this::skiCenters);
        route("GET", "skiCenterWebcams", this::skiCenterWebcams);
        route("GET", "widgetLocation", this::widgetLocation);
        // users
        route("POST", "createUser", this::createUser);
        route("GET", "v1.1/favorites", this::listFavorites);
        route("POST", "v1.1/favorites", this::addFavorite);
        route("DELETE", "v1.1/favorites", this::removeFavorite);
        route("POST", "v1.1/favorites/replace", this::replaceFavorites);
        route("GET", "userWarnings", this::listUserWarnings);
        route("POST", "userWarnings", this::addUserWarning);
        route("GET", "notificationInterval", this::getInterval);
        route("POST", "notificationInterval/setInterval", this::setInterval);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        int status;
        try {
            Request request = new Request(exchange);
            Map<String, Endpoint> byMethod = routes.get(path);
            File file;
            if (byMethod != null && byMethod.containsKey(method)) {
                JsonElement answer = byMethod.get(method).answer(request);
                if (answer.isJsonObject() && !answer.getAsJsonObject().has("outputHeader") && !path.equals("dayData") && !path.equals("widgetLocation")) {
                    answer.getAsJsonObject().add("outputHeader", header("SUCCESS", "OK"));
                }
                status = send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (byMethod != null) {
                exchange.getResponseHeaders().add("Allow", String.join(", ", byMethod.keySet()));
                status = sendError(exchange, 405, method + " is not served for " + path);
            } else if ((method.equals("GET") || method.equals("HEAD")) && (file = data.servedFile(path)) != null) {
                status = send(exchange, 200, data.contentType(file.getName()), method.equals("HEAD") ? null : Files.readAllBytes(file.toPath()));
            } else {
                status = sendError(exchange, 404, "no such path: " + path);
            }
        } catch (BadRequest e) {
            status = sendError(exchange, 400, e.getMessage());
        } catch (RuntimeException | IOException e) {
            status = sendError(exchange, 500, String.valueOf(e));
        }
        PrintStream out = log;
        if (out != null) {
            out.println(method + " " + exchange.getRequestURI() + " -> " + status);
        }
    }

    private int sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("outputHeader", header("ERROR", message));
        return send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
        return status;
    }

    private static JsonObject header(String status, String message) {
        JsonObject header = new JsonObject();
        header.addProperty("lastRefreshDate", System.currentTimeMillis());
        header.addProperty("serviceCallMessage", message);
        header.addProperty("serviceCallStatus", status);
        return header;
    }

    // ---- helpers over the data folder

    private JsonObject defaults() throws IOException {
        return data.read("defaults.json");
    }

    /** The user a request names; without an id a read sees the defaults (a user nobody keeps). */
    private UserStore.User user(String userId, boolean write) throws IOException {
        if (userId == null) {
            if (write) throw new BadRequest("userId is missing");
            return new UserStore.User(null, defaults());
        }
        return users.get(userId, defaults());
    }

    private String favoriteType(String type) throws IOException {
        if (type == null || !defaults().getAsJsonObject("favorites").has(type)) {
            throw new BadRequest("unknown favoriteType: " + type);
        }
        return type;
    }

    private static List<String> favorites(UserStore.User user, String type) {
        synchronized (user) {
            return new ArrayList<>(user.favorites.computeIfAbsent(type, t -> new ArrayList<>()));
        }
    }

    private static Map<String, JsonObject> byId(JsonArray list, String idField) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : list) map.put(e.getAsJsonObject().get(idField).getAsString(), e.getAsJsonObject());
        return map;
    }

    private static JsonObject answer(String listName, List<JsonObject> items) {
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        answer.add(listName, array);
        return answer;
    }

    private static JsonObject copyHeader(JsonObject from, JsonObject to) {
        if (from.has("outputHeader")) to.add("outputHeader", from.get("outputHeader"));
        return to;
    }

    private String purpose(Request r) {
        String purpose = r.param("purpose");
        if (purpose == null) return "ALL";
        if (!PURPOSES.contains(purpose)) throw new BadRequest("unknown purpose: " + purpose);
        return purpose;
    }

    /**
     * The items a purpose selects: ALL every one in file order; FAVORITES and DASHBOARD_COUNTRY the user's favourites
     * of the type, in his order; DASHBOARD_LOCATION those within meta.json nearbyKm of the location, nearest first,
     * at most nearbyMax (position from the item itself or from coordinates, by id).
     */
    private List<JsonObject> select(Request r, Map<String, JsonObject> items, String favoriteType, Map<String, JsonObject> coordinates) throws IOException {
        String purpose = purpose(r);
        List<JsonObject> out = new ArrayList<>();
        if (purpose.equals("ALL")) {
            out.addAll(items.values());
        } else if (!purpose.equals("DASHBOARD_LOCATION")) {
            for (String id : favorites(user(r.param("userId"), false), favoriteType)) {
                if (items.containsKey(id)) out.add(items.get(id));
            }
        } else {
            JsonObject location = byId(data.list("locations.json", "locationList"), "locationId").get(r.param("locationId"));
            if (location == null) return out;
            double lat = location.get("latitude").getAsDouble(), lon = location.get("longitude").getAsDouble();
            Map<JsonObject, Double> distance = new HashMap<>();
            for (Map.Entry<String, JsonObject> e : items.entrySet()) {
                JsonObject at = coordinates.getOrDefault(e.getKey(), e.getValue());
                if (at.has("latitude") && at.has("longitude")) {
                    double km = DataFolder.distanceKm(lat, lon, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
                    if (km <= data.meta().get("nearbyKm").getAsDouble()) distance.put(e.getValue(), km);
                }
            }
            distance.entrySet().stream().sorted(Map.Entry.comparingByValue()).limit(data.meta().get("nearbyMax").getAsInt())
                    .forEach(e -> out.add(e.getKey()));
        }
        return out;
    }

    // ---- computed answers

    /** consultantPage.json with its relative addresses (cssUrl, each article's url and img*) made absolute on this server. */
    private JsonElement consultantPage(Request r) throws IOException {
        JsonObject page = data.read("consultantPage.json");
        String base = "http://" + r.host + "/";
        absolute(page, "cssUrl", base);
        for (JsonElement article : page.getAsJsonArray("articles")) {
            for (String key : new ArrayList<>(article.getAsJsonObject().keySet())) {
                if (key.equals("url") || key.startsWith("img")) absolute(article.getAsJsonObject(), key, base);
            }
        }
        return page;
    }

    private static void absolute(JsonObject o, String key, String base) {
        JsonElement v = o.get(key);
        if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty() && !v.getAsString().matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            o.addProperty(key, base + v.getAsString());
        }
    }

    /**
     * The country entry(ies) of dashboardLocations.json, then the current location when currentLocationEnabled is true
     * (FAVORITE_CURRENT_LOCATION when it is also a favourite), then the user's favourite LOCATIONS in his order. An entry
     * without closestWebcamList gets the webcams.json groups of its location.
     */
    private JsonElement dashboardLocations(Request r) throws IOException {
        JsonObject file = data.read("dashboardLocations.json");
        Map<String, JsonObject> all = byId(file.getAsJsonArray("favoriteLocationsList"), "locationId");
        List<String> favorites = favorites(user(r.param("userId"), false), "LOCATIONS");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : all.values()) {
            if ("SLOVENIA".equals(l.get("dashboardLocationTypeEnum").getAsString())) out.add(l);
        }
        String current = r.intParam("currentLocationId") == null ? null : String.valueOf(r.intParam("currentLocationId"));
        boolean currentShown = "true".equalsIgnoreCase(r.param("currentLocationEnabled")) && current != null && all.containsKey(current);
        if (currentShown) {
            JsonObject l = all.get(current);
            l.addProperty("dashboardLocationTypeEnum", favorites.contains(current) ? "FAVORITE_CURRENT_LOCATION" : "CURRENT_LOCATION");
            out.add(l);
        }
        for (String id : new LinkedHashSet<>(favorites)) {
            JsonObject l = all.get(id);
            if (l == null || (currentShown && id.equals(current)) || out.contains(l)) continue;
            l.addProperty("dashboardLocationTypeEnum", "FAVORITE");
            out.add(l);
        }
        JsonArray webcams = data.list("webcams.json", "webcamList");
        for (JsonObject l : out) {
            if (l.has("closestWebcamList")) continue;
            JsonArray closest = new JsonArray();
            for (JsonElement w : webcams) {
                if (w.getAsJsonObject().get("locationId").getAsInt() == l.get("locationId").getAsInt()) closest.add(w);
            }
            l.add("closestWebcamList", closest);
        }
        return copyHeader(file, answer("favoriteLocationsList", out));
    }

    /** hydroStationDetails.json selected by purpose (favourite type HYDRO_STATIONS, positions from hydroStations.json). */
    private JsonElement hydroStationDetails(Request r) throws IOException {
        JsonObject file = data.read("hydroStationDetails.json");
        Map<String, JsonObject> stations = byId(file.getAsJsonArray("hydroStationDetailsList"), "hydroStationId");
        Map<String, JsonObject> codes = byId(data.list("hydroStations.json", "hydroStationList"), "hydroStationId");
        return copyHeader(file, answer("hydroStationDetailsList", select(r, stations, "HYDRO_STATIONS", codes)));
    }

    /**
     * skiCenters.json selected by purpose (favourite type SKI_CENTERS), isFavorite set from the user's favourites;
     * the file's latitude/longitude place a center for DASHBOARD_LOCATION and are not sent.
     */
    private JsonElement skiCenters(Request r) throws IOException {
        JsonObject file = data.read("skiCenters.json");
        Map<String, JsonObject> centers = byId(file.getAsJsonArray("skiCenterList"), "skiCenterId");
        List<JsonObject> out = select(r, centers, "SKI_CENTERS", new HashMap<>());
        List<String> favorites = favorites(user(r.param("userId"), false), "SKI_CENTERS");
        for (JsonObject c : out) {
            c.remove("latitude");
            c.remove("longitude");
            c.addProperty("isFavorite", favorites.contains(c.get("skiCenterId").getAsString()));
        }
        return copyHeader(file, answer("skiCenterList", out));
    }

    /** The webcams.json groups that belong to a ski center, under the centers of skiCenters.json in their order. */
    private JsonElement skiCenterWebcams(Request r) throws IOException {
        JsonObject file = data.read("webcams.json");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : data.list("skiCenters.json", "skiCenterList")) {
            JsonArray cams = new JsonArray();
            for (JsonElement w : file.getAsJsonArray("webcamList")) {
                if (w.getAsJsonObject().get("skiCenterId").getAsInt() == c.getAsJsonObject().get("skiCenterId").getAsInt()) cams.add(w);
            }
            if (cams.isEmpty()) continue;
            JsonObject center = new JsonObject();
            center.add("skiCenterId", c.getAsJsonObject().get("skiCenterId"));
            center.add("skiCenterTitle", c.getAsJsonObject().get("skiCenterTitle"));
            center.add("webcamList", cams);
            out.add(center);
        }
        return copyHeader(file, answer("webcamSkiCenterList", out));
    }

    /**
     * Widget data made from dashboardLocations.json, locations.json (names) and warningTypes.json (intensities): the
     * location asked for, then (for the types in meta.json widgetAllFavorites, or with no location) the user's favourite
     * LOCATIONS; as many daily and hourly forecasts as meta.json widgetForecasts gives the widget type.
     */
    private JsonElement widgetLocation(Request r) throws IOException {
        String type = r.param("widgetTypeEnum");
        JsonObject counts = data.meta().getAsJsonObject("widgetForecasts");
        if (type == null || !counts.has(type)) throw new BadRequest("unknown widgetTypeEnum: " + type);
        int days = counts.getAsJsonArray(type).get(0).getAsInt(), hours = counts.getAsJsonArray(type).get(1).getAsInt();
        Set<String> ids = new LinkedHashSet<>();
        Integer locationId = r.intParam("locationId");
        if (locationId != null) ids.add(String.valueOf(locationId));
        boolean allFavorites = false;
        for (JsonElement t : data.meta().getAsJsonArray("widgetAllFavorites")) allFavorites |= t.getAsString().equals(type);
        if (allFavorites || locationId == null) ids.addAll(favorites(user(r.param("userId"), false), "LOCATIONS"));

        Map<String, JsonObject> dashboard = byId(data.list("dashboardLocations.json", "favoriteLocationsList"), "locationId");
        Map<String, JsonObject> names = byId(data.list("locations.json", "locationList"), "locationId");
        Map<String, JsonObject> warningTypes = byId(data.list("warningTypes.json", "warningTypeList"), "warningTypeId");
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject d = dashboard.get(id), name = names.get(id);
            if (d == null || name == null) continue;
            JsonObject w = new JsonObject();
            w.addProperty("locationId", Integer.valueOf(id));
            w.add("locationName", name.get("locationName"));
            w.add("currentTemperature", rounded(d.get("currentTemperature")));
            w.add("highTemperature", rounded(d.get("highTemperature")));
            w.add("lowTemperature", rounded(d.get("lowTemperature")));
            w.addProperty("maxWarningIntensity", maxIntensity(d.get("warningDetailsList"), warningTypes));
            w.add("weatherTypeId", d.get("weatherTypeId"));
            JsonArray daily = new JsonArray();
            for (JsonElement e : first(d.get("visualForecastList"), days)) {
                JsonObject f = e.getAsJsonObject(), o = new JsonObject();
                o.add("date", f.get("date"));
                o.add("highTemperature", rounded(f.get("highTemperature")));
                o.add("lowTemperature", rounded(f.get("lowTemperature")));
                o.addProperty("maxWarningIntensity", maxIntensity(f.get("warningDetailsList"), warningTypes));
                o.add("weatherTypeId", f.get("weatherTypeId"));
                daily.add(o);
            }
            w.add("widgetDailyForecastList", daily);
            JsonArray hourly = new JsonArray();
            for (JsonElement e : first(d.get("hourlyForecastList"), hours)) {
                JsonObject f = e.getAsJsonObject(), o = new JsonObject();
                o.add("date", f.get("date"));
                o.add("temperature", rounded(f.get("temperature")));
                o.add("weatherTypeId", f.get("weatherTypeId"));
                hourly.add(o);
            }
            w.add("widgetHourlyForecastList", hourly);
            out.add(w);
        }
        return answer("widgetLocationList", out);
    }

    private static List<JsonElement> first(JsonElement list, int count) {
        List<JsonElement> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) if (out.size() < count) out.add(e);
        }
        return out;
    }

    private static JsonElement rounded(JsonElement number) {
        return number == null || number.isJsonNull() ? null : new JsonPrimitive(Math.round(number.getAsFloat()));
    }

    /** The highest intensity among the warnings; 1 (green) without any. */
    private static int maxIntensity(JsonElement warnings, Map<String, JsonObject> warningTypes) {
        int max = 1;
        if (warnings != null && warnings.isJsonArray()) {
            for (JsonElement w : warnings.getAsJsonArray()) {
                JsonObject type = warningTypes.get(w.getAsJsonObject().get("warningTypeId").getAsString());
                if (type != null) max = Math.max(max, type.get("intensity").getAsInt());
            }
        }
        return max;
    }

    // ---- users

    private JsonElement createUser(Request r) throws IOException {
        JsonObject body = r.body();
        JsonElement push = body.get("devicePushNotificationId");
        UserStore.User user = users.register(Request.userIdOf(body), push == null || push.isJsonNull() ? null : push.getAsString(), defaults());
        JsonObject answer = new JsonObject();
        answer.add("outputHeader", header("SUCCESS", "OK"));
        answer.addProperty("userId", user.userId);
        return answer;
    }

    private JsonElement listFavorites(Request r) throws IOException {
        List<String> ids = favorites(user(r.param("userId"), false), favoriteType(r.param("favoriteType")));
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        answer.add("favorites", array);
        return answer;
    }

    private JsonElement addFavorite(Request r) throws IOException {
        JsonObject body = r.body();
        UserStore.User user = user(Request.userIdOf(body), true);
        String type = favoriteType(string(body, "favoriteType"));
        String id = string(body, "favoriteId");
        if (id == null) throw new BadRequest("favoriteId is missing");
        synchronized (user) {
            List<String> ids = user.favorites.computeIfAbsent(type, t -> new ArrayList<>());
            if (!ids.contains(id)) ids.add(id);
        }
        return new JsonObject();
    }

    private JsonElement removeFavorite(Request r) throws IOException {
        UserStore.User user = user(r.param("userId"), true);
        String type = favoriteType(r.param("favoriteType"));
        String id = r.param("favoriteId");
        synchronized (user) {
            user.favorites.computeIfAbsent(type, t -> new ArrayList<>()).remove(id);
        }
        return new JsonObject();
    }

    private JsonElement replaceFavorites(Request r) throws IOException {
        JsonObject body = r.body();
        UserStore.User user = user(Request.userIdOf(body), true);
        String type = favoriteType(string(body, "favoriteType"));
        List<String> ids = new ArrayList<>();
        JsonElement list = body.get("favoriteIdList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) if (!id.isJsonNull()) ids.add(id.getAsString());
        }
        synchronized (user) {
            user.favorites.put(type, ids);
        }
        return new JsonObject();
    }

    private JsonElement listUserWarnings(Request r) throws IOException {
        UserStore.User user = user(r.param("userId"), false);
        List<JsonObject> settings = new ArrayList<>();
        synchronized (user) {
            for (Map.Entry<String, Integer> e : user.warningIntensity.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("intensity", e.getValue());
                s.addProperty("warningTypeEnum", e.getKey());
                settings.add(s);
            }
        }
        return answer("userWarningSettingList", settings);
    }

    /** Sets one warning kind's intensity threshold; the kind must be one of warningTypes.json. */
    private JsonElement addUserWarning(Request r) throws IOException {
        JsonObject body = r.body();
        UserStore.User user = user(Request.userIdOf(body), true);
        JsonElement setting = body.get("userWarningSetting");
        if (setting == null || !setting.isJsonObject()) throw new BadRequest("userWarningSetting is missing");
        String kind = string(setting.getAsJsonObject(), "warningTypeEnum");
        JsonElement intensity = setting.getAsJsonObject().get("intensity");
        boolean known = false;
        for (JsonElement t : data.list("warningTypes.json", "warningTypeList")) {
            known |= t.getAsJsonObject().get("warningTypeEnum").getAsString().equals(kind);
        }
        if (!known || intensity == null || !intensity.isJsonPrimitive()) throw new BadRequest("unknown warning setting: " + setting);
        synchronized (user) {
            user.warningIntensity.put(kind, intensity.getAsInt());
        }
        return new JsonObject();
    }

    private JsonElement getInterval(Request r) throws IOException {
        UserStore.User user = user(r.param("userId"), false);
        JsonObject answer = new JsonObject();
        synchronized (user) {
            answer.addProperty("interval", user.notificationInterval);
        }
        return answer;
    }

    private JsonElement setInterval(Request r) throws IOException {
        JsonObject body = r.body();
        UserStore.User user = user(Request.userIdOf(body), true);
        JsonElement interval = body.get("notificationTreshold");
        if (interval == null || !interval.isJsonPrimitive()) throw new BadRequest("notificationTreshold is missing");
        synchronized (user) {
            user.notificationInterval = interval.getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    private static String string(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
