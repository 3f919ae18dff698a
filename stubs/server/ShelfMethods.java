package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My API for the reading shelf, bookmarks, reading history and purchases. Each user's shelf
 * entries ("shelf_entries"), bookmarks ("bookmarks"), readings ("reading_history") and bought
 * chapters ("purchases") are rows of the data file keyed by entry_id. A sync answers is_update only
 * when the version the app holds differs from the one computed from the user's rows now.
 */
final class ShelfMethods {

    private ShelfMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("My", "searchArticleInSelsaNor", ShelfMethods::searchShelf);
        dispatcher.register("My", "addArticleToSelsaNor", ShelfMethods::addToShelf);
        dispatcher.register("My", "deleteArticleFromSelsaNor", ShelfMethods::deleteFromShelf);
        dispatcher.register("My", "syncSelsaNor", ShelfMethods::syncShelf);
        // The names the app's MyAPI calls.
        dispatcher.register("My", "userSearchArticleInSelsaNor", ShelfMethods::searchShelf);
        dispatcher.register("My", "userAddArticleToSelsaNor", ShelfMethods::addToShelf);
        dispatcher.register("My", "userDeleteArticleFromSelsaNor", ShelfMethods::deleteFromShelf);
        dispatcher.register("My", "userSyncSelsaNor", ShelfMethods::syncShelf);
        dispatcher.register("My", "userAddBookmark", ShelfMethods::addBookmark);
        dispatcher.register("My", "userDeleteBookmark", ShelfMethods::deleteBookmarks);
        dispatcher.register("My", "userSearchBookmark", ShelfMethods::searchBookmarks);
        dispatcher.register("My", "userSyncMyBookmark", ShelfMethods::syncBookmarks);
        dispatcher.register("My", "userSearchReadingHistory", ShelfMethods::searchHistory);
        dispatcher.register("My", "userSyncMyPurchase", ShelfMethods::syncPurchases);
    }

    // ----- shelf -----

    /**
     * One page of the user's shelf, of one species when asked, newest first by the date the
     * article was added (add_shelf_date) or last edited (edit_date). source_list keeps the
     * articles whose change kind is listed: 1 new chapters since added, 2 edited since added,
     * 3 neither, 4 ended.
     */
    private static JsonElement searchShelf(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String species = request.string("article_species");
        Set<Integer> sources = intSet(request.body(), "source_list");
        String sortBy = request.string("sort_by");
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 20));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : rowsOf(store, "shelf_entries", userId)) {
            JsonObject article = store.find("articles", "article_guid", Json.string(entry, "article_guid"));
            if (article == null) continue;
            if (species != null && !species.isEmpty() && !species.equalsIgnoreCase(Json.string(article, "article_species"))) continue;
            if (!sources.isEmpty() && !sources.contains(changeKind(store, article, Json.string(entry, "add_date")))) continue;
            JsonObject item = Articles.withCounts(store, article);
            item.addProperty("add_shelf_date", Json.string(entry, "add_date"));
            found.add(item);
        }
        String key = "edit_date".equals(sortBy) ? "edit_date" : "add_shelf_date";
        found.sort(Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, key))).reversed());

        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("article_list", Json.toArray(page(found, page, perPage)));
        return reply;
    }

    private static JsonElement addToShelf(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String guid = request.requireString("article_guid");
        if (store.find("articles", "article_guid", guid) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("entry_id", userId + ":" + guid);
        entry.addProperty("user_id", userId);
        entry.addProperty("article_guid", guid);
        entry.addProperty("add_date", Json.now());
        store.put("shelf_entries", "entry_id", entry);
        return null;
    }

    private static JsonElement deleteFromShelf(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        Set<String> guids = stringSet(request.body(), "article_guid_list");
        String single = request.string("article_guid");
        if (single != null) guids.add(single);
        removeRows(store, "shelf_entries", userId, "article_guid", guids);
        return null;
    }

    private static JsonElement syncShelf(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject entry : rowsOf(store, "shelf_entries", userId)) {
            JsonObject article = store.find("articles", "article_guid", Json.string(entry, "article_guid"));
            if (article != null) articles.add(Articles.withCounts(store, article));
        }
        String version = version(rowsOf(store, "shelf_entries", userId));
        boolean update = !version.equals(request.string("access_key"));
        JsonObject reply = new JsonObject();
        reply.addProperty("is_update", update);
        reply.add("article_list", Json.toArray(update ? articles : new ArrayList<>()));
        reply.addProperty("version", version);
        return reply;
    }

    // ----- bookmarks -----

    private static JsonElement addBookmark(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String chapterGuid = request.requireString("chapter_guid");
        if (store.find("chapters", "chapter_guid", chapterGuid) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such chapter");
        }
        JsonObject row = new JsonObject();
        row.addProperty("entry_id", userId + ":" + chapterGuid);
        row.addProperty("user_id", userId);
        row.addProperty("chapter_guid", chapterGuid);
        row.addProperty("bookmark_date", Json.now());
        store.put("bookmarks", "entry_id", row);
        return null;
    }

    private static JsonElement deleteBookmarks(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        Set<String> guids = stringSet(request.body(), "chapter_guid_list");
        String single = request.string("chapter_guid");
        if (single != null) guids.add(single);
        removeRows(store, "bookmarks", userId, "chapter_guid", guids);
        return null;
    }

    /** One page of the user's bookmarks, of one species when asked, newest first. */
    private static JsonElement searchBookmarks(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String species = request.string("article_species");
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 30));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : bookmarkChapters(store, userId)) {
            if (species != null && !species.isEmpty() && !species.equalsIgnoreCase(Json.string(row, "article_species"))) continue;
            found.add(row);
        }
        found.sort(Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, "bookmark_date"))).reversed());
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.add("chapter_list", Json.toArray(page(found, page, perPage)));
        return reply;
    }

    private static JsonElement syncBookmarks(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String version = version(rowsOf(store, "bookmarks", userId));
        boolean update = !version.equals(request.string("version"));
        JsonObject reply = new JsonObject();
        reply.addProperty("update", update ? 1 : 0);
        reply.add("chapter_list", Json.toArray(update ? bookmarkChapters(store, userId) : new ArrayList<>()));
        reply.addProperty("version", version);
        return reply;
    }

    /** The user's bookmarks with their chapter's and article's names, as BookmarkChapterData. */
    private static List<JsonObject> bookmarkChapters(DataStore store, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rowsOf(store, "bookmarks", userId)) {
            JsonObject chapter = store.find("chapters", "chapter_guid", Json.string(row, "chapter_guid"));
            if (chapter == null) continue;
            JsonObject article = store.find("articles", "article_guid", Json.string(chapter, "article_guid"));
            JsonObject item = new JsonObject();
            item.addProperty("chapter_guid", Json.string(chapter, "chapter_guid"));
            item.addProperty("article_guid", Json.string(chapter, "article_guid"));
            item.addProperty("article_name", article == null ? null : Json.string(article, "article_name"));
            item.addProperty("chapter_title", Json.string(chapter, "chapter_title"));
            item.addProperty("chapter_subtitle", Json.string(chapter, "chapter_subtitle"));
            item.addProperty("article_species", article == null ? null : Json.string(article, "article_species"));
            item.addProperty("thumbnail_path", article == null ? null : Json.string(article, "thumbnail_path"));
            item.addProperty("bookmark_date", Json.string(row, "bookmark_date"));
            result.add(item);
        }
        return result;
    }

    // ----- history and purchases -----

    /** One page of the user's readings, newest first, with the article and chapter names. */
    private static JsonElement searchHistory(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 20));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rowsOf(store, "reading_history", userId)) {
            JsonObject article = store.find("articles", "article_guid", Json.string(row, "article_guid"));
            JsonObject chapter = store.find("chapters", "chapter_guid", Json.string(row, "chapter_guid"));
            JsonObject item = new JsonObject();
            item.addProperty("article_guid", Json.string(row, "article_guid"));
            item.addProperty("chapter_guid", Json.string(row, "chapter_guid"));
            item.addProperty("article_name", article == null ? null : Json.string(article, "article_name"));
            item.addProperty("chapter_title", chapter == null ? null : Json.string(chapter, "chapter_title"));
            item.addProperty("thumbnail_path", article == null ? null : Json.string(article, "thumbnail_path"));
            item.addProperty("position", Json.integer(row, "position", 0));
            item.addProperty("read_time", Json.string(row, "read_time"));
            found.add(item);
        }
        found.sort(Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, "read_time"))).reversed());
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("history_list", Json.toArray(page(found, page, perPage)));
        return reply;
    }

    private static JsonElement syncPurchases(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        List<JsonObject> rows = rowsOf(store, "purchases", userId);
        String version = version(rows);
        boolean update = !version.equals(request.string("version"));
        JsonArray guids = new JsonArray();
        if (update) {
            for (JsonObject row : rows) guids.add(Json.string(row, "chapter_guid"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_update", update ? 1 : 0);
        reply.add("chapter_guid_list", guids);
        reply.addProperty("version", version);
        return reply;
    }

    // ----- helpers -----

    private static String userId(DataStore store, ApiRequest request) {
        return Json.string(store.requireUser(request), "user_id");
    }

    private static List<JsonObject> rowsOf(DataStore store, String collection, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : store.list(collection)) {
            if (userId.equals(Json.string(row, "user_id"))) result.add(row);
        }
        return result;
    }

    private static void removeRows(DataStore store, String collection, String userId, String field, Set<String> values) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : store.list(collection)) {
            boolean match = userId.equals(Json.string(row, "user_id")) && values.contains(Json.string(row, field));
            if (!match) kept.add(row);
        }
        store.replaceList(collection, kept);
    }

    /**
     * 4 when the article has ended, 1 when a chapter was published after it was added, 2 when it
     * was edited after that, otherwise 3.
     */
    private static int changeKind(DataStore store, JsonObject article, String addDate) {
        if (Json.flag(article, "is_end")) return 4;
        String added = nullToEmpty(addDate);
        String guid = Json.string(article, "article_guid");
        for (JsonObject chapter : store.list("chapters")) {
            if (guid != null && guid.equals(Json.string(chapter, "article_guid"))
                    && Json.integer(chapter, "status", 0) == 1
                    && nullToEmpty(Json.string(chapter, "edit_date")).compareTo(added) > 0) {
                return 1;
            }
        }
        if (nullToEmpty(Json.string(article, "edit_date")).compareTo(added) > 0) return 2;
        return 3;
    }

    /** A version that changes whenever the rows do. */
    private static String version(List<JsonObject> rows) {
        List<String> parts = new ArrayList<>();
        for (JsonObject row : rows) parts.add(row.toString());
        parts.sort(null);
        return Integer.toHexString(parts.hashCode());
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        return new ArrayList<>(all.subList(from, to));
    }

    private static Set<Integer> intSet(JsonObject body, String name) {
        Set<Integer> result = new HashSet<>();
        for (JsonElement element : Json.array(body, name)) {
            if (element.isJsonPrimitive()) result.add(element.getAsInt());
        }
        return result;
    }

    private static Set<String> stringSet(JsonObject body, String name) {
        Set<String> result = new HashSet<>();
        for (JsonElement element : Json.array(body, name)) {
            if (element.isJsonPrimitive()) result.add(element.getAsString());
        }
        return result;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
