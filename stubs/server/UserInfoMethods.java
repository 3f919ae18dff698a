package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The account page's own calls: userEditUserInfo changes the signed-in user's display name, email
 * and gender, refusing a blank or overlong name and an email without a name and a domain, and
 * answers the user as now stored.
 */
final class UserInfoMethods {

    /** The longest display name the server keeps. */
    static final int MAX_DISPLAY_NAME = 50;

    private UserInfoMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("User", "userEditUserInfo", UserInfoMethods::editUserInfo);
    }

    private static JsonElement editUserInfo(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String name = request.string("display_name");
        if (name == null || name.trim().isEmpty() || name.trim().length() > MAX_DISPLAY_NAME) {
            throw new ApiException(ApiException.BAD_REQUEST, "display name must have 1 to " + MAX_DISPLAY_NAME + " characters");
        }
        String email = request.string("email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(ApiException.BAD_REQUEST, "email is not valid");
        }
        user.addProperty("display_name", name.trim());
        if (email != null && !email.isEmpty()) {
            user.addProperty("email", email);
        }
        user.addProperty("gender", request.integer("gender", 0));
        store.put("users", "user_id", user);
        return UserMethods.userInfo(user);
    }
}
