package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Publisher pages and pen names: the pen names ("authors") of the signed-in publisher, searched
 * by name, and the publisher page of a user with its article count and pen names.
 */
final class ProfileMethods {

    private ProfileMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Author", "publisherSearchAuthor", ProfileMethods::searchAuthors);
        dispatcher.register("My", "userGetUserPageInfo", ProfileMethods::userPageInfo);
    }

    /**
     * The caller's pen names whose name holds author_name (all when it is left out), one page of
     * result_per_page from page_no. None found gives the not-found status.
     */
    private static JsonElement searchAuthors(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String userId = Json.string(user, "user_id");
        String name = request.string("author_name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject author : store.list("authors")) {
            if (!userId.equals(Json.string(author, "user_id_publisher"))) continue;
            String authorName = Json.string(author, "author_name");
            if (name != null && !name.isEmpty()
                    && (authorName == null || !authorName.toLowerCase().contains(name.toLowerCase()))) continue;
            found.add(author);
        }
        int perPage = request.integer("result_per_page", found.size());
        int page = Math.max(1, request.integer("page_no", 1));
        int from = perPage <= 0 ? 0 : Math.min(found.size(), (page - 1) * perPage);
        int to = perPage <= 0 ? found.size() : Math.min(found.size(), from + perPage);
        List<JsonObject> shown = found.subList(from, to);
        if (shown.isEmpty()) {
            throw new ApiException(ApiException.NOT_FOUND, "Author_publisherSearchAuthor_NotFoundAuthor");
        }
        JsonArray list = new JsonArray();
        for (JsonObject author : shown) {
            JsonObject item = new JsonObject();
            item.addProperty("author_guid", Json.string(author, "author_guid"));
            item.addProperty("author_name", Json.string(author, "author_name"));
            item.addProperty("facebook_address", Json.string(author, "facebook_address"));
            item.addProperty("twitter_address", Json.string(author, "twitter_address"));
            if (author.has("author_trophy")) item.add("author_trophy", author.get("author_trophy"));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.add("author_list", list);
        return reply;
    }

    /**
     * The page of user_id_publisher: its name, the number of its published articles, its
     * followers, and each pen name with the number of published articles under it.
     */
    private static JsonElement userPageInfo(ApiRequest request, DataStore store) {
        String publisherId = request.requireString("user_id_publisher");
        JsonObject user = store.find("users", "user_id", publisherId);
        if (user == null) {
            throw new ApiException(ApiException.NOT_FOUND, "My_userGetUserPageInfo_NotFoundUser");
        }
        int articleCount = 0;
        for (JsonObject article : store.list("articles")) {
            if (publisherId.equals(Json.string(article, "user_id_publisher")) && Json.flag(article, "is_published")) {
                articleCount++;
            }
        }
        JsonArray authors = new JsonArray();
        JsonArray authorData = new JsonArray();
        for (JsonObject author : store.list("authors")) {
            if (!publisherId.equals(Json.string(author, "user_id_publisher"))) continue;
            String guid = Json.string(author, "author_guid");
            JsonObject item = new JsonObject();
            item.addProperty("guid", guid);
            item.addProperty("name", Json.string(author, "author_name"));
            if (author.has("author_trophy")) item.add("trophy", author.get("author_trophy"));
            authors.add(item);
            int count = 0;
            for (JsonObject article : store.list("articles")) {
                if (guid != null && guid.equals(Json.string(article, "author_guid")) && Json.flag(article, "is_published")) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("authorGuid", guid);
            data.addProperty("authorName", Json.string(author, "author_name"));
            data.addProperty("articlesCount", count);
            authorData.add(data);
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", publisherId);
        String publisherName = Json.string(user, "publisher_name");
        info.addProperty("publisherName", publisherName != null ? publisherName : Json.string(user, "display_name"));
        info.addProperty("articleCount", articleCount);
        info.addProperty("followerCount", Json.integer(user, "follower_count", 0));
        info.add("authors", authors);
        info.add("authorDataList", authorData);
        JsonObject reply = new JsonObject();
        reply.add("publisher_info", info);
        return reply;
    }
}
