package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Writer's hub API beyond WritingMethods: the signed-in writer's pen names (kept in "authors").
 */
final class WriterHubMethods {

    private WriterHubMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Author", "publisherCreateAuthor", WriterHubMethods::createAuthor);
    }

    /**
     * Adds a pen name of the caller. A name the caller already has is refused with the duplicate
     * status; the reply holds the new author's guid and name.
     */
    private static JsonElement createAuthor(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String userId = Json.string(user, "user_id");
        String name = request.requireString("author_name").trim();
        if (name.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "Author_publisherCreateAuthor_InvalidAuthorName");
        }
        for (JsonObject author : store.list("authors")) {
            if (userId.equals(Json.string(author, "user_id_publisher"))
                    && name.equalsIgnoreCase(Json.string(author, "author_name"))) {
                throw new ApiException(ApiException.BAD_REQUEST, "Author_publisherCreateAuthor_DuplicateAuthorName");
            }
        }
        JsonObject author = new JsonObject();
        author.addProperty("author_guid", UUID.randomUUID().toString());
        author.addProperty("author_name", name);
        author.addProperty("user_id_publisher", userId);
        String facebook = request.string("facebook_address");
        String twitter = request.string("twitter_address");
        author.addProperty("facebook_address", facebook == null ? "" : facebook);
        author.addProperty("twitter_address", twitter == null ? "" : twitter);
        store.put("authors", "author_guid", author);
        JsonObject reply = new JsonObject();
        reply.addProperty("author_guid", Json.string(author, "author_guid"));
        reply.addProperty("author_name", name);
        return reply;
    }
}
