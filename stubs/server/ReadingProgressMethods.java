package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * My API for the reader's progress: userSaveReadingHistory records the position the user reached
 * in a chapter as a "reading_history" row (one per user and chapter, entry_id "user:chapter", the
 * same rows userSaveBatchReadingHistory writes), so the history and shelf read it back.
 */
final class ReadingProgressMethods {

    private ReadingProgressMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("My", "userSaveReadingHistory", ReadingProgressMethods::saveReading);
    }

    private static JsonElement saveReading(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        String chapterGuid = request.requireString("chapter_guid");
        JsonObject chapter = store.find("chapters", "chapter_guid", chapterGuid);
        if (chapter == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such chapter");
        }
        String articleGuid = Json.string(chapter, "article_guid");
        JsonObject row = new JsonObject();
        row.addProperty("entry_id", userId + ":" + chapterGuid);
        row.addProperty("user_id", userId);
        row.addProperty("article_guid", articleGuid);
        row.addProperty("chapter_guid", chapterGuid);
        row.addProperty("position", request.integer("position", 0));
        row.addProperty("read_time", Json.now());
        store.put("reading_history", "entry_id", row);
        return JsonNull.INSTANCE;
    }
}
