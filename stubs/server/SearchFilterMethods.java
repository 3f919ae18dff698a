package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter API: the categories the filter sheet and the novel editor offer, those of the
 * article_species asked for (every one when none is asked).
 */
final class SearchFilterMethods {

    private SearchFilterMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "userSearchCategory", SearchFilterMethods::searchCategory);
    }

    private static JsonElement searchCategory(ApiRequest request, DataStore store) {
        String species = request.string("article_species");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : store.list("categories")) {
            if (species != null && !species.equalsIgnoreCase(Json.string(category, "article_species"))) continue;
            found.add(category);
        }
        JsonObject reply = new JsonObject();
        reply.add("categoryList", Json.toArray(found));
        return reply;
    }
}
