package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Search API: articles matched by text (name, author, synopsis, tag or all of them, exactly or as
 * a part), tag ids, category, fan-fiction flag, kind, ended flag and chapter count, sorted by the
 * asked order; suggestions of article names and tag names that contain the typed text.
 */
final class SearchMethods {

    private SearchMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Search", "userSearchArticlesBySearchService", SearchMethods::searchArticles);
        dispatcher.register("Search", "userSearchArticlesAutoCompleteBySearchService", SearchMethods::autoCompleteArticles);
        dispatcher.register("Search", "userSearchTagNameAutoCompleteBySearchService", SearchMethods::autoCompleteTags);
    }

    /**
     * One page of published articles matching every given condition. An empty or missing field
     * adds no condition.
     */
    private static JsonElement searchArticles(ApiRequest request, DataStore store) {
        boolean exact = "1".equals(request.string("exact_search"));
        String name = lower(request.string("article_name"));
        String author = lower(request.string("author_name"));
        String synopsis = lower(request.string("article_synopsis"));
        String publisher = lower(request.string("publisher_name"));
        String tagName = lower(request.string("tag_name"));
        String categoryName = lower(request.string("category_name"));
        String categoryId = request.string("category_id");
        String species = request.string("article_species");
        String articleType = request.string("article_type");
        String fanfic = request.string("is_fanfiction");
        String ended = request.string("is_end");
        String moreThanOne = request.string("more_than_one_chapter");
        Set<String> excludedSpecies = stringSet(request.body(), "excluded_article_species");
        Set<Integer> tagIds = intSet(request.body(), "tag_id_list");
        Set<String> categoryIds = stringSet(request.body(), "category_id_list");
        int page = Math.max(1, request.integer("page_no", 1));
        int perPage = Math.max(1, request.integer("result_per_page", 20));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : Articles.published(store, null, null)) {
            String articleSpecies = Json.string(article, "article_species");
            if (!empty(species) && !species.equalsIgnoreCase(articleSpecies)) continue;
            if (articleSpecies != null && excludedSpecies.contains(articleSpecies)) continue;
            if (!empty(articleType) && !articleType.equalsIgnoreCase(Json.string(article, "article_type"))) continue;
            if (!empty(fanfic) && Json.flag(article, "is_fanfic") != "1".equals(fanfic)) continue;
            if (!empty(ended) && Json.flag(article, "is_end") != "1".equals(ended)) continue;
            if (!empty(categoryId) && !categoryId.equals(String.valueOf(Json.integer(article, "category_id", -1)))) continue;
            if (!categoryIds.isEmpty() && !categoryIds.contains(String.valueOf(Json.integer(article, "category_id", -1)))) continue;
            if (!empty(moreThanOne)
                    && ("1".equals(moreThanOne) != (Json.integer(article, "chapter_count", 0) > 1))) continue;
            if (!tagIds.isEmpty() && !tagIdsOf(article).containsAll(tagIds)) continue;
            if (!matchesText(article, name, author, synopsis, publisher, tagName, categoryName, exact)) continue;
            found.add(article);
        }
        found.sort(order(request.string("sort_by"), request.string("sort_type")));

        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("article_list", Json.toArray(page(found, page, perPage)));
        return reply;
    }

    /** Names of published articles containing the keyword, of one kind when asked. */
    private static JsonElement autoCompleteArticles(ApiRequest request, DataStore store) {
        String keyword = lower(request.string("keyword"));
        String species = request.string("article_species");
        Set<String> names = new LinkedHashSet<>();
        if (!empty(keyword)) {
            for (JsonObject article : Articles.published(store, null, species)) {
                String name = Json.string(article, "article_name");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(keyword)) names.add(name);
            }
        }
        JsonArray list = new JsonArray();
        for (String name : names) list.add(name);
        JsonObject reply = new JsonObject();
        reply.add("keyword_list", list);
        return reply;
    }

    /** Tags whose names contain the typed text, those starting with it first. */
    private static JsonElement autoCompleteTags(ApiRequest request, DataStore store) {
        String typed = lower(request.string("tag_name"));
        int limit = Math.max(1, request.integer("result_per_page", 20));
        List<JsonObject> found = new ArrayList<>();
        if (!empty(typed)) {
            for (JsonObject tag : store.list("tags")) {
                String name = Json.string(tag, "tag_name");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(typed)) found.add(tag);
            }
        }
        found.sort(Comparator.comparing((JsonObject t) ->
                !Json.string(t, "tag_name").toLowerCase(Locale.ROOT).startsWith(typed)));
        JsonObject reply = new JsonObject();
        reply.add("tag_list", Json.toArray(page(found, 1, limit)));
        return reply;
    }

    /**
     * Whether every given text matches its field. With all fields set to the same text (the "all"
     * search) one matching field is enough.
     */
    private static boolean matchesText(JsonObject article, String name, String author, String synopsis,
                                       String publisher, String tagName, String categoryName, boolean exact) {
        List<Boolean> results = new ArrayList<>();
        Set<String> texts = new HashSet<>();
        if (!empty(name)) { results.add(matches(Json.string(article, "article_name"), name, exact)); texts.add(name); }
        if (!empty(author)) { results.add(matches(Json.string(article, "author_name"), author, exact)); texts.add(author); }
        if (!empty(synopsis)) { results.add(matches(Json.string(article, "article_synopsis"), synopsis, exact)); texts.add(synopsis); }
        if (!empty(publisher)) { results.add(matches(Json.string(article, "publisher_name"), publisher, exact)); texts.add(publisher); }
        if (!empty(categoryName)) { results.add(matches(Json.string(article, "category_name"), categoryName, exact)); texts.add(categoryName); }
        if (!empty(tagName)) {
            boolean any = false;
            for (JsonElement tag : Json.array(article, "tag_list")) {
                if (tag.isJsonObject() && matches(Json.string(tag.getAsJsonObject(), "tag_name"), tagName, exact)) any = true;
            }
            results.add(any);
            texts.add(tagName);
        }
        if (results.isEmpty()) return true;
        boolean sameText = texts.size() == 1 && results.size() > 1;
        return sameText ? results.contains(Boolean.TRUE) : !results.contains(Boolean.FALSE);
    }

    private static boolean matches(String value, String text, boolean exact) {
        if (value == null) return false;
        String lowered = value.toLowerCase(Locale.ROOT);
        return exact ? lowered.equals(text) : lowered.contains(text);
    }

    /**
     * The order of a sort_by key: article name A-Z, or most viewed, most rated, newest first
     * published, newest edited first; sort_type "asc" turns a numeric or date order around.
     */
    private static Comparator<JsonObject> order(String sortBy, String sortType) {
        Comparator<JsonObject> comparator;
        if ("view_count".equals(sortBy)) {
            comparator = Comparator.comparingInt((JsonObject o) -> Json.integer(o, "view_count", 0)).reversed();
        } else if ("rating_count".equals(sortBy)) {
            comparator = Comparator.comparingInt((JsonObject o) -> Json.integer(o, "rating_count", 0)).reversed();
        } else if ("first_published".equals(sortBy)) {
            comparator = Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, "first_published_date"))).reversed();
        } else if ("edit_date".equals(sortBy)) {
            comparator = Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, "edit_date"))).reversed();
        } else {
            return Comparator.comparing((JsonObject o) -> nullToEmpty(Json.string(o, "article_name")).toLowerCase(Locale.ROOT));
        }
        return "asc".equalsIgnoreCase(sortType) ? comparator.reversed() : comparator;
    }

    private static Set<Integer> tagIdsOf(JsonObject article) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement tag : Json.array(article, "tag_list")) {
            if (tag.isJsonObject()) ids.add(Json.integer(tag.getAsJsonObject(), "tag_id", -1));
        }
        return ids;
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        return new ArrayList<>(all.subList(from, to));
    }

    private static Set<Integer> intSet(JsonObject body, String name) {
        Set<Integer> result = new HashSet<>();
        for (JsonElement element : Json.array(body, name)) {
            if (element.isJsonPrimitive()) result.add(element.getAsInt());
        }
        return result;
    }

    private static Set<String> stringSet(JsonObject body, String name) {
        Set<String> result = new HashSet<>();
        for (JsonElement element : Json.array(body, name)) {
            if (element.isJsonPrimitive()) result.add(element.getAsString());
        }
        return result;
    }

    private static String lower(String value) {
        return value == null ? null : value.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
