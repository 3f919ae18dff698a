package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One call as the dispatcher hands it to a method: api and method from the query, the other query
 * parameters, and the JSON body (an empty object for GET calls and empty bodies).
 */
public final class ApiRequest {

    private final String api;
    private final String method;
    private final Map<String, String> query;
    private final JsonObject body;

    public ApiRequest(String api, String method, Map<String, String> query, JsonObject body) {
        this.api = api;
        this.method = method;
        this.query = query;
        this.body = body;
    }

    public String api() {
        return api;
    }

    public String method() {
        return method;
    }

    public JsonObject body() {
        return body;
    }

    /**
     * A value from the body, or else from the query; null when neither has it.
     */
    public String string(String name) {
        JsonElement element = body.get(name);
        if (element != null && !element.isJsonNull()) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return query.get(name);
    }

    public String requireString(String name) {
        String value = string(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "missing " + name);
        }
        return value;
    }

    /**
     * An integer value, or the fallback when it is missing or not a number.
     */
    public int integer(String name, int fallback) {
        String value = string(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The session token of the call: the app sends it as "token" (some calls as
     * "user_session_token").
     */
    public String token() {
        String token = string("token");
        return token != null ? token : string("user_session_token");
    }
}
