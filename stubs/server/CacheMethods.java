package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Cache API: the store home feed. Its sections come from the data file's "store_home" layout (a
 * key, a title, what to sort by and an optional filter), one row per category follows, and each is
 * filled from the published articles of the page asked for.
 */
final class CacheMethods {

    private CacheMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Cache", "userListLnwTopPageItems", CacheMethods::topPageItems);
    }

    private static JsonElement topPageItems(ApiRequest request, DataStore store) {
        String pageType = request.string("page_type");
        String species = request.string("article_species");
        JsonObject layout = store.object("store_home");
        int pageSize = request.integer("page_size", Json.integer(layout, "page_size", 10));
        List<JsonObject> articles = Articles.published(store, pageType, species);

        JsonArray sections = new JsonArray();
        for (JsonElement element : Json.array(layout, "sections")) {
            JsonObject sectionLayout = element.getAsJsonObject();
            String filter = Json.string(sectionLayout, "filter");
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject article : articles) {
                if (filter == null || Json.flag(article, filter)) {
                    chosen.add(article);
                }
            }
            chosen.sort(order(Json.string(sectionLayout, "sort")));
            sections.add(section(Json.string(sectionLayout, "key"), Json.string(sectionLayout, "title"),
                    "article_list", null, chosen, pageSize));
        }
        for (JsonObject category : store.list("categories")) {
            int categoryId = Json.integer(category, "category_id", -1);
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject article : articles) {
                if (Json.integer(article, "category_id", -2) == categoryId) {
                    chosen.add(article);
                }
            }
            if (chosen.isEmpty()) continue;
            chosen.sort(order("view_count"));
            sections.add(section("category_" + categoryId, Json.string(category, "category_name"),
                    "category", categoryId, chosen, pageSize));
        }
        JsonObject reply = new JsonObject();
        reply.add("section_list", sections);
        return reply;
    }

    private static JsonObject section(String key, String title, String type, Integer categoryId,
                                      List<JsonObject> articles, int pageSize) {
        JsonObject section = new JsonObject();
        section.addProperty("section_key", key);
        section.addProperty("section_title", title);
        section.addProperty("section_type", type);
        section.addProperty("category_id", categoryId);
        section.add("article_list", Json.toArray(articles.subList(0, Math.min(pageSize, articles.size()))));
        return section;
    }

    /**
     * Largest first: counts by value, dates as text (the data file's format sorts as text).
     */
    private static Comparator<JsonObject> order(String field) {
        if (field == null) {
            return (a, b) -> 0;
        }
        return (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            if (x == null || x.isJsonNull()) return y == null || y.isJsonNull() ? 0 : 1;
            if (y == null || y.isJsonNull()) return -1;
            if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(y.getAsDouble(), x.getAsDouble());
            }
            return y.getAsString().compareTo(x.getAsString());
        };
    }
}
