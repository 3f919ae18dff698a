package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Store API: the app's update notice, and purchases and donations, which are never paid here: a
 * request makes an order that stays unpaid, confirming it answers unpaid, and gift codes are
 * refused.
 */
final class StoreMethods {

    /** A payment that did not go through. */
    static final int NOT_PAID = 20;

    private StoreMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Store", "userGetCustomApp", (request, store) -> store.object("custom_app"));
        dispatcher.register("Store", "userRequestBuyProductViaMebCoin", StoreMethods::newOrder);
        dispatcher.register("Store", "userRequestBuyProductViaMebCoinInApp", StoreMethods::newOrder);
        dispatcher.register("Store", "userRequestDonateViaMebCoin", StoreMethods::newOrder);
        dispatcher.register("Store", "userRequestDonateViaMebCoinInApp", StoreMethods::newOrder);
        dispatcher.register("Store", "userConfirmPaymentViaMebCoinInApp", StoreMethods::confirm);
        dispatcher.register("Store", "userRequestDonateViaGiftCode", (request, store) -> {
            store.requireUser(request);
            throw new ApiException(NOT_PAID, "gift code not accepted");
        });
    }

    /**
     * An unpaid order of the signed-in user for what the request names.
     */
    private static JsonElement newOrder(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "o-" + UUID.randomUUID());
        order.addProperty("user_id", Json.string(user, "user_id"));
        order.addProperty("method", request.method());
        order.add("request", request.body().deepCopy());
        order.addProperty("is_paid", 0);
        order.addProperty("coin_amount", 0);
        store.put("orders", "order_id", order);
        JsonObject reply = new JsonObject();
        reply.addProperty("order_id", Json.string(order, "order_id"));
        reply.addProperty("coin_amount", 0);
        reply.addProperty("is_paid", 0);
        return reply;
    }

    /**
     * Confirming an order of the user answers that it is not paid.
     */
    private static JsonElement confirm(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject order = store.find("orders", "order_id", request.requireString("order_id"));
        if (order == null || !Json.string(user, "user_id").equals(Json.string(order, "user_id"))) {
            throw new ApiException(ApiException.NOT_FOUND, "no such order");
        }
        throw new ApiException(NOT_PAID, "payment not received");
    }
}
