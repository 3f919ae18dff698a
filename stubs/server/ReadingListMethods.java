package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List API for the user's reading lists. Each list is a row of "reading_lists" (list_guid, user_id,
 * list_name, thumbnail_path, is_public) and each article in a list a row of "reading_list_articles"
 * (entry_id "list:article", list_guid, article_guid, note, add_date, and position once the owner
 * reorders it). userCreateList and userEditList make and change the caller's lists; getListDetail
 * shows one list with its articles, userDeleteList and userUpdateListArticles delete or reorder one.
 */
final class ReadingListMethods {

    private ReadingListMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("List", "userSearchList", ReadingListMethods::searchLists);
        dispatcher.register("List", "userAddArticleToList", ReadingListMethods::addArticles);
        dispatcher.register("List", "userCreateList", ReadingListMethods::createList);
        dispatcher.register("List", "userEditList", ReadingListMethods::editList);
        dispatcher.register("List", "getListDetail", ReadingListMethods::listDetail);
        dispatcher.register("List", "userDeleteList", ReadingListMethods::deleteList);
        dispatcher.register("List", "userUpdateListArticles", ReadingListMethods::updateListArticles);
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

    /**
     * The list list_guid with one page of its articles in the list's order (position, then when
     * they were added); a list that is not public is shown to its owner only.
     */
    private static JsonElement listDetail(ApiRequest request, DataStore store) {
        String guid = request.requireString("list_guid");
        JsonObject list = store.find("reading_lists", "list_guid", guid);
        JsonObject caller = store.userOfSession(request.token());
        String callerId = caller == null ? null : Json.string(caller, "user_id");
        String ownerId = list == null ? null : Json.string(list, "user_id");
        if (list == null || (Json.integer(list, "is_public", 0) != 1 && (ownerId == null || !ownerId.equals(callerId)))) {
            throw new ApiException(ApiException.NOT_FOUND, "no such list");
        }
        List<JsonObject> entries = articlesOf(store, guid);
        entries.sort(java.util.Comparator
                .comparingInt((JsonObject row) -> Json.integer(row, "position", Integer.MAX_VALUE))
                .thenComparing(row -> String.valueOf(Json.string(row, "add_date"))));
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 30));
        JsonArray articles = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(entries.size(), page * perPage); i++) {
            JsonObject article = store.find("articles", "article_guid", Json.string(entries.get(i), "article_guid"));
            if (article != null) articles.add(Articles.withCounts(store, article));
        }
        JsonObject owner = ownerId == null ? null : store.find("users", "user_id", ownerId);
        JsonObject reply = new JsonObject();
        reply.addProperty("list_guid", guid);
        reply.addProperty("list_name", Json.string(list, "list_name"));
        reply.addProperty("list_description", Json.string(list, "list_description"));
        reply.addProperty("thumbnail_path", Json.string(list, "thumbnail_path"));
        reply.addProperty("is_public", Json.integer(list, "is_public", 0));
        reply.addProperty("user_id", ownerId);
        reply.addProperty("owner_name", owner == null ? null : Json.string(owner, "display_name"));
        reply.addProperty("share_url", "https://lists.example.com/" + guid);
        reply.addProperty("article_count", entries.size());
        reply.add("article_list", articles);
        return reply;
    }

    /** Deletes the caller's list list_guid with its entries. */
    private static JsonElement deleteList(ApiRequest request, DataStore store) {
        JsonObject list = ownList(request, store);
        String guid = Json.string(list, "list_guid");
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject row : store.list("reading_lists")) {
            if (!guid.equals(Json.string(row, "list_guid"))) lists.add(row);
        }
        store.replaceList("reading_lists", lists);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject row : store.list("reading_list_articles")) {
            if (!guid.equals(Json.string(row, "list_guid"))) entries.add(row);
        }
        store.replaceList("reading_list_articles", entries);
        return null;
    }

    /**
     * Keeps in the caller's list list_guid only the articles of article_list (guids), in that
     * order; the others leave the list.
     */
    private static JsonElement updateListArticles(ApiRequest request, DataStore store) {
        JsonObject list = ownList(request, store);
        String guid = Json.string(list, "list_guid");
        List<String> order = new ArrayList<>();
        for (JsonElement element : Json.array(request.body(), "article_list")) {
            if (element.isJsonPrimitive()) order.add(element.getAsString());
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject row : store.list("reading_list_articles")) {
            if (!guid.equals(Json.string(row, "list_guid"))) {
                entries.add(row);
                continue;
            }
            int position = order.indexOf(Json.string(row, "article_guid"));
            if (position < 0) continue;
            JsonObject changed = row.deepCopy();
            changed.addProperty("position", position);
            entries.add(changed);
        }
        store.replaceList("reading_list_articles", entries);
        return null;
    }

    private static JsonObject ownList(ApiRequest request, DataStore store) {
        String userId = Json.string(store.requireUser(request), "user_id");
        JsonObject list = store.find("reading_lists", "list_guid", request.requireString("list_guid"));
        if (list == null || !userId.equals(Json.string(list, "user_id"))) {
            throw new ApiException(ApiException.NOT_FOUND, "no such list");
        }
        return list;
    }

    private static List<JsonObject> articlesOf(DataStore store, String listGuid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : store.list("reading_list_articles")) {
            if (listGuid != null && listGuid.equals(Json.string(row, "list_guid"))) result.add(row);
        }
        return result;
    }
}
