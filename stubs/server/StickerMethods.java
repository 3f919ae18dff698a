package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stickers: the data file lists each sticker ("stickers", with its id, picture and the id and name
 * of the set it belongs to); userSearchSticker answers them grouped into their sets, in the order
 * the file lists them, for a signed-in user.
 */
final class StickerMethods {

    private StickerMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Sticker", "userSearchSticker", StickerMethods::searchSticker);
    }

    /** Every sticker set with its stickers. */
    private static JsonElement searchSticker(ApiRequest request, DataStore store) {
        store.requireUser(request);
        Map<Integer, JsonObject> sets = new LinkedHashMap<>();
        List<JsonObject> stickers = store.list("stickers");
        for (JsonObject sticker : stickers) {
            int setId = Json.integer(sticker, "sticker_set_id", 0);
            JsonObject set = sets.get(setId);
            if (set == null) {
                set = new JsonObject();
                set.addProperty("sticker_set_id", setId);
                set.addProperty("sticker_set_name", Json.string(sticker, "sticker_set_name"));
                set.addProperty("icon_url", Json.string(sticker, "image_url"));
                set.add("sticker_list", new JsonArray());
                sets.put(setId, set);
            }
            JsonObject item = new JsonObject();
            item.addProperty("sticker_id", Json.integer(sticker, "sticker_id", 0));
            item.addProperty("image_url", Json.string(sticker, "image_url"));
            set.getAsJsonArray("sticker_list").add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("sticker_set_list", new JsonArray());
        for (JsonObject set : sets.values()) reply.getAsJsonArray("sticker_set_list").add(set);
        return reply;
    }
}
