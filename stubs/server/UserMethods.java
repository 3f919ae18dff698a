package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * User API: sign-in with a login token or a password of the data file, the signed-in user's record, sign-out,
 * notification settings, and the device's location.
 */
final class UserMethods {

    /** No user of the data file has the login token. */
    static final int LOGIN_FAILED = 3;

    /** Fields of a stored user that never leave the server. */
    private static final String[] PRIVATE_FIELDS = {"login_token", "password", "notification_settings", "location"};

    private UserMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("User", "userLoginWithToken", UserMethods::loginWithToken);
        dispatcher.register("User", "userLogin", UserMethods::login);
        dispatcher.register("User", "userGetUserInfo", (request, store) -> userInfo(store.requireUser(request)));
        dispatcher.register("User", "userLogout", UserMethods::logout);
        dispatcher.register("User", "userGetNotificationSetting",
                (request, store) -> notificationSettings(store.requireUser(request), store));
        dispatcher.register("User", "userEditNotificationSetting", UserMethods::editNotificationSetting);
        dispatcher.registerBare("User", "userGetLocationInfo", UserMethods::locationInfo);
    }

    private static JsonElement loginWithToken(ApiRequest request, DataStore store) {
        String session = store.openSession(request.requireString("login_token"));
        if (session == null) {
            throw new ApiException(LOGIN_FAILED, "login token not found");
        }
        return loginReply(store, session);
    }

    /** Sign-in with a user's email or username and password. */
    private static JsonElement login(ApiRequest request, DataStore store) {
        String session = store.openPasswordSession(request.requireString("email"), request.requireString("password"));
        if (session == null) {
            throw new ApiException(LOGIN_FAILED, "wrong email or password");
        }
        return loginReply(store, session);
    }

    private static JsonElement loginReply(DataStore store, String session) {
        // Both reply shapes the app reads: UserAccountInfo (the user's fields with the session as
        // "token") and UserLoginData ("session_token" with "user_info").
        JsonObject info = userInfo(store.userOfSession(session));
        JsonObject reply = info.deepCopy();
        reply.addProperty("token", session);
        reply.addProperty("session_token", session);
        reply.add("user_info", info);
        return reply;
    }

    private static JsonElement logout(ApiRequest request, DataStore store) {
        store.requireUser(request);
        store.closeSession(request.token());
        return null;
    }

    /**
     * The stored user without its private fields.
     */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            info.remove(field);
        }
        return info;
    }

    /**
     * The user's settings: the data file's defaults, overridden by what the user changed.
     */
    private static JsonObject notificationSettings(JsonObject user, DataStore store) {
        JsonArray merged = new JsonArray();
        JsonArray own = Json.array(user, "notification_settings");
        for (JsonElement element : Json.array(store.object("defaults"), "notification_settings")) {
            JsonObject setting = element.getAsJsonObject().deepCopy();
            String type = Json.string(setting, "type");
            for (JsonElement ownElement : own) {
                JsonObject ownSetting = ownElement.getAsJsonObject();
                if (type != null && type.equals(Json.string(ownSetting, "type"))) {
                    setting.add("enabled", ownSetting.get("enabled"));
                }
            }
            merged.add(setting);
        }
        JsonObject reply = new JsonObject();
        reply.add("notifications", merged);
        return reply;
    }

    private static JsonElement editNotificationSetting(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonArray own = Json.array(user, "notification_settings");
        for (JsonElement element : Json.array(request.body(), "notifications")) {
            JsonObject change = element.getAsJsonObject();
            String type = Json.string(change, "type");
            if (type == null || !change.has("enabled")) {
                throw new ApiException(ApiException.BAD_REQUEST, "a setting needs type and enabled");
            }
            boolean replaced = false;
            for (JsonElement ownElement : own) {
                JsonObject ownSetting = ownElement.getAsJsonObject();
                if (type.equals(Json.string(ownSetting, "type"))) {
                    ownSetting.add("enabled", change.get("enabled"));
                    replaced = true;
                }
            }
            if (!replaced) {
                JsonObject added = new JsonObject();
                added.addProperty("type", type);
                added.add("enabled", change.get("enabled"));
                own.add(added);
            }
        }
        user.add("notification_settings", own);
        store.put("users", "user_id", user);
        return notificationSettings(user, store);
    }

    /**
     * The signed-in user's country when the call has a session, else the data file's default.
     */
    private static JsonElement locationInfo(ApiRequest request, DataStore store) {
        JsonObject user = store.userOfSession(request.token());
        if (user != null && user.has("location")) {
            return user.get("location");
        }
        return store.object("defaults").get("location");
    }
}
