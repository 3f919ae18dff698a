package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Users API for the web page screen: a request to remove the signed-in account. The user keeps
 * the request (its verification kind and reason) until the account is removed.
 */
final class StartMethods {

    /** A password check whose email does not match the signed-in user. */
    static final int NOT_ALLOWED = 403;

    private StartMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Users", "userRequestRemoveAccount", StartMethods::requestRemoveAccount);
    }

    private static JsonElement requestRemoveAccount(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request).deepCopy();
        String verifyType = request.requireString("verify_type");
        if ("password".equals(verifyType)) {
            String email = request.requireString("email");
            if (!email.equalsIgnoreCase(String.valueOf(Json.string(user, "email")))) {
                throw new ApiException(NOT_ALLOWED, "the email is not this account's");
            }
        }
        JsonObject removal = new JsonObject();
        removal.addProperty("verify_type", verifyType);
        removal.addProperty("reason", request.string("reason"));
        user.add("remove_account_request", removal);
        store.put("users", "user_id", user);
        return null;
    }
}
