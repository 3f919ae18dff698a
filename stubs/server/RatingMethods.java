package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Ratings of an article.
 * My: userGetRatingInfo (a cached GET whose reply is the data alone) gives the rating event of the
 * data file's "rating_info": its dates, its icons and the kinds of rating to choose from.
 * Comment: userAddRatingArticle keeps the caller's rating of an article as a "ratings" row (one per
 * user and article, a later rating replaces it) and answers the article's rating count;
 * userAddRating, which the end-of-last-chapter screen sends with no kind named, keeps the rating
 * event's default kind, the first (its love icon), the same way;
 * userGetRatingArticle answers that count and the caller's own rating, if any.
 */
final class RatingMethods {

    private RatingMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.registerBare("My", "userGetRatingInfo", RatingMethods::ratingInfo);
        dispatcher.register("Comment", "userAddRatingArticle", RatingMethods::addRating);
        dispatcher.register("Comment", "userAddRating", RatingMethods::addRating);
        dispatcher.register("Comment", "userGetRatingArticle", RatingMethods::getRating);
    }

    private static JsonElement ratingInfo(ApiRequest request, DataStore store) {
        return store.object("rating_info");
    }

    private static JsonElement addRating(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String article = request.requireString("article_guid");
        if (store.find("articles", "article_guid", article) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such article");
        }
        int ratingId = request.integer("rating_id", "userAddRating".equals(request.method()) ? 1 : 0);
        int kinds = Json.array(store.object("rating_info"), "item_list").size();
        if (ratingId < 1 || ratingId > kinds) throw new ApiException(ApiException.BAD_REQUEST, "unknown rating");
        String userId = Json.string(user, "user_id");
        JsonObject row = new JsonObject();
        row.addProperty("rating_key", userId + ":" + article);
        row.addProperty("user_id", userId);
        row.addProperty("article_guid", article);
        row.addProperty("rating_id", ratingId);
        row.addProperty("create_date", Json.now());
        store.put("ratings", "rating_key", row);
        return reply(store, article, ratingId);
    }

    private static JsonElement getRating(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String article = request.requireString("article_guid");
        JsonObject own = store.find("ratings", "rating_key", Json.string(user, "user_id") + ":" + article);
        return reply(store, article, own == null ? 0 : Json.integer(own, "rating_id", 0));
    }

    /** The article's number of ratings and the rating named. */
    private static JsonObject reply(DataStore store, String article, int ratingId) {
        int count = 0;
        for (JsonObject row : store.list("ratings")) {
            if (article.equals(Json.string(row, "article_guid"))) count++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("rating_count", count);
        data.addProperty("rating_id", ratingId);
        return data;
    }
}
