package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The writer's novel: the tags a writer gives their work, publishing it, and the code
 * that invites members to write it together.
 */
final class PublishingMethods {

    private PublishingMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Tag", "publisherEditArticleTag", PublishingMethods::editArticleTags);
        dispatcher.register("Article", "publisherChangeArticleStatus", PublishingMethods::changeArticleStatus);
        dispatcher.register("Article", "publisherGenerateInvitationVerifyCode", PublishingMethods::invitationCode);
    }

    /** The caller's own work article_guid; another's work or an unknown guid is refused. */
    private static JsonObject ownArticle(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String guid = request.requireString("article_guid");
        JsonObject article = store.find("articles", "article_guid", guid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + guid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + guid);
        }
        return article;
    }

    /**
     * Replaces the work's tag_list with the tags of tag_list (tag_type 1) and genre_tag_list, the
     * fan tags (tag_type 2), each given by name: a name the tag table lacks joins it.
     */
    private static JsonElement editArticleTags(ApiRequest request, DataStore store) {
        JsonObject article = ownArticle(request, store);
        JsonArray tags = new JsonArray();
        addTags(tags, request.body().get("tag_list"), 1, store);
        addTags(tags, request.body().get("genre_tag_list"), 2, store);
        article.add("tag_list", tags);
        store.put("articles", "article_guid", article);
        return null;
    }

    private static void addTags(JsonArray into, JsonElement list, int tagType, DataStore store) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            String name = element.isJsonObject() ? Json.string(element.getAsJsonObject(), "value") : null;
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            JsonObject tag = store.find("tags", "tag_name", name.trim());
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("tag_id", 100 + store.list("tags").size());
                tag.addProperty("tag_name", name.trim());
                tag.addProperty("tag_group_id", 0);
                tag.addProperty("tag_type", 1);
                store.put("tags", "tag_id", tag);
            }
            JsonObject given = tag.deepCopy();
            given.addProperty("tag_type", tagType);
            into.add(given);
        }
    }

    /** Publishes (status 2) or unpublishes (status 1) the caller's work; the reply says whether it came out for the first time. */
    private static JsonElement changeArticleStatus(ApiRequest request, DataStore store) {
        JsonObject article = ownArticle(request, store);
        int status = request.integer("status", 0);
        if (status != 1 && status != 2) {
            throw new ApiException(ApiException.BAD_REQUEST, "Article_publisherChangeArticleStatus_InvalidStatus");
        }
        article.addProperty("is_published", status == 2 ? 1 : 0);
        boolean firstTime = status == 2 && !article.has("first_published_date");
        if (firstTime) {
            article.addProperty("first_published_date", Json.now());
        }
        store.put("articles", "article_guid", article);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_first_publisherd", firstTime);
        return reply;
    }

    /**
     * The work's invitation code (made once and kept as collaborator_verify_code) and whether
     * invitations are on (enable_collaborator_invite, off unless set).
     */
    private static JsonElement invitationCode(ApiRequest request, DataStore store) {
        JsonObject article = ownArticle(request, store);
        if (!article.has("collaborator_verify_code")) {
            article.addProperty("collaborator_verify_code", java.util.UUID.randomUUID().toString().substring(0, 8));
            store.put("articles", "article_guid", article);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("verifyCode", Json.string(article, "collaborator_verify_code"));
        reply.addProperty("isEnable", Json.integer(article, "enable_collaborator_invite", 0));
        return reply;
    }
}
