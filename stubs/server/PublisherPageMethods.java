package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The writer's comment block list, kept as "comment_blocks" rows (user_id_publisher, user_id).
 * Comment: publisherGetUserCommentBlockList lists the users the caller blocked from commenting,
 * with their display name; publisherBlockUserComment adds one and publisherUnblockUserComment
 * removes one, so later reads of the list follow.
 * My: userGetUserPageInfo answers a publisher page (the user user_id_publisher with a publisher
 * name), its counts worked out from the articles it published and the "follows" rows naming it,
 * with its pen names ("authors") and their trophies;
 * userGetPublisherIntro answers the page's introduction ("publisher_intro" of the user, empty when
 * none is written) and userEditPublisherPage saves the caller's own page (name, page id, and the
 * introduction when given), so later reads of the page follow.
 */
final class PublisherPageMethods {

    private PublisherPageMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Comment", "publisherGetUserCommentBlockList", PublisherPageMethods::commentBlockList);
        dispatcher.register("Comment", "publisherBlockUserComment", PublisherPageMethods::blockUserComment);
        dispatcher.register("Comment", "publisherUnblockUserComment", PublisherPageMethods::unblockUserComment);
        dispatcher.register("My", "userGetUserPageInfo", PublisherPageMethods::userPageInfo);
        dispatcher.register("My", "userGetPublisherIntro", PublisherPageMethods::publisherIntro);
        dispatcher.register("My", "userEditPublisherPage", PublisherPageMethods::editPublisherPage);
    }

    private static boolean isBlockOf(JsonObject row, String publisherId, String userId) {
        return publisherId.equals(Json.string(row, "user_id_publisher"))
                && (userId == null || userId.equals(Json.string(row, "user_id")));
    }

    private static JsonElement commentBlockList(ApiRequest request, DataStore store) {
        String publisherId = Json.string(store.requireUser(request), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject row : store.list("comment_blocks")) {
            if (!isBlockOf(row, publisherId, null)) continue;
            String userId = Json.string(row, "user_id");
            JsonObject blocked = store.find("users", "user_id", userId);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", userId);
            item.addProperty("display_name", blocked == null ? null : Json.string(blocked, "display_name"));
            item.addProperty("thumbnail_path", blocked == null ? null : Json.string(blocked, "thumbnail_path"));
            list.add(item);
        }
        return list;
    }

    private static JsonElement blockUserComment(ApiRequest request, DataStore store) {
        String publisherId = Json.string(store.requireUser(request), "user_id");
        String userId = request.requireString("user_id");
        if (store.find("users", "user_id", userId) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "Comment_publisherBlockUserComment_NotFoundUser");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("comment_blocks")) {
            if (!isBlockOf(row, publisherId, userId)) rows.add(row);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id_publisher", publisherId);
        row.addProperty("user_id", userId);
        rows.add(row);
        store.replaceList("comment_blocks", rows);
        return new JsonObject();
    }

    private static JsonElement unblockUserComment(ApiRequest request, DataStore store) {
        String publisherId = Json.string(store.requireUser(request), "user_id");
        String userId = request.requireString("user_id");
        List<JsonObject> rows = new ArrayList<>();
        boolean found = false;
        for (JsonObject row : store.list("comment_blocks")) {
            if (isBlockOf(row, publisherId, userId)) found = true;
            else rows.add(row);
        }
        if (!found) {
            throw new ApiException(ApiException.NOT_FOUND, "Comment_publisherUnblockUserComment_NotFoundBlock");
        }
        store.replaceList("comment_blocks", rows);
        return new JsonObject();
    }

    /**
     * The page of user_id_publisher in the field names the app reads (publisherName, articleCount,
     * ...): articles, views and favourites are summed over the published articles it owns, followers
     * counted from "follows"; isSubscribed tells whether the caller follows it.
     */
    private static JsonElement userPageInfo(ApiRequest request, DataStore store) {
        String publisherId = request.requireString("user_id_publisher");
        JsonObject user = store.find("users", "user_id", publisherId);
        if (user == null || Json.string(user, "publisher_name") == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such publisher page");
        }
        JsonObject caller = store.userOfSession(request.token());
        return pageInfo(store, user, caller == null ? null : Json.string(caller, "user_id"));
    }

    /** The id of a publisher page's introduction: one per page, named after the publisher. */
    private static String introId(String publisherId) {
        return "publisher-intro-" + publisherId;
    }

    /** The page of the publisher user as {"publisher_info": ...}, seen by the user callerId (or nobody). */
    private static JsonObject pageInfo(DataStore store, JsonObject user, String callerId) {
        String publisherId = Json.string(user, "user_id");
        int articles = 0;
        int views = 0;
        int likes = 0;
        for (JsonObject article : store.list("articles")) {
            if (!publisherId.equals(Json.string(article, "user_id_publisher"))) continue;
            articles++;
            views += Json.integer(article, "view_count", 0);
            likes += Json.integer(article, "favorite_count", 0);
        }
        int followers = 0;
        boolean subscribed = false;
        for (JsonObject row : store.list("follows")) {
            if (!"publisher".equals(Json.string(row, "follow_type")) || !publisherId.equals(Json.string(row, "follow_id"))) continue;
            followers++;
            if (callerId != null && callerId.equals(Json.string(row, "user_id"))) subscribed = true;
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", Integer.parseInt(publisherId));
        info.addProperty("publisherName", Json.string(user, "publisher_name"));
        info.addProperty("website", Json.string(user, "website"));
        info.addProperty("isVerified", Json.integer(user, "verified_id_card", 0) == 1);
        info.addProperty("articleCount", articles);
        info.addProperty("followerCount", followers);
        info.addProperty("viewCount", views);
        info.addProperty("likeCount", likes);
        info.addProperty("isSubscribed", subscribed);
        info.addProperty("subdomain", Json.string(user, "publisher_subdomain"));
        info.addProperty("introGuid", introId(publisherId));
        info.addProperty("introContentId", introId(publisherId));
        if (user.has("publisher_trophy")) info.add("trophy", user.get("publisher_trophy"));
        info.add("authors", authorsOf(store, publisherId, false));
        info.add("authorDataList", authorsOf(store, publisherId, true));
        JsonObject reply = new JsonObject();
        reply.add("publisher_info", info);
        return reply;
    }

    /**
     * The pen names of the publisher: with counts, each as the author filter reads it (authorGuid,
     * authorName, articlesCount of its published articles); without, as the page's trophy rows read
     * it (guid, name, trophy).
     */
    private static JsonArray authorsOf(DataStore store, String publisherId, boolean withCounts) {
        JsonArray list = new JsonArray();
        for (JsonObject author : store.list("authors")) {
            if (!publisherId.equals(Json.string(author, "user_id_publisher"))) continue;
            String guid = Json.string(author, "author_guid");
            JsonObject item = new JsonObject();
            if (withCounts) {
                int count = 0;
                for (JsonObject article : store.list("articles")) {
                    if (guid != null && guid.equals(Json.string(article, "author_guid")) && Json.flag(article, "is_published")) count++;
                }
                item.addProperty("authorGuid", guid);
                item.addProperty("authorName", Json.string(author, "author_name"));
                item.addProperty("articlesCount", count);
            } else {
                item.addProperty("guid", guid);
                item.addProperty("name", Json.string(author, "author_name"));
                if (author.has("author_trophy")) item.add("trophy", author.get("author_trophy"));
            }
            list.add(item);
        }
        return list;
    }

    /** The introduction intro_content_id as {"content": html}; empty when the publisher wrote none. */
    private static JsonElement publisherIntro(ApiRequest request, DataStore store) {
        String contentId = request.requireString("intro_content_id");
        for (JsonObject user : store.list("users")) {
            String userId = Json.string(user, "user_id");
            if (userId == null || !contentId.equals(introId(userId)) || Json.string(user, "publisher_name") == null) continue;
            String intro = Json.string(user, "publisher_intro");
            JsonObject reply = new JsonObject();
            reply.addProperty("content", intro == null ? "" : intro);
            return reply;
        }
        throw new ApiException(ApiException.NOT_FOUND, "My_userGetPublisherIntro_NotFound");
    }

    /**
     * Saves the caller's publisher page: publisher_name (1 to 50 characters), subdomain (the page
     * id: 3 to 30 lower-case letters, digits and inner hyphens, used by no other page) and, when
     * sent, intro. Answers with the page as now held.
     */
    private static JsonElement editPublisherPage(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String userId = Json.string(user, "user_id");
        if (Json.string(user, "publisher_name") == null) {
            throw new ApiException(ApiException.NOT_FOUND, "My_userEditPublisherPage_NotPublisher");
        }
        String name = request.requireString("publisher_name").trim();
        if (name.isEmpty() || name.length() > 50) {
            throw new ApiException(ApiException.BAD_REQUEST, "My_userEditPublisherPage_InvalidName");
        }
        String subdomain = request.requireString("subdomain");
        if (!subdomain.matches("^[a-z0-9](?:[a-z0-9-]{1,28}[a-z0-9])$")) {
            throw new ApiException(ApiException.BAD_REQUEST, "My_userEditPublisherPage_InvalidId");
        }
        for (JsonObject other : store.list("users")) {
            if (!userId.equals(Json.string(other, "user_id")) && subdomain.equals(Json.string(other, "publisher_subdomain"))) {
                throw new ApiException(ApiException.BAD_REQUEST, "My_userEditPublisherPage_IdInUse");
            }
        }
        user.addProperty("publisher_name", name);
        user.addProperty("publisher_subdomain", subdomain);
        String intro = request.string("intro");
        if (intro != null) {
            user.addProperty("publisher_intro", intro);
        }
        store.put("users", "user_id", user);
        return pageInfo(store, user, userId);
    }
}
