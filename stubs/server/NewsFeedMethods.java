package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * NewsFeed API: the id of the current feed set, and its items.
 */
final class NewsFeedMethods {

    private NewsFeedMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("NewsFeed", "userCheckNewsFeed", (request, store) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("check_id", Json.string(store.object("news_feed"), "check_id"));
            return reply;
        });
        dispatcher.register("NewsFeed", "userGetNewsFeed", NewsFeedMethods::items);
    }

    /**
     * The items of the set the check id names; only the current set is kept, so an older id
     * finds nothing.
     */
    private static JsonElement items(ApiRequest request, DataStore store) {
        JsonObject feed = store.object("news_feed");
        String checkId = request.requireString("check_id");
        if (!checkId.equals(Json.string(feed, "check_id"))) {
            throw new ApiException(ApiException.NOT_FOUND, "no feed set " + checkId);
        }
        JsonArray items = Json.array(feed, "items");
        return items;
    }
}
