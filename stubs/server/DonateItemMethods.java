package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Donation items: the gifts a reader can give a writer, as the data file lists them
 * ("donate_items", each with its id, names, price in coins and picture), cheapest first. Giving
 * one is StoreMethods' order, which stays unpaid.
 */
final class DonateItemMethods {

    private DonateItemMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Store", "userGetDonateItems", DonateItemMethods::donateItems);
    }

    /** Every donation item on offer; no session is needed to see them. */
    private static JsonElement donateItems(ApiRequest request, DataStore store) {
        List<JsonObject> items = store.list("donate_items");
        items.sort((a, b) -> Integer.compare(Json.integer(a, "coin_price", 0), Json.integer(b, "coin_price", 0)));
        JsonObject reply = new JsonObject();
        reply.add("item_list", Json.toArray(items));
        return reply;
    }
}
