package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search filter API: the categories the filter sheet offers, those whose name contains the
 * keyword (every one when there is none).
 */
final class SearchFilterMethods {

    private SearchFilterMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "userSearchCategory", SearchFilterMethods::searchCategory);
    }

    private static JsonElement searchCategory(ApiRequest request, DataStore store) {
        String keyword = request.string("keyword");
        String typed = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : store.list("categories")) {
            String name = Json.string(category, "category_name");
            if (!typed.isEmpty() && (name == null || !name.toLowerCase(Locale.ROOT).contains(typed))) continue;
            found.add(category);
        }
        JsonObject reply = new JsonObject();
        reply.add("categoryList", Json.toArray(found));
        return reply;
    }
}
