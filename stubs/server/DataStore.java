package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, kept in memory: loaded once from the data file, then changed by the calls
 * (sign-ins, settings, ...), so later reads see earlier writes. Collections are JSON arrays of
 * objects in the shapes the API sends; methods copy what they return, so a reply never shares
 * state with the store. All access goes through the store's lock.
 */
public final class DataStore {

    /** How the data file names the server's own files. */
    private static final String OWN_FILES = "http://127.0.0.1/";

    private final JsonObject data;
    private String baseUrl = OWN_FILES;
    /** session token -> user_id */
    private final Map<String, String> sessions = new HashMap<>();

    private DataStore(JsonObject data) {
        this.data = data;
    }

    /**
     * The data of the file, its addresses under "http://127.0.0.1/" (the server's own files) moved
     * to the server's base URL.
     */
    public static DataStore load(Path file, String baseUrl) throws IOException {
        String text = Files.readString(file, StandardCharsets.UTF_8).replace(OWN_FILES, baseUrl);
        JsonElement root = JsonParser.parseString(text);
        if (!root.isJsonObject()) {
            throw new IOException(file + " does not hold a JSON object");
        }
        DataStore store = new DataStore(root.getAsJsonObject());
        store.baseUrl = baseUrl;
        return store;
    }

    /** The address of one of the server's own files, e.g. "uploads/1.jpg". */
    public String fileUrl(String path) {
        return baseUrl + path;
    }

    /**
     * The objects of a collection (e.g. "users", "articles"); empty when the file has none.
     */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement element = data.get(collection);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    result.add(item.getAsJsonObject().deepCopy());
                }
            }
        }
        return result;
    }

    /**
     * The first object of a collection whose field equals the value, or null.
     */
    public synchronized JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject item : list(collection)) {
            JsonElement element = item.get(field);
            if (element != null && !element.isJsonNull() && value.equals(element.getAsString())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces the object whose field equals the value's field, or appends it when none does.
     */
    public synchronized void put(String collection, String field, JsonObject value) {
        JsonElement element = data.get(collection);
        JsonArray array;
        if (element != null && element.isJsonArray()) {
            array = element.getAsJsonArray();
        } else {
            array = new JsonArray();
            data.add(collection, array);
        }
        String key = value.get(field).getAsString();
        for (int i = 0; i < array.size(); i++) {
            JsonElement item = array.get(i);
            if (item.isJsonObject() && item.getAsJsonObject().has(field)
                    && key.equals(item.getAsJsonObject().get(field).getAsString())) {
                array.set(i, value.deepCopy());
                return;
            }
        }
        array.add(value.deepCopy());
    }

    /**
     * Replaces a whole collection with the given objects.
     */
    public synchronized void replaceList(String collection, List<JsonObject> values) {
        JsonArray array = new JsonArray();
        for (JsonObject value : values) {
            array.add(value.deepCopy());
        }
        data.add(collection, array);
    }

    /**
     * A copy of a top-level object of the file (e.g. "news_feed"), or an empty object.
     */
    public synchronized JsonObject object(String name) {
        JsonElement element = data.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject().deepCopy() : new JsonObject();
    }

    public synchronized void putObject(String name, JsonObject value) {
        data.add(name, value.deepCopy());
    }

    /**
     * Signs a user in: a new session token for the user of the data file whose login_token is
     * the given one; null when no user has it.
     */
    public synchronized String openSession(String loginToken) {
        JsonObject user = find("users", "login_token", loginToken);
        if (user == null) {
            return null;
        }
        String session = "s-" + UUID.randomUUID();
        sessions.put(session, user.get("user_id").getAsString());
        return session;
    }

    /**
     * Opens a session for the user whose email or username is login and whose password matches;
     * null when none does.
     */
    public synchronized String openPasswordSession(String login, String password) {
        JsonObject user = find("users", "email", login);
        if (user == null) {
            user = find("users", "username", login);
        }
        if (user == null || password == null || !password.equals(Json.string(user, "password"))) {
            return null;
        }
        return openSession(Json.string(user, "login_token"));
    }

    public synchronized boolean closeSession(String session) {
        return session != null && sessions.remove(session) != null;
    }

    /**
     * The user a session token belongs to, or null.
     */
    public synchronized JsonObject userOfSession(String session) {
        String userId = session == null ? null : sessions.get(session);
        return userId == null ? null : find("users", "user_id", userId);
    }

    /**
     * The signed-in user of a call; a missing or unknown token fails the call.
     */
    public JsonObject requireUser(ApiRequest request) {
        JsonObject user = userOfSession(request.token());
        if (user == null) {
            throw new ApiException(ApiException.INVALID_TOKEN, "invalid session token");
        }
        return user;
    }
}
