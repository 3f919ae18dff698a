package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My API for the reader opened with an article alone: userGetReadingHistory gives the user's
 * readings ("reading_history" rows) of one article, newest first, so the reader goes on with the
 * chapter read last.
 */
final class ArticleHistoryMethods {

    private ArticleHistoryMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("My", "userGetReadingHistory", ArticleHistoryMethods::articleHistory);
    }

    private static JsonElement articleHistory(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        String articleGuid = request.requireString("article_guid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("reading_history")) {
            if (userId.equals(Json.string(row, "user_id")) && articleGuid.equals(Json.string(row, "article_guid"))) {
                rows.add(row);
            }
        }
        // Rows written later stand later in the store: reversed first, they lead among readings of
        // the same second.
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Json.string(row, "read_time"))).reversed());
        JsonObject reply = new JsonObject();
        reply.add("history_list", Json.toArray(rows));
        return reply;
    }
}
