package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reading a chapter: the chapter's info, where its content file is (My userStartDownloadChapter)
 * and the content file itself (Content userGetChapterFile, a bare reply holding the chapter's
 * HTML as plain text, not encrypted; opt_key is empty). A chapter is readable when it is published,
 * or by its publisher; a priced chapter (baht_price above 0) only by a signed-in user who bought it
 * (a "purchases" row) or its publisher. The file request carries the session token in its URL
 * and is checked the same way. A chat novel's characters come with its whole-article content file
 * (My userStartDownloadArticleContents, then Content userGetArticleFile): the article's
 * "characters" as character_list, inside the article and content elements the app reads.
 */
final class ReaderMethods {

    /** Status code of a priced chapter the caller has not bought. */
    static final int NOT_PURCHASED = 3;

    private ReaderMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "userGetChapterInfo", ReaderMethods::chapterInfo);
        dispatcher.register("My", "userStartDownloadChapter", ReaderMethods::startDownload);
        dispatcher.registerBare("Content", "userGetChapterFile", ReaderMethods::chapterFile);
        dispatcher.register("My", "userStartDownloadArticleContents", ReaderMethods::startArticleDownload);
        dispatcher.registerBare("Content", "userGetArticleFile", ReaderMethods::articleFile);
    }

    private static JsonElement chapterInfo(ApiRequest request, DataStore store) {
        JsonObject chapter = visibleChapter(store, request, request.requireString("chapter_guid"));
        JsonObject article = store.find("articles", "article_guid", Json.string(chapter, "article_guid"));
        JsonObject reply = new JsonObject();
        reply.addProperty("chapter_guid", Json.string(chapter, "chapter_guid"));
        reply.addProperty("article_guid", Json.string(chapter, "article_guid"));
        reply.addProperty("article_name", article == null ? null : Json.string(article, "article_name"));
        reply.addProperty("article_species", article == null ? null : Json.string(article, "article_species"));
        reply.addProperty("author_name", article == null ? null : Json.string(article, "author_name"));
        reply.addProperty("user_id_publisher", publisherOf(store, chapter));
        reply.addProperty("chapter_title", Json.string(chapter, "chapter_title"));
        reply.addProperty("chapter_subtitle", Json.string(chapter, "chapter_subtitle"));
        reply.addProperty("chapter_order", Json.integer(chapter, "chapter_order", 0));
        reply.addProperty("baht_price", price(chapter));
        reply.addProperty("status", Json.integer(chapter, "status", 0));
        reply.addProperty("word_count", Json.integer(chapter, "word_count", 0));
        reply.addProperty("edit_date", Json.string(chapter, "edit_date"));
        reply.addProperty("content_edit_date", Json.string(chapter, "edit_date"));
        reply.addProperty("previous_chapter_guid", neighbour(store, chapter, -1));
        reply.addProperty("next_chapter_guid", neighbour(store, chapter, 1));
        return reply;
    }

    /**
     * The published chapter of the same article just before (step -1) or after (step 1) this one
     * in chapter order; null at either end.
     */
    private static String neighbour(DataStore store, JsonObject chapter, int step) {
        String article = Json.string(chapter, "article_guid");
        int order = Json.integer(chapter, "chapter_order", 0);
        JsonObject best = null;
        for (JsonObject other : store.list("chapters")) {
            if (article == null || !article.equals(Json.string(other, "article_guid"))
                    || Json.integer(other, "status", 0) != 1) {
                continue;
            }
            int otherOrder = Json.integer(other, "chapter_order", 0);
            if ((otherOrder - order) * step <= 0) {
                continue;
            }
            if (best == null || (otherOrder - Json.integer(best, "chapter_order", 0)) * step < 0) {
                best = other;
            }
        }
        return best == null ? null : Json.string(best, "chapter_guid");
    }

    /**
     * Where the chapter's content file is: chapter_path, relative to the server, to which the app
     * adds the file name and the edition.
     */
    private static JsonElement startDownload(ApiRequest request, DataStore store) {
        String guid = request.requireString("chapter_guid");
        JsonObject chapter = readableChapter(store, request, guid);
        String token = request.token();
        String path = "index.php?api=Content&method=userGetChapterFile&chapter_guid=" + encode(guid)
                + (token == null || token.isEmpty() ? "" : "&token=" + encode(token))
                + "&file=";
        JsonObject reply = new JsonObject();
        reply.addProperty("article_guid", Json.string(chapter, "article_guid"));
        reply.addProperty("chapter_guid", guid);
        reply.addProperty("chapter_path", path);
        reply.addProperty("chapter_order", Json.integer(chapter, "chapter_order", 0));
        reply.addProperty("chapter_edition", Json.integer(chapter, "chapter_edition", 1));
        reply.addProperty("opt_key", "");
        return reply;
    }

    /**
     * The chapter's content file. A chat chapter's file (a JSON object) lists the characters of
     * its article with its messages, when it names none of its own.
     */
    private static JsonElement chapterFile(ApiRequest request, DataStore store) {
        JsonObject chapter = readableChapter(store, request, request.requireString("chapter_guid"));
        String content = Json.string(chapter, "content");
        JsonObject article = store.find("articles", "article_guid", Json.string(chapter, "article_guid"));
        if (content != null && content.trim().startsWith("{") && article != null && article.has("characters")) {
            JsonObject file = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
            if (!file.has("character_list")) {
                file.add("character_list", article.get("characters"));
                content = file.toString();
            }
        }
        return new JsonPrimitive(content == null ? "" : content);
    }

    /**
     * Where the article's whole-article content file is: article_path, to which the app adds the
     * file name and an edition. The server keeps no edition of that file, so none is sent.
     */
    private static JsonElement startArticleDownload(ApiRequest request, DataStore store) {
        String guid = request.requireString("article_guid");
        visibleArticle(store, request, guid);
        JsonObject reply = new JsonObject();
        reply.addProperty("article_guid", guid);
        reply.addProperty("article_path", "index.php?api=Content&method=userGetArticleFile&article_guid=" + encode(guid)
                + "&file=");
        reply.addProperty("opt_key", "");
        return reply;
    }

    /** The whole-article content file: the article's characters (none when it has no "characters"). */
    static JsonElement articleFile(ApiRequest request, DataStore store) {
        JsonObject article = visibleArticle(store, request, request.requireString("article_guid"));
        JsonObject content = new JsonObject();
        content.add("character_list", article.has("characters") && article.get("characters").isJsonArray()
                ? article.get("characters") : new com.google.gson.JsonArray());
        return new JsonPrimitive("<article><content>" + content + "</content></article>");
    }

    /** The article, when it is published or the caller publishes it. */
    private static JsonObject visibleArticle(DataStore store, ApiRequest request, String guid) {
        JsonObject article = store.find("articles", "article_guid", guid);
        JsonObject user = store.userOfSession(request.token());
        boolean publisher = article != null && user != null
                && String.valueOf(Json.string(user, "user_id")).equals(Json.string(article, "user_id_publisher"));
        if (article == null || (Json.integer(article, "is_published", 0) != 1 && !publisher)) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        return article;
    }

    /** The chapter, when it is published or the caller publishes it. */
    private static JsonObject visibleChapter(DataStore store, ApiRequest request, String guid) {
        JsonObject chapter = store.find("chapters", "chapter_guid", guid);
        if (chapter == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such chapter");
        }
        if (Json.integer(chapter, "status", 0) != 1 && !isPublisher(store, request, chapter)) {
            throw new ApiException(ApiException.NOT_FOUND, "no such chapter");
        }
        return chapter;
    }

    /** The chapter, when the caller may read its content. */
    private static JsonObject readableChapter(DataStore store, ApiRequest request, String guid) {
        JsonObject chapter = visibleChapter(store, request, guid);
        if (price(chapter) <= 0 || isPublisher(store, request, chapter)) {
            return chapter;
        }
        JsonObject user = store.requireUser(request);
        String entry = Json.string(user, "user_id") + ":" + guid;
        if (store.find("purchases", "entry_id", entry) == null) {
            throw new ApiException(NOT_PURCHASED, "chapter not purchased");
        }
        return chapter;
    }

    private static boolean isPublisher(DataStore store, ApiRequest request, JsonObject chapter) {
        JsonObject user = store.userOfSession(request.token());
        String publisher = publisherOf(store, chapter);
        return user != null && publisher != null && publisher.equals(Json.string(user, "user_id"));
    }

    private static String publisherOf(DataStore store, JsonObject chapter) {
        JsonObject article = store.find("articles", "article_guid", Json.string(chapter, "article_guid"));
        return article == null ? null : Json.string(article, "user_id_publisher");
    }

    private static double price(JsonObject chapter) {
        JsonElement price = chapter.get("baht_price");
        return price == null || price.isJsonNull() ? 0 : price.getAsDouble();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
