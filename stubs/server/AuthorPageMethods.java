package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Author: userGetAuthorPage answers a writer page with its published articles, one page of
 * result_per_page from page_no. keyword names the page: a pen name's author_guid (its articles),
 * a publisher's user id (every article it published) or a pen name's author_name; left out, the
 * page is that of the author of article_guid. Unknown pages give the not-found status.
 */
final class AuthorPageMethods {

    private AuthorPageMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Author", "userGetAuthorPage", AuthorPageMethods::authorPage);
    }

    private static AuthorPage find(DataStore store, String keyword, String articleGuid) {
        if (keyword != null && !keyword.isEmpty()) {
            JsonObject author = store.find("authors", "author_guid", keyword);
            if (author != null) return AuthorPage.author(author);
            JsonObject user = store.find("users", "user_id", keyword);
            if (user != null && Json.string(user, "publisher_name") != null) return AuthorPage.publisher(user);
            for (JsonObject named : store.list("authors")) {
                if (keyword.equalsIgnoreCase(Json.string(named, "author_name"))) return AuthorPage.author(named);
            }
            return null;
        }
        if (articleGuid == null || articleGuid.isEmpty()) return null;
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        String authorGuid = article == null ? null : Json.string(article, "author_guid");
        JsonObject author = authorGuid == null ? null : store.find("authors", "author_guid", authorGuid);
        return author == null ? null : AuthorPage.author(author);
    }

    private static com.google.gson.JsonElement authorPage(ApiRequest request, DataStore store) {
        AuthorPage page = find(store, request.string("keyword"), request.string("article_guid"));
        if (page == null) {
            throw new ApiException(ApiException.NOT_FOUND, "Author_userGetAuthorPage_NotFoundAuthor");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : store.list("articles")) {
            if (!Json.flag(article, "is_published")) continue;
            String value = Json.string(article, page.articleField);
            if (page.id.equals(value)) found.add(Articles.withCounts(store, article));
        }
        int perPage = request.integer("result_per_page", found.size());
        int pageNo = Math.max(1, request.integer("page_no", 1));
        int from = perPage <= 0 ? 0 : Math.min(found.size(), (pageNo - 1) * perPage);
        int to = perPage <= 0 ? found.size() : Math.min(found.size(), from + perPage);
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id_publisher", Integer.parseInt(page.publisherId));
        reply.addProperty("author_name", page.name);
        reply.addProperty("total_count", found.size());
        reply.add("article_list", Json.toArray(found.subList(from, to)));
        return reply;
    }

    /** The page found: whose articles it lists (matched on articleField = id), its publisher and name. */
    private static final class AuthorPage {
        final String articleField;
        final String id;
        final String publisherId;
        final String name;

        private AuthorPage(String articleField, String id, String publisherId, String name) {
            this.articleField = articleField;
            this.id = id;
            this.publisherId = publisherId;
            this.name = name;
        }

        static AuthorPage author(JsonObject author) {
            return new AuthorPage("author_guid", Json.string(author, "author_guid"),
                    Json.string(author, "user_id_publisher"), Json.string(author, "author_name"));
        }

        static AuthorPage publisher(JsonObject user) {
            String userId = Json.string(user, "user_id");
            return new AuthorPage("user_id_publisher", userId, userId, Json.string(user, "publisher_name"));
        }
    }
}
