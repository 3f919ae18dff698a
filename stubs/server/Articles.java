package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles as the API lists them: the stored article with the counts computed from the other
 * collections (published chapters).
 */
final class Articles {

    private Articles() {
    }

    /**
     * The published articles of a store page: ORIGINAL (original works that are not cartoons),
     * FANFIC (fan fiction, of one kind when species is given), CARTOON, or every one for any other
     * page type.
     */
    static List<JsonObject> published(DataStore store, String pageType, String species) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject article : store.list("articles")) {
            if (!Json.flag(article, "is_published")) continue;
            String articleSpecies = Json.string(article, "article_species");
            boolean fanfic = Json.flag(article, "is_fanfic");
            boolean cartoon = "CARTOON".equals(articleSpecies);
            if ("ORIGINAL".equalsIgnoreCase(pageType) && (fanfic || cartoon)) continue;
            if ("FANFIC".equalsIgnoreCase(pageType) && !fanfic) continue;
            if ("CARTOON".equalsIgnoreCase(pageType) && !cartoon) continue;
            if (species != null && !species.isEmpty() && !species.equalsIgnoreCase(articleSpecies)) continue;
            result.add(withCounts(store, article));
        }
        return result;
    }

    /**
     * The article with chapter_count set to its published chapters.
     */
    static JsonObject withCounts(DataStore store, JsonObject article) {
        String guid = Json.string(article, "article_guid");
        int chapters = 0;
        for (JsonObject chapter : store.list("chapters")) {
            if (guid != null && guid.equals(Json.string(chapter, "article_guid"))
                    && Json.integer(chapter, "status", 0) == 1) {
                chapters++;
            }
        }
        JsonObject copy = article.deepCopy();
        copy.addProperty("chapter_count", chapters);
        return copy;
    }
}
