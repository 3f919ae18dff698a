package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing API: the works of the signed-in writer, drafts included, for the writer's hub, and the
 * invitations of their collaboration works (kept in "collaborators").
 */
final class WritingMethods {

    private WritingMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "publisherGetArticleList", WritingMethods::publisherArticles);
        dispatcher.register("Article", "publisherRemoveQueueCollaborator", WritingMethods::removeQueueCollaborator);
    }

    /**
     * Every article whose publisher is the caller, newest edit first. A writer with none gets the
     * not-found status the app treats as an empty list.
     */
    private static JsonElement publisherArticles(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String userId = Json.string(user, "user_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : store.list("articles")) {
            if (userId != null && userId.equals(Json.string(article, "user_id_publisher"))) {
                found.add(Articles.withCounts(store, article));
            }
        }
        if (found.isEmpty()) {
            throw new ApiException(ApiException.NOT_FOUND, "Article_publisherGetArticleList_NotFoundArticle");
        }
        found.sort((a, b) -> {
            String left = Json.string(a, "edit_date");
            String right = Json.string(b, "edit_date");
            if (left == null) return right == null ? 0 : 1;
            if (right == null) return -1;
            return right.compareTo(left);
        });
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.add("article_list", Json.toArray(found));
        return reply;
    }

    /**
     * Withdraws the invitation of member_user_id to the caller's article_guid: the waiting entry
     * (collaborator_status 0) of "collaborators" is dropped. Only the publisher may do it.
     */
    private static JsonElement removeQueueCollaborator(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String articleGuid = request.requireString("article_guid");
        String memberId = request.requireString("member_user_id");
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + articleGuid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + articleGuid);
        }
        List<JsonObject> kept = new ArrayList<>();
        boolean removed = false;
        for (JsonObject entry : store.list("collaborators")) {
            boolean match = articleGuid.equals(Json.string(entry, "article_guid"))
                    && memberId.equals(Json.string(entry, "user_id_collaborator"))
                    && Json.integer(entry, "collaborator_status", 0) == 0;
            if (match) {
                removed = true;
            } else {
                kept.add(entry);
            }
        }
        if (!removed) {
            throw new ApiException(ApiException.NOT_FOUND, "no invitation of " + memberId);
        }
        store.replaceList("collaborators", kept);
        return null;
    }
}
