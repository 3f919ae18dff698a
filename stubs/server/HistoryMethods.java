package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My API for saving and removing readings: userSaveBatchReadingHistory stores each reading sent
 * as a "reading_history" row (one per user and chapter, entry_id "user:chapter"), and
 * userDeleteReadingHistory removes the user's rows of the listed articles.
 */
final class HistoryMethods {

    private HistoryMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("My", "userSaveBatchReadingHistory", HistoryMethods::saveBatch);
        dispatcher.register("My", "userDeleteReadingHistory", HistoryMethods::delete);
    }

    private static JsonElement saveBatch(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        for (JsonElement element : Json.array(request.body(), "history_list")) {
            if (!element.isJsonObject()) continue;
            JsonObject reading = element.getAsJsonObject();
            String article = Json.string(reading, "article_guid");
            String chapter = Json.string(reading, "chapter_guid");
            if (article == null || chapter == null) continue;
            String readTime = Json.string(reading, "read_time");
            JsonObject row = new JsonObject();
            row.addProperty("entry_id", userId + ":" + chapter);
            row.addProperty("user_id", userId);
            row.addProperty("article_guid", article);
            row.addProperty("chapter_guid", chapter);
            row.addProperty("position", Json.integer(reading, "position", 0));
            row.addProperty("read_time", readTime == null ? Json.now() : readTime);
            store.put("reading_history", "entry_id", row);
        }
        return JsonNull.INSTANCE;
    }

    private static JsonElement delete(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        Set<String> articles = new HashSet<>();
        JsonArray list = Json.array(request.body(), "article_guid_list");
        for (JsonElement element : list) {
            if (element.isJsonPrimitive()) articles.add(element.getAsString());
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : store.list("reading_history")) {
            boolean match = userId.equals(Json.string(row, "user_id")) && articles.contains(Json.string(row, "article_guid"));
            if (!match) kept.add(row);
        }
        store.replaceList("reading_history", kept);
        return JsonNull.INSTANCE;
    }
}
