package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List API for the user's reading lists. Each list is a row of "reading_lists" (list_guid, user_id,
 * list_name, thumbnail_path, is_public) and each article in a list a row of "reading_list_articles"
 * (entry_id "list:article", list_guid, article_guid, note, add_date). userCreateList and userEditList
 * make and change the caller's lists.
 */
final class Reading3Methods {

    private Reading3Methods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("List", "userSearchList", Reading3Methods::searchLists);
        dispatcher.register("List", "userAddArticleToList", Reading3Methods::addArticles);
        dispatcher.register("List", "userCreateList", Reading3Methods::createList);
        dispatcher.register("List", "userEditList", Reading3Methods::editList);
    }

    /**
     * One page of the lists of user_id (the caller's own when none is given), in the order they
     * were made; a list that is not public is shown to its owner only.
     */
    private static JsonElement searchLists(ApiRequest request, DataStore store) {
        JsonObject caller = store.userOfSession(request.token());
        String callerId = caller == null ? null : Json.string(caller, "user_id");
        String userId = request.string("user_id");
        if (userId == null || userId.isEmpty()) userId = callerId;
        if (userId == null) throw new ApiException(ApiException.INVALID_TOKEN, "invalid session token");
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 30));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject list : store.list("reading_lists")) {
            if (!userId.equals(Json.string(list, "user_id"))) continue;
            if (Json.integer(list, "is_public", 0) != 1 && !userId.equals(callerId)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("list_guid", Json.string(list, "list_guid"));
            item.addProperty("list_name", Json.string(list, "list_name"));
            item.addProperty("thumbnail_path", Json.string(list, "thumbnail_path"));
            item.addProperty("article_count", articlesOf(store, Json.string(list, "list_guid")).size());
            item.addProperty("is_public", Json.integer(list, "is_public", 0));
            found.add(item);
        }
        int from = Math.min(found.size(), (page - 1) * perPage);
        int to = Math.min(found.size(), from + perPage);
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.add("list_list", Json.toArray(new ArrayList<>(found.subList(from, to))));
        return reply;
    }

    /** Adds the articles of article_list to the caller's list list_guid; one already there keeps its place. */
    private static JsonElement addArticles(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        String listGuid = request.requireString("list_guid");
        JsonObject list = store.find("reading_lists", "list_guid", listGuid);
        if (list == null || !userId.equals(Json.string(list, "user_id"))) {
            throw new ApiException(ApiException.NOT_FOUND, "no such list");
        }
        JsonArray articles = Json.array(request.body(), "article_list");
        for (JsonElement element : articles) {
            if (!element.isJsonObject()) continue;
            String guid = Json.string(element.getAsJsonObject(), "article_guid");
            if (guid == null || store.find("articles", "article_guid", guid) == null) {
                throw new ApiException(ApiException.NOT_FOUND, "no such article");
            }
        }
        for (JsonElement element : articles) {
            if (!element.isJsonObject()) continue;
            JsonObject article = element.getAsJsonObject();
            String guid = Json.string(article, "article_guid");
            String entryId = listGuid + ":" + guid;
            if (store.find("reading_list_articles", "entry_id", entryId) != null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("entry_id", entryId);
            row.addProperty("list_guid", listGuid);
            row.addProperty("article_guid", guid);
            row.addProperty("note", Json.string(article, "note"));
            row.addProperty("add_date", Json.now());
            store.put("reading_list_articles", "entry_id", row);
        }
        return null;
    }

    /** Makes a list of the caller's named list_name; the reply carries its new list_guid. */
    private static JsonElement createList(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        String name = request.requireString("list_name").trim();
        if (name.isEmpty()) throw new ApiException(ApiException.BAD_REQUEST, "list_name is empty");
        String guid = "l-" + java.util.UUID.randomUUID();
        JsonObject list = new JsonObject();
        list.addProperty("list_guid", guid);
        list.addProperty("user_id", userId);
        list.addProperty("list_name", name);
        list.addProperty("list_description", request.string("list_description"));
        list.addProperty("thumbnail_path", (String) null);
        list.addProperty("is_public", request.integer("is_public", 0) == 1 ? 1 : 0);
        list.addProperty("create_date", Json.now());
        store.put("reading_lists", "list_guid", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("list_guid", guid);
        return reply;
    }

    /** Changes the name, description and visibility of the caller's list list_guid. */
    private static JsonElement editList(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        String guid = request.requireString("list_guid");
        JsonObject list = store.find("reading_lists", "list_guid", guid);
        if (list == null || !userId.equals(Json.string(list, "user_id"))) {
            throw new ApiException(ApiException.NOT_FOUND, "no such list");
        }
        String name = request.requireString("list_name").trim();
        if (name.isEmpty()) throw new ApiException(ApiException.BAD_REQUEST, "list_name is empty");
        JsonObject changed = list.deepCopy();
        changed.addProperty("list_name", name);
        changed.addProperty("list_description", request.string("list_description"));
        changed.addProperty("is_public", request.integer("is_public", 0) == 1 ? 1 : 0);
        store.put("reading_lists", "list_guid", changed);
        JsonObject reply = new JsonObject();
        reply.addProperty("list_guid", guid);
        return reply;
    }

    private static List<JsonObject> articlesOf(DataStore store, String listGuid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : store.list("reading_list_articles")) {
            if (listGuid != null && listGuid.equals(Json.string(row, "list_guid"))) result.add(row);
        }
        return result;
    }
}
