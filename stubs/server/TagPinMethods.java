package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * My: the tags a reader pinned on the store's category pages. userGetMyTag and userGetMyFantag
 * answer the signed-in user's pins (tag_list, fantag_list); userEditMyTag and userEditMyFantag
 * replace them with the list sent. Pins are kept per user and kind in "pinned_tags".
 */
final class TagPinMethods {

    private TagPinMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("My", "userGetMyTag", (request, store) -> pins(request, store, "tag_list"));
        dispatcher.register("My", "userGetMyFantag", (request, store) -> pins(request, store, "fantag_list"));
        dispatcher.register("My", "userEditMyTag", (request, store) -> edit(request, store, "tag_list"));
        dispatcher.register("My", "userEditMyFantag", (request, store) -> edit(request, store, "fantag_list"));
    }

    private static String entryId(ApiRequest request, DataStore store, String kind) {
        return Json.string(store.requireUser(request), "user_id") + ":" + kind;
    }

    private static JsonElement pins(ApiRequest request, DataStore store, String kind) {
        JsonObject entry = store.find("pinned_tags", "entry_id", entryId(request, store, kind));
        JsonObject reply = new JsonObject();
        reply.add(kind, entry == null ? new JsonArray() : Json.array(entry, kind));
        return reply;
    }

    private static JsonElement edit(ApiRequest request, DataStore store, String kind) {
        JsonObject entry = new JsonObject();
        entry.addProperty("entry_id", entryId(request, store, kind));
        entry.add(kind, Json.array(request.body(), kind));
        store.put("pinned_tags", "entry_id", entry);
        return new JsonPrimitive(true);
    }
}
