package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner API: the banners running now for a place (banner_type_key), page (app_page), article kind
 * and app, as the query asks; parameters left out do not filter.
 */
final class BannerMethods {

    private BannerMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Banner", "userSearchBanner", BannerMethods::search);
    }

    private static JsonElement search(ApiRequest request, DataStore store) {
        String typeKey = request.string("banner_type_key");
        String appPage = request.string("app_page");
        String species = request.string("article_species");
        String appId = request.string("app_id");
        String now = Json.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject banner : store.list("banners")) {
            if (!Json.flag(banner, "enable")) continue;
            String start = Json.string(banner, "start_date");
            String end = Json.string(banner, "end_date");
            if (start != null && start.compareTo(now) > 0) continue;
            if (end != null && end.compareTo(now) < 0) continue;
            if (typeKey != null && !hasValue(Json.array(banner, "banner_type_list"), "banner_type_key", typeKey)) continue;
            if (appId != null && Json.array(banner, "app_id_list").size() > 0
                    && !hasValue(Json.array(banner, "app_id_list"), "app_id", appId)) continue;
            if (appPage != null && banner.has("app_page") && !appPage.equals(Json.string(banner, "app_page"))) continue;
            if (species != null && banner.has("article_species") && !species.equals(Json.string(banner, "article_species"))) continue;
            found.add(banner);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.add("banner_list", Json.toArray(found));
        return reply;
    }

    private static boolean hasValue(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if (element.isJsonObject() && value.equals(Json.string(element.getAsJsonObject(), field))) {
                return true;
            }
        }
        return false;
    }
}
