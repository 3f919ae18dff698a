package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Article detail API: a reader's chapter list of one work, the works related to it, and the
 * writers and publisher pages the user follows. Follows are rows of the data file ("follows")
 * keyed by entry_id, each with the user, the kind followed ("author" or "publisher"), its id and
 * whether the user asked for news of new chapters.
 */
final class DetailMethods {

    private static final int RELATED_LIMIT = 15;

    private DetailMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "userGetChapterListWithRange", DetailMethods::chapterList);
        dispatcher.register("Article", "userGetRelateArticle", DetailMethods::relatedArticles);
        dispatcher.register("My", "userGetMyFollowList", DetailMethods::followList);
        dispatcher.register("My", "userAddFollow", DetailMethods::addFollow);
        dispatcher.register("My", "userDeleteFollow", DetailMethods::deleteFollow);
        dispatcher.register("My", "userSyncMyFollow", DetailMethods::syncFollows);
    }

    // ----- chapters -----

    /**
     * The published chapters of article_guid (its publisher also gets the unpublished ones),
     * ordered by chapter_order ("desc" in sort reverses it); range_start and range_end (1-based,
     * inclusive) cut out a page unless is_all is 1. No session is needed.
     */
    private static JsonElement chapterList(ApiRequest request, DataStore store) {
        String articleGuid = request.requireString("article_guid");
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        String viewerId = viewerId(store, request);
        boolean publisher = article != null && viewerId != null
                && viewerId.equals(Json.string(article, "user_id_publisher"));
        if (article == null || (!Json.flag(article, "is_published") && !publisher)) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonObject chapter : store.list("chapters")) {
            if (!articleGuid.equals(Json.string(chapter, "article_guid"))) continue;
            if (Json.integer(chapter, "status", 0) != 1 && !publisher) continue;
            JsonObject copy = chapter.deepCopy();
            copy.remove("content");
            copy.addProperty("article_name", Json.string(article, "article_name"));
            copy.addProperty("user_id_publisher", Json.string(article, "user_id_publisher"));
            chapters.add(copy);
        }
        boolean descending = "desc".equalsIgnoreCase(request.string("sort"));
        chapters.sort((a, b) -> {
            int order = Integer.compare(Json.integer(a, "chapter_order", 0), Json.integer(b, "chapter_order", 0));
            return descending ? -order : order;
        });
        List<JsonObject> page = chapters;
        if (request.integer("is_all", 0) != 1) {
            int start = Math.max(1, request.integer("range_start", 1));
            int end = Math.min(chapters.size(), request.integer("range_end", chapters.size()));
            page = start > end ? new ArrayList<>() : new ArrayList<>(chapters.subList(start - 1, end));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", chapters.size());
        reply.add("chapter_list", Json.toArray(page));
        return reply;
    }

    /**
     * Published works sharing the category or a tag of article_guid, itself left out, most viewed
     * first, at most fifteen.
     */
    private static JsonElement relatedArticles(ApiRequest request, DataStore store) {
        String articleGuid = request.requireString("article_guid");
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        List<String> tags = tagNames(article);
        String category = Json.string(article, "category_id");
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject other : Articles.published(store, null, null)) {
            if (articleGuid.equals(Json.string(other, "article_guid"))) continue;
            boolean sameCategory = category != null && category.equals(Json.string(other, "category_id"));
            boolean sharedTag = false;
            for (String tag : tagNames(other)) {
                if (tags.contains(tag)) {
                    sharedTag = true;
                    break;
                }
            }
            if (sameCategory || sharedTag) related.add(other);
        }
        related.sort((a, b) -> Integer.compare(Json.integer(b, "view_count", 0), Json.integer(a, "view_count", 0)));
        JsonObject reply = new JsonObject();
        reply.add("article_list", Json.toArray(related.subList(0, Math.min(RELATED_LIMIT, related.size()))));
        return reply;
    }

    // ----- one work's info -----

    /**
     * Article.publisherGetArticleInfo asked with load_publisher_content 0 by anyone but the work's
     * publisher (a reader, signed in or not): the published work with its counts and its published
     * chapters; an unknown or unpublished work is not found. Null when the call is the publisher's
     * own, which the writer's hub answers.
     */
    static JsonElement readerArticleInfo(ApiRequest request, DataStore store) {
        if (request.integer("load_publisher_content", 0) != 0) return null;
        String guid = request.requireString("article_guid");
        JsonObject article = store.find("articles", "article_guid", guid);
        String viewer = viewerId(store, request);
        if (article != null && viewer != null && viewer.equals(Json.string(article, "user_id_publisher"))) return null;
        if (article == null || !Json.flag(article, "is_published")) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonObject chapter : store.list("chapters")) {
            if (!guid.equals(Json.string(chapter, "article_guid")) || Json.integer(chapter, "status", 0) != 1) continue;
            JsonObject copy = chapter.deepCopy();
            copy.remove("content");
            copy.addProperty("article_name", Json.string(article, "article_name"));
            copy.addProperty("user_id_publisher", Json.string(article, "user_id_publisher"));
            chapters.add(copy);
        }
        chapters.sort((a, b) -> Integer.compare(Json.integer(a, "chapter_order", 0), Json.integer(b, "chapter_order", 0)));
        JsonObject reply = new JsonObject();
        reply.add("article_info", Articles.withCounts(store, article));
        reply.add("chapter_list", Json.toArray(chapters));
        return reply;
    }

    // ----- follows -----

    /** Everything the user follows: writers with their pen name, publisher pages with their name. */
    private static JsonElement followList(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        List<JsonObject> authors = new ArrayList<>();
        List<JsonObject> publishers = new ArrayList<>();
        for (JsonObject row : follows(store, userId)) {
            String id = Json.string(row, "follow_id");
            if ("author".equals(Json.string(row, "follow_type"))) {
                JsonObject author = store.find("authors", "author_guid", id);
                if (author == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("author_guid", id);
                item.addProperty("author_name", Json.string(author, "author_name"));
                String publisherId = Json.string(author, "user_id_publisher");
                if (publisherId != null) item.addProperty("publisher_id", Integer.parseInt(publisherId));
                authors.add(item);
            } else {
                JsonObject user = store.find("users", "user_id", id);
                if (user == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("publisher_id", Integer.parseInt(id));
                item.addProperty("publisher_name", Json.string(user, "publisher_name"));
                publishers.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("author_list", Json.toArray(authors));
        reply.add("publisher_list", Json.toArray(publishers));
        return reply;
    }

    /** Follows the writer (follow_type "author") or publisher page ("publisher") follow_id. */
    private static JsonElement addFollow(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String type = followType(request);
        String id = request.requireString("follow_id");
        boolean exists = "author".equals(type)
                ? store.find("authors", "author_guid", id) != null
                : store.find("users", "user_id", id) != null;
        if (!exists) {
            throw new ApiException(ApiException.NOT_FOUND, "no such " + type);
        }
        JsonObject row = new JsonObject();
        row.addProperty("entry_id", userId + ":" + type + ":" + id);
        row.addProperty("user_id", userId);
        row.addProperty("follow_type", type);
        row.addProperty("follow_id", id);
        row.addProperty("is_notify", request.integer("is_notify", 0));
        row.addProperty("follow_date", Json.now());
        store.put("follows", "entry_id", row);
        return null;
    }

    private static JsonElement deleteFollow(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        String entryId = userId + ":" + followType(request) + ":" + request.requireString("follow_id");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : store.list("follows")) {
            if (!entryId.equals(Json.string(row, "entry_id"))) kept.add(row);
        }
        store.replaceList("follows", kept);
        return null;
    }

    /**
     * The ids the user follows, when they changed since the version the app holds; is_update
     * says whether they did.
     */
    private static JsonElement syncFollows(ApiRequest request, DataStore store) {
        String userId = userId(store, request);
        List<JsonObject> rows = follows(store, userId);
        List<String> parts = new ArrayList<>();
        for (JsonObject row : rows) parts.add(Json.string(row, "entry_id"));
        parts.sort(null);
        String version = Integer.toHexString(parts.hashCode());
        boolean update = !version.equals(request.string("version"));
        JsonArray publisherIds = new JsonArray();
        JsonArray authorGuids = new JsonArray();
        if (update) {
            for (JsonObject row : rows) {
                String id = Json.string(row, "follow_id");
                if ("author".equals(Json.string(row, "follow_type"))) authorGuids.add(id);
                else publisherIds.add(id);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_update", update ? 1 : 0);
        reply.add("publisher_id_list", publisherIds);
        reply.add("author_guid_list", authorGuids);
        reply.addProperty("version", version);
        return reply;
    }

    // ----- helpers -----

    private static String userId(DataStore store, ApiRequest request) {
        return Json.string(store.requireUser(request), "user_id");
    }

    /** The signed-in user's id, or null when the call carries no valid session. */
    private static String viewerId(DataStore store, ApiRequest request) {
        String token = request.string("token");
        JsonObject user = token == null ? null : store.userOfSession(token);
        return user == null ? null : Json.string(user, "user_id");
    }

    private static String followType(ApiRequest request) {
        String type = request.requireString("follow_type");
        if (!"author".equals(type) && !"publisher".equals(type)) {
            throw new ApiException(ApiException.BAD_REQUEST, "follow_type must be author or publisher");
        }
        return type;
    }

    private static List<JsonObject> follows(DataStore store, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : store.list("follows")) {
            if (userId.equals(Json.string(row, "user_id"))) result.add(row);
        }
        return result;
    }

    private static List<String> tagNames(JsonObject article) {
        List<String> names = new ArrayList<>();
        JsonElement list = article.get("tag_list");
        if (list == null || !list.isJsonArray()) return names;
        for (JsonElement tag : list.getAsJsonArray()) {
            if (tag.isJsonPrimitive()) {
                names.add(tag.getAsString());
            } else if (tag.isJsonObject()) {
                String name = Json.string(tag.getAsJsonObject(), "tag_name");
                if (name != null) names.add(name);
            }
        }
        return names;
    }
}
