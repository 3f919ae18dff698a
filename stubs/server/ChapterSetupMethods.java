package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chapter set-up of the writing screens: a writer creates a bare chapter of their novel (a draft,
 * appended after the novel's last chapter), then fills in its titles, comment settings and cover.
 * Chapters live in "chapters".
 */
final class ChapterSetupMethods {

    private ChapterSetupMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "publisherCreateChapter", ChapterSetupMethods::createChapter);
        dispatcher.register("Article", "publisherEditChapter", ChapterSetupMethods::editChapter);
    }

    /**
     * A new draft chapter of the caller's article_guid, ordered after its last chapter. Only the
     * novel's publisher may add one.
     */
    private static JsonElement createChapter(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String articleGuid = request.requireString("article_guid");
        requirePublisher(store, user, articleGuid);
        int lastOrder = 0;
        int count = 0;
        for (JsonObject chapter : store.list("chapters")) {
            if (articleGuid.equals(Json.string(chapter, "article_guid"))) {
                lastOrder = Math.max(lastOrder, Json.integer(chapter, "chapter_order", 0));
                count++;
            }
        }
        String chapterGuid = articleGuid + "-new-" + (count + 1);
        while (store.find("chapters", "chapter_guid", chapterGuid) != null) {
            count++;
            chapterGuid = articleGuid + "-new-" + (count + 1);
        }
        JsonObject chapter = new JsonObject();
        chapter.addProperty("chapter_guid", chapterGuid);
        chapter.addProperty("article_guid", articleGuid);
        chapter.addProperty("chapter_order", lastOrder + 1);
        chapter.addProperty("chapter_title", "");
        chapter.addProperty("content_type", request.integer("content_type", 0));
        chapter.addProperty("is_collaboration", request.integer("is_collaboration", 0));
        chapter.addProperty("baht_price", 0);
        // 0: a draft, not yet published.
        chapter.addProperty("status", 0);
        chapter.addProperty("word_count", 0);
        chapter.addProperty("edit_date", now());
        chapter.addProperty("content", "");
        store.put("chapters", "chapter_guid", chapter);

        JsonObject reply = new JsonObject();
        reply.addProperty("chapter_guid", chapterGuid);
        reply.addProperty("chapter_order", lastOrder + 1);
        return reply;
    }

    /**
     * Sets the titles and comment settings of the caller's chapter_guid; a "chapter_image" part
     * becomes its cover.
     */
    private static JsonElement editChapter(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String chapterGuid = request.requireString("chapter_guid");
        JsonObject chapter = store.find("chapters", "chapter_guid", chapterGuid);
        if (chapter == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no chapter " + chapterGuid);
        }
        requirePublisher(store, user, Json.string(chapter, "article_guid"));
        String title = request.string("chapter_title");
        if (title != null) {
            chapter.addProperty("chapter_title", title);
        }
        chapter.addProperty("chapter_subtitle", request.string("chapter_subtitle"));
        chapter.addProperty("allow_comment", request.integer("allow_comment", 1));
        chapter.addProperty("allow_comment_sticker", request.integer("allow_comment_sticker", 1));
        chapter.addProperty("allow_anonymous_comment", request.integer("allow_anonymous_comment", 0));
        byte[] image = MultipartBodies.file(request.body(), "chapter_image");
        if (image != null && image.length > 0) {
            chapter.addProperty("chapter_image_size", image.length);
        }
        chapter.addProperty("edit_date", now());
        store.put("chapters", "chapter_guid", chapter);
        return null;
    }

    private static void requirePublisher(DataStore store, JsonObject user, String articleGuid) {
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + articleGuid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + articleGuid);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
