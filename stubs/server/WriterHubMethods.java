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
        dispatcher.register("Article", "publisherCreateArticle", WriterHubMethods::createArticle);
        dispatcher.register("Article", "publisherEditArticle", WriterHubMethods::editArticle);
        dispatcher.register("Article", "publisherGetArticleInfo", WriterHubMethods::articleInfo);
        dispatcher.register("Article", "publisherGetArticleContent", WriterHubMethods::articleContent);
        dispatcher.registerBare("Content", "publisherGetArticleFile", WriterHubMethods::articleFile);
        dispatcher.register("Article", "publisherEditChapterPrice", WriterHubMethods::editChapterPrice);
    }

    /**
     * One of the caller's own works with all its chapters (drafts included, in chapter_order), as
     * the summary of the work shows it.
     */
    private static JsonElement articleInfo(ApiRequest request, DataStore store) {
        JsonElement asReader = DetailMethods.readerArticleInfo(request, store);
        if (asReader != null) return asReader;
        JsonObject user = store.requireUser(request);
        String guid = request.requireString("article_guid");
        JsonObject article = ownArticle(store, user, guid);
        java.util.List<JsonObject> chapters = new java.util.ArrayList<>();
        for (JsonObject chapter : store.list("chapters")) {
            if (guid.equals(Json.string(chapter, "article_guid"))) {
                chapter.addProperty("article_name", Json.string(article, "article_name"));
                chapter.addProperty("user_id_publisher", Json.string(article, "user_id_publisher"));
                chapter.remove("content");
                chapters.add(chapter);
            }
        }
        chapters.sort((a, b) -> Integer.compare(Json.integer(a, "chapter_order", 0), Json.integer(b, "chapter_order", 0)));
        JsonObject reply = new JsonObject();
        reply.add("article_info", Articles.withCounts(store, article));
        reply.add("chapter_list", Json.toArray(chapters));
        return reply;
    }

    /**
     * Where the content file of the caller's work is (its introduction and characters): the path
     * leads to publisherGetArticleFile.
     */
    private static JsonElement articleContent(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String guid = request.requireString("article_guid");
        ownArticle(store, user, guid);
        JsonObject reply = new JsonObject();
        reply.addProperty("article_guid", guid);
        reply.addProperty("article_content_path", "index.php?api=Content&method=publisherGetArticleFile&article_guid="
                + java.net.URLEncoder.encode(guid, java.nio.charset.StandardCharsets.UTF_8)
                + "&token=" + java.net.URLEncoder.encode(request.token(), java.nio.charset.StandardCharsets.UTF_8) + "&file=");
        reply.addProperty("opt_key", "");
        return reply;
    }

    /**
     * The article's own content file (its draft content), for its publisher; a chat novel without
     * one has its published file (its characters), any other article an empty one.
     */
    private static JsonElement articleFile(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject article = ownArticle(store, user, request.requireString("article_guid"));
        String content = Json.string(article, "draft_content");
        if (content == null && "CHAT".equals(Json.string(article, "article_species"))) {
            return ReaderMethods.articleFile(request, store);
        }
        return new com.google.gson.JsonPrimitive(content == null ? "" : content);
    }

    /**
     * Sets baht_price of one of the caller's chapters; a schedule_baht_price with its start and end
     * replaces the price for that period, and without one any earlier schedule is dropped.
     */
    private static JsonElement editChapterPrice(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String chapterGuid = request.requireString("chapter_guid");
        JsonObject chapter = store.find("chapters", "chapter_guid", chapterGuid);
        if (chapter == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no chapter " + chapterGuid);
        }
        ownArticle(store, user, Json.string(chapter, "article_guid"));
        JsonObject body = request.body();
        if (body.has("baht_price") && !body.get("baht_price").isJsonNull()) {
            chapter.add("baht_price", body.get("baht_price"));
        }
        if (body.has("schedule_baht_price") && !body.get("schedule_baht_price").isJsonNull()) {
            chapter.add("schedule_baht_price", body.get("schedule_baht_price"));
            chapter.addProperty("schedule_start_datetime", Json.string(body, "schedule_start_datetime"));
            chapter.addProperty("schedule_end_datetime", Json.string(body, "schedule_end_datetime"));
        } else {
            chapter.remove("schedule_baht_price");
            chapter.remove("schedule_start_datetime");
            chapter.remove("schedule_end_datetime");
        }
        chapter.addProperty("edit_date", Json.now());
        store.put("chapters", "chapter_guid", chapter);
        return null;
    }

    /** The caller's own work; another writer's work or a missing one is refused. */
    private static JsonObject ownArticle(DataStore store, JsonObject user, String guid) {
        JsonObject article = store.find("articles", "article_guid", guid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + guid);
        }
        if (!String.valueOf(Json.string(user, "user_id")).equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + guid);
        }
        return article;
    }

    /** The species the app's article_species_id stands for (the order of its species list). */
    private static final String[] SPECIES = {null, "FICTION", "NONFICTION", "CHAT", "CARTOON"};

    /**
     * Creates an unpublished work of the caller from the "data" part: name, synopsis, species,
     * category, chapter type and adult flag, with its cover picture. The reply holds the new work's guid.
     */
    private static JsonElement createArticle(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String name = request.requireString("article_name").trim();
        if (name.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "Article_publisherCreateArticle_InvalidArticleName");
        }
        JsonObject article = new JsonObject();
        article.addProperty("article_guid", UUID.randomUUID().toString());
        article.addProperty("user_id_publisher", Json.string(user, "user_id"));
        article.addProperty("publisher_name", Json.string(user, "user_name"));
        article.addProperty("is_published", 0);
        article.addProperty("is_end", request.integer("is_end", 0));
        article.addProperty("is_fanfic", 0);
        article.addProperty("edit_date", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        applyFields(article, request, store);
        store.put("articles", "article_guid", article);
        JsonObject reply = new JsonObject();
        reply.addProperty("article_guid", Json.string(article, "article_guid"));
        return reply;
    }

    /** Changes the caller's own work article_guid with the fields the "data" part carries. */
    private static JsonElement editArticle(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String guid = request.requireString("article_guid");
        JsonObject article = store.find("articles", "article_guid", guid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + guid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + guid);
        }
        applyFields(article, request, store);
        article.addProperty("edit_date", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        store.put("articles", "article_guid", article);
        return null;
    }

    /** Copies the work's editable fields that the request names onto article. */
    private static void applyFields(JsonObject article, ApiRequest request, DataStore store) {
        String name = request.string("article_name");
        if (name != null) article.addProperty("article_name", name.trim());
        String synopsis = request.string("article_description");
        if (synopsis != null) article.addProperty("article_synopsis", synopsis);
        String type = request.string("article_type");
        if (type != null) article.addProperty("article_type", type);
        int species = request.integer("article_species_id", -1);
        if (species > 0 && species < SPECIES.length) article.addProperty("article_species", SPECIES[species]);
        int categoryId = request.integer("category_id", -1);
        if (categoryId >= 0) {
            article.addProperty("category_id", categoryId);
            JsonObject category = store.find("categories", "category_id", String.valueOf(categoryId));
            if (category != null) article.addProperty("category_name", Json.string(category, "category_name"));
        }
        int adultImg = request.integer("adult_img", -1);
        if (adultImg >= 0) article.addProperty("adult_img", adultImg);
        int contentRating = request.integer("content_rating", -1);
        if (contentRating >= 0) article.addProperty("content_rating", contentRating);
        // An uploaded cover picture becomes the work's thumbnail.
        if (MultipartBodies.file(request.body(), "article_image") != null) {
            article.addProperty("thumbnail_path", store.fileUrl("covers/" + Json.string(article, "article_guid") + ".png"));
        }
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
