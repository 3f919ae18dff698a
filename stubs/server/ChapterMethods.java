package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chapter management API: a writer's chapter list of one work, its order, prices, publishing
 * status, scheduled releases and deletion. Only the publisher of a chapter's work may change it.
 */
final class ChapterMethods {

    private ChapterMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "publisherGetChapterListWithRange", ChapterMethods::chapterList);
        dispatcher.register("Article", "publisherSetSortChapterOrder", ChapterMethods::sortChapters);
        dispatcher.register("Article", "publisherEditChapterPriceList", ChapterMethods::editPrices);
        dispatcher.register("Article", "publisherChangeManyChapterStatus", ChapterMethods::changeStatus);
        dispatcher.register("Article", "publisherSetChapterReleaseScheduleList", ChapterMethods::scheduleRelease);
        dispatcher.register("Article", "publisherCancelChapterReleaseScheduleList", ChapterMethods::cancelRelease);
        dispatcher.register("Article", "publisherDeleteChapter", ChapterMethods::deleteChapters);
        dispatcher.register("Article", "publisherMoveChapterToMasterAndPublish", ChapterMethods::moveToMasterAndPublish);
        dispatcher.register("Article", "publisherGetChapterInfo", ChapterMethods::chapterInfo);
    }

    /**
     * The chapters of article_guid, drafts included, ordered by chapter_order ("desc" in sort
     * reverses it); range_start and range_end (1-based, inclusive) cut out a page unless is_all
     * is 1.
     */
    private static JsonElement chapterList(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String articleGuid = request.requireString("article_guid");
        JsonObject article = requireOwnArticle(store, user, articleGuid);
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonObject chapter : store.list("chapters")) {
            if (articleGuid.equals(Json.string(chapter, "article_guid"))) {
                chapter.addProperty("article_name", Json.string(article, "article_name"));
                chapter.addProperty("user_id_publisher", Json.string(article, "user_id_publisher"));
                chapter.remove("content");
                chapters.add(chapter);
            }
        }
        boolean descending = "desc".equalsIgnoreCase(request.string("sort"));
        chapters.sort((a, b) -> {
            int order = Integer.compare(Json.integer(a, "chapter_order", 0), Json.integer(b, "chapter_order", 0));
            return descending ? -order : order;
        });
        List<JsonObject> page = chapters;
        if (request.integer("is_all", 0) != 1) {
            int start = Math.max(1, request.integer("range_start", 1));
            int end = Math.min(chapters.size(), request.integer("range_end", chapters.size()));
            page = start > end ? new ArrayList<>() : new ArrayList<>(chapters.subList(start - 1, end));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", chapters.size());
        reply.add("chapter_list", Json.toArray(page));
        return reply;
    }

    /**
     * The publisher's view of one of their chapters, whatever its status: what the editor needs
     * before it opens (titles, status, word count, whether it is shared).
     */
    private static JsonElement chapterInfo(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject chapter = requireOwnChapter(store, user, request.requireString("chapter_guid"));
        JsonObject article = store.find("articles", "article_guid", Json.string(chapter, "article_guid"));
        JsonObject reply = new JsonObject();
        reply.addProperty("chapter_guid", Json.string(chapter, "chapter_guid"));
        reply.addProperty("article_guid", Json.string(chapter, "article_guid"));
        reply.addProperty("article_name", Json.string(article, "article_name"));
        reply.addProperty("article_species", Json.string(article, "article_species"));
        reply.addProperty("author_name", Json.string(article, "author_name"));
        reply.addProperty("user_id_publisher", Json.string(article, "user_id_publisher"));
        reply.addProperty("chapter_title", Json.string(chapter, "chapter_title"));
        reply.addProperty("chapter_subtitle", Json.string(chapter, "chapter_subtitle"));
        reply.addProperty("chapter_order", Json.integer(chapter, "chapter_order", 0));
        reply.add("baht_price", chapter.get("baht_price"));
        reply.addProperty("status", Json.integer(chapter, "status", 0));
        reply.addProperty("word_count", Json.integer(chapter, "word_count", 0));
        reply.addProperty("is_collaboration", Json.integer(chapter, "is_collaboration", 0));
        reply.addProperty("edit_date", Json.string(chapter, "edit_date"));
        reply.addProperty("content_edit_date", Json.string(chapter, "edit_date"));
        return reply;
    }

    /** Sets chapter_order of each chapter named in chapter_list. */
    private static JsonElement sortChapters(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        for (JsonElement element : Json.array(request.body(), "chapter_list")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject chapter = requireOwnChapter(store, user, Json.string(entry, "chapter_guid"));
            chapter.addProperty("chapter_order", Json.integer(entry, "sort_chapter_order", 0));
            save(store, chapter);
        }
        return null;
    }

    /**
     * Sets baht_price of every chapter in chapter_guid_list; a schedule_baht_price with its start
     * and end replaces the price for that period, and without one any earlier schedule is dropped.
     */
    private static JsonElement editPrices(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject body = request.body();
        for (JsonObject chapter : ownChapters(store, user, request)) {
            if (body.has("baht_price") && !body.get("baht_price").isJsonNull()) {
                chapter.add("baht_price", body.get("baht_price"));
            }
            if (body.has("schedule_baht_price") && !body.get("schedule_baht_price").isJsonNull()) {
                chapter.add("schedule_baht_price", body.get("schedule_baht_price"));
                chapter.addProperty("schedule_start_datetime", Json.string(body, "schedule_start_datetime"));
                chapter.addProperty("schedule_end_datetime", Json.string(body, "schedule_end_datetime"));
            } else {
                chapter.remove("schedule_baht_price");
                chapter.remove("schedule_start_datetime");
                chapter.remove("schedule_end_datetime");
            }
            chapter.addProperty("edit_date", Json.now());
            save(store, chapter);
        }
        return null;
    }

    /**
     * Sets status of every chapter in chapter_guid_list. Publishing (1) stamps the first publish
     * date once and clears any scheduled release.
     */
    private static JsonElement changeStatus(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        int status = request.integer("status", -1);
        if (status < 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "status is required");
        }
        for (JsonObject chapter : ownChapters(store, user, request)) {
            chapter.addProperty("status", status);
            if (status == 1) {
                if (Json.string(chapter, "first_published_date") == null) {
                    chapter.addProperty("first_published_date", Json.now());
                }
                chapter.remove("release_date");
            }
            chapter.addProperty("edit_date", Json.now());
            save(store, chapter);
        }
        return null;
    }

    /**
     * Publishes every chapter in chapter_guid_list with its last saved draft (its "content", which
     * publisherEditArticleContentAsDraft writes) as the published text: the status becomes
     * published (1), the first publish date is stamped once and any scheduled release is dropped.
     * Replies with the chapters published.
     */
    private static JsonElement moveToMasterAndPublish(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonArray published = new JsonArray();
        for (JsonObject chapter : ownChapters(store, user, request)) {
            chapter.addProperty("status", 1);
            if (Json.string(chapter, "first_published_date") == null) {
                chapter.addProperty("first_published_date", Json.now());
            }
            chapter.remove("release_date");
            chapter.addProperty("edit_date", Json.now());
            save(store, chapter);
            published.add(Json.string(chapter, "chapter_guid"));
        }
        JsonObject reply = new JsonObject();
        reply.add("chapter_guid_list", published);
        return reply;
    }

    /**
     * Gives each chapter of chapter_list its release_datetime and is_notify_follower (whether its
     * followers are told when it comes out). A release time
     * that has already come ("publish now" sends the present moment) publishes the chapter at once.
     */
    private static JsonElement scheduleRelease(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonArray list = Json.array(request.body(), "chapter_list");
        if (list.size() == 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "chapter_list is empty");
        }
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            String releaseDate = Json.string(entry, "release_datetime");
            if (releaseDate == null) {
                throw new ApiException(ApiException.BAD_REQUEST, "release_datetime is required");
            }
            JsonObject chapter = requireOwnChapter(store, user, Json.string(entry, "chapter_guid"));
            chapter.addProperty("is_notify_follower", Json.integer(entry, "is_notify_follower", 0));
            if (releaseDate.compareTo(Json.now()) <= 0) {
                chapter.addProperty("status", 1);
                if (Json.string(chapter, "first_published_date") == null) {
                    chapter.addProperty("first_published_date", releaseDate);
                }
                chapter.remove("release_date");
            } else {
                chapter.addProperty("release_date", releaseDate);
            }
            save(store, chapter);
        }
        return new JsonObject();
    }

    /** Drops the scheduled release of every chapter in chapter_guid_list. */
    private static JsonElement cancelRelease(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        for (JsonObject chapter : ownChapters(store, user, request)) {
            chapter.remove("release_date");
            chapter.remove("is_notify_follower");
            save(store, chapter);
        }
        return null;
    }

    /** Removes every chapter in chapter_guid_list. */
    private static JsonElement deleteChapters(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        Set<String> doomed = new HashSet<>();
        for (JsonObject chapter : ownChapters(store, user, request)) {
            doomed.add(Json.string(chapter, "chapter_guid"));
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject chapter : store.list("chapters")) {
            if (!doomed.contains(Json.string(chapter, "chapter_guid"))) {
                kept.add(chapter);
            }
        }
        store.replaceList("chapters", kept);
        return null;
    }

    private static List<JsonObject> ownChapters(DataStore store, JsonObject user, ApiRequest request) {
        JsonArray guids = Json.array(request.body(), "chapter_guid_list");
        if (guids.size() == 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "chapter_guid_list is empty");
        }
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement guid : guids) {
            chapters.add(requireOwnChapter(store, user, guid.getAsString()));
        }
        return chapters;
    }

    private static JsonObject requireOwnChapter(DataStore store, JsonObject user, String chapterGuid) {
        JsonObject chapter = store.find("chapters", "chapter_guid", chapterGuid);
        if (chapter == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no chapter " + chapterGuid);
        }
        requireOwnArticle(store, user, Json.string(chapter, "article_guid"));
        return chapter;
    }

    private static JsonObject requireOwnArticle(DataStore store, JsonObject user, String articleGuid) {
        JsonObject article = store.find("articles", "article_guid", articleGuid);
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no article " + articleGuid);
        }
        if (!Json.string(user, "user_id").equals(Json.string(article, "user_id_publisher"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not the publisher of " + articleGuid);
        }
        return article;
    }

    private static void save(DataStore store, JsonObject chapter) {
        store.put("chapters", "chapter_guid", chapter);
    }
}
