package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Content drafts of the writing screens (the chat chapter editor): the writer sends the content
 * of a chapter (or of an article) and the characters that speak in it, each as Base64 of its
 * JSON, with the MD5 hex of the sent content. A chapter keeps the content as its "content" (a new
 * edition of it); an article keeps it as "draft_content". The characters join the article's
 * "characters", replacing those with the same character_id.
 */
final class ContentDraftMethods {

    private ContentDraftMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "publisherEditArticleContentAsDraft", ContentDraftMethods::saveContentDraft);
    }

    private static JsonElement saveContentDraft(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String guid = request.requireString("article_guid");
        String sentContent = request.string("content");
        String hash = request.string("content_hash");
        if (sentContent != null && hash != null && !hash.equalsIgnoreCase(md5(sentContent))) {
            throw new ApiException(ApiException.BAD_REQUEST, "content does not match its hash");
        }
        String content = sentContent == null ? null : fromBase64(sentContent);
        String characters = request.string("character_list_json");

        JsonObject chapter = store.find("chapters", "chapter_guid", guid);
        JsonObject article = store.find("articles", "article_guid",
                chapter == null ? guid : Json.string(chapter, "article_guid"));
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article or chapter " + guid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + guid);
        }
        if (chapter != null && content != null) {
            chapter.addProperty("content", content);
            chapter.addProperty("chapter_edition", Json.integer(chapter, "chapter_edition", 1) + 1);
            chapter.addProperty("edit_date", Json.now());
            store.put("chapters", "chapter_guid", chapter);
        } else if (chapter == null && content != null) {
            article.addProperty("draft_content", content);
        }
        if (characters != null && !characters.isEmpty()) {
            mergeCharacters(article, JsonParser.parseString(fromBase64(characters)));
        }
        article.addProperty("edit_date", Json.now());
        store.put("articles", "article_guid", article);
        return JsonNull.INSTANCE;
    }

    /** Sent characters replace the article's characters of the same character_id; others are added. */
    private static void mergeCharacters(JsonObject article, JsonElement sent) {
        if (!sent.isJsonArray()) {
            throw new ApiException(ApiException.BAD_REQUEST, "character_list_json is not a list");
        }
        JsonArray kept = article.has("characters") && article.get("characters").isJsonArray()
                ? article.getAsJsonArray("characters") : new JsonArray();
        for (JsonElement element : sent.getAsJsonArray()) {
            JsonObject character = element.getAsJsonObject();
            String id = Json.string(character, "character_id");
            boolean replaced = false;
            for (int i = 0; i < kept.size(); i++) {
                if (id != null && id.equals(Json.string(kept.get(i).getAsJsonObject(), "character_id"))) {
                    kept.set(i, character);
                    replaced = true;
                }
            }
            if (!replaced) {
                kept.add(character);
            }
        }
        article.add("characters", kept);
    }

    private static String fromBase64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiException(ApiException.BAD_REQUEST, "not Base64");
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
