package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Comments and problem reports.
 * Comment: userGetComment pages the "comments" rows of an article (or one chapter of it) by date,
 * userGetUserComment pages the caller's own comments, newest first,
 * userAddComment and userAddReplyComment add rows and replies that later reads return,
 * userGetReplyComment lists a comment's replies, userDeleteComment removes the caller's own comment,
 * userEditComment and userEditReplyComment change the text of the caller's own comment or reply.
 * A comment added with a paragraph_index belongs to that paragraph of its chapter and to no page list:
 * Article: userGetReplyCommentParagraph pages a paragraph's comments (comment_id "-1" or none) or
 * the replies to one of them, as paragraph reply rows (reply_id, comment_id, reply_message, ...).
 * Comments travel in the app's comment record shape (comment_key, comment_message, ...).
 * ProblemReport: userSearchReportType lists the "report_types" of a target, userReportComment and
 * userReportArticle keep the report as a "problem_reports" row.
 * MebCoin: userSendGooglePurchaseDataToServer keeps the purchase as an unpaid order and refuses it.
 * (Coin donations are StoreMethods' orders, which stay unpaid.)
 */
final class CommentMethods {

    private CommentMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Comment", "userGetComment", CommentMethods::getComments);
        dispatcher.register("Comment", "userGetUserComment", CommentMethods::getUserComments);
        dispatcher.register("Comment", "userAddComment", CommentMethods::addComment);
        dispatcher.register("Comment", "userGetReplyComment", CommentMethods::getReplies);
        dispatcher.register("Comment", "userAddReplyComment", CommentMethods::addReply);
        dispatcher.register("Comment", "userDeleteComment", CommentMethods::deleteComment);
        dispatcher.register("Comment", "userEditComment", CommentMethods::editComment);
        dispatcher.register("Comment", "userEditReplyComment", CommentMethods::editReply);
        dispatcher.register("Article", "userGetReplyCommentParagraph", CommentMethods::getParagraphComments);
        dispatcher.register("ProblemReport", "userSearchReportType", CommentMethods::reportTypes);
        dispatcher.register("MebCoin", "userSendGooglePurchaseDataToServer", CommentMethods::storePurchase);
        dispatcher.register("ProblemReport", "userReportComment", CommentMethods::reportComment);
        dispatcher.register("ProblemReport", "userReportArticle", CommentMethods::reportArticle);
    }

    /** Comments of the article (and chapter, when given), sorted by "sort" (asc/desc), a page at a time. */
    private static JsonElement getComments(ApiRequest request, DataStore store) {
        String article = request.requireString("article_guid");
        String chapter = request.string("chapter_guid");
        boolean ascending = "asc".equalsIgnoreCase(request.string("sort"));
        int limit = request.integer("limit", 20);
        List<JsonObject> rows = commentsOf(store, article, chapter);
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Json.string(row, "create_date"))));
        if (!ascending) java.util.Collections.reverse(rows);

        JsonElement key = request.body().get("load_more_key");
        String lastId = key != null && key.isJsonObject() ? Json.string(key.getAsJsonObject(), "last_comment_id") : null;
        int start = 0;
        if (lastId != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (lastId.equals(Json.string(rows.get(i), "comment_id"))) start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        int end = Math.min(rows.size(), start + Math.max(limit, 1));
        List<JsonObject> all = commentsOf(store, article, null);
        for (int i = start; i < end; i++) page.add(toRecord(rows.get(i), all));
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("comment_list", page);
        if (end < rows.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("last_comment_id", Json.string(rows.get(end - 1), "comment_id"));
            next.addProperty("last_create_micro_time", Json.string(rows.get(end - 1), "create_date"));
            data.add("load_more_key", next);
        } else {
            data.add("load_more_key", JsonNull.INSTANCE);
        }
        return data;
    }

    /** The signed-in user's own comments, newest first, a page at a time, with their story's and chapter's names. */
    private static JsonElement getUserComments(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String userId = Json.string(user, "user_id");
        int limit = request.integer("limit", 20);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("comments")) {
            if (userId != null && userId.equals(Json.string(row, "user_id"))) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Json.string(row, "create_date"))).reversed());
        JsonElement key = request.body().get("load_more_key");
        String lastId = key != null && key.isJsonObject() ? Json.string(key.getAsJsonObject(), "last_comment_id") : null;
        int start = 0;
        if (lastId != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (lastId.equals(Json.string(rows.get(i), "comment_id"))) start = i + 1;
            }
        }
        int end = Math.min(rows.size(), start + Math.max(limit, 1));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject row = rows.get(i);
            JsonObject record = new JsonObject();
            record.addProperty("comment_key", Json.string(row, "comment_id"));
            record.addProperty("comment_message", Json.string(row, "comment_text"));
            record.addProperty("article_guid", Json.string(row, "article_guid"));
            JsonObject article = store.find("articles", "article_guid", Json.string(row, "article_guid"));
            record.addProperty("article_name", article == null ? null : Json.string(article, "article_name"));
            record.addProperty("chapter_guid", Json.string(row, "chapter_guid"));
            String chapterGuid = Json.string(row, "chapter_guid");
            JsonObject chapter = chapterGuid == null ? null : store.find("chapters", "chapter_guid", chapterGuid);
            record.addProperty("chapter_title", chapter == null ? null : Json.string(chapter, "chapter_title"));
            record.addProperty("display_name", Json.string(row, "display_name"));
            record.addProperty("create_date", Json.string(row, "create_date"));
            page.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("comment_list", page);
        if (end < rows.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("last_comment_id", Json.string(rows.get(end - 1), "comment_id"));
            next.addProperty("last_create_micro_time", Json.string(rows.get(end - 1), "create_date"));
            data.add("load_more_key", next);
        } else {
            data.add("load_more_key", JsonNull.INSTANCE);
        }
        return data;
    }

    private static JsonElement addComment(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String article = request.requireString("article_guid");
        String message = request.string("comment_message");
        if ((message == null || message.trim().isEmpty()) && request.string("sticker_id") == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "empty comment");
        }
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", "cm-" + (store.list("comments").size() + 1) + "-" + System.nanoTime());
        row.addProperty("article_guid", article);
        row.addProperty("chapter_guid", request.string("chapter_guid"));
        if (request.string("paragraph_index") != null) row.addProperty("paragraph_index", request.integer("paragraph_index", -1));
        row.addProperty("user_id", Json.string(user, "user_id"));
        row.addProperty("display_name", request.integer("is_anonymous", 0) == 1 ? "" : Json.string(user, "display_name"));
        row.addProperty("comment_text", message == null ? "" : message);
        row.addProperty("like_count", 0);
        row.addProperty("create_date", Json.now());
        row.add("reply_list", new JsonArray());
        store.put("comments", "comment_id", row);
        JsonObject data = new JsonObject();
        data.add("comment", toRecord(row, commentsOf(store, article, null)));
        return data;
    }

    private static JsonElement getReplies(ApiRequest request, DataStore store) {
        JsonObject comment = requireComment(store, request.requireString("comment_key"));
        JsonArray replies = Json.array(comment, "reply_list");
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonElement element : replies) {
            if (element.isJsonObject()) list.add(toReplyRecord(comment, element.getAsJsonObject(), ++order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("reply_list", list);
        return data;
    }

    private static JsonElement addReply(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject comment = requireComment(store, request.requireString("comment_key"));
        String message = request.string("reply_message");
        if (message == null || message.trim().isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "empty reply");
        }
        JsonObject comment2 = comment.deepCopy();
        JsonArray replies = Json.array(comment2, "reply_list");
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_id", "rp-" + System.nanoTime());
        reply.addProperty("user_id", Json.string(user, "user_id"));
        reply.addProperty("display_name", Json.string(user, "display_name"));
        reply.addProperty("reply_text", message);
        reply.addProperty("create_date", Json.now());
        replies.add(reply);
        comment2.add("reply_list", replies);
        store.put("comments", "comment_id", comment2);
        JsonObject data = new JsonObject();
        data.add("reply", toReplyRecord(comment2, reply, replies.size()));
        return data;
    }

    private static JsonElement deleteComment(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject comment = requireComment(store, request.requireString("comment_key"));
        if (!String.valueOf(Json.string(user, "user_id")).equals(Json.string(comment, "user_id"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not your comment");
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : store.list("comments")) {
            if (!Json.string(comment, "comment_id").equals(Json.string(row, "comment_id"))) kept.add(row);
        }
        store.replaceList("comments", kept);
        return JsonNull.INSTANCE;
    }

    /** The caller's own comment "comment_key" gets the text "comment_message". */
    private static JsonElement editComment(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject comment = requireComment(store, request.requireString("comment_key"));
        String message = request.string("comment_message");
        if (message == null || message.trim().isEmpty()) throw new ApiException(ApiException.BAD_REQUEST, "empty comment");
        if (!String.valueOf(Json.string(user, "user_id")).equals(Json.string(comment, "user_id"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "not your comment");
        }
        JsonObject comment2 = comment.deepCopy();
        comment2.addProperty("comment_text", message);
        comment2.addProperty("edit_date", Json.now());
        store.put("comments", "comment_id", comment2);
        return JsonNull.INSTANCE;
    }

    /** The caller's own reply "reply_key" (a reply id, in whichever comment holds it) gets the text "reply_message". */
    private static JsonElement editReply(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        String key = request.requireString("reply_key");
        String message = request.string("reply_message");
        if (message == null || message.trim().isEmpty()) throw new ApiException(ApiException.BAD_REQUEST, "empty reply");
        for (JsonObject row : store.list("comments")) {
            JsonObject comment2 = row.deepCopy();
            for (JsonElement element : Json.array(comment2, "reply_list")) {
                if (!element.isJsonObject() || !key.equals(Json.string(element.getAsJsonObject(), "reply_id"))) continue;
                JsonObject reply = element.getAsJsonObject();
                if (!String.valueOf(Json.string(user, "user_id")).equals(Json.string(reply, "user_id"))) {
                    throw new ApiException(ApiException.BAD_REQUEST, "not your reply");
                }
                reply.addProperty("reply_text", message);
                store.put("comments", "comment_id", comment2);
                return JsonNull.INSTANCE;
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "no such reply");
    }

    /** The report reasons for "report_target" (article or comment; comment when not given). */
    private static JsonElement reportTypes(ApiRequest request, DataStore store) {
        String target = request.string("report_target");
        if (target == null) target = "comment";
        JsonArray list = new JsonArray();
        for (JsonObject row : store.list("report_types")) {
            if (target.equals(Json.string(row, "report_target"))) {
                JsonObject type = new JsonObject();
                type.addProperty("report_type_id", Json.integer(row, "report_type_id", 0));
                type.addProperty("report_type_name", Json.string(row, "report_type_name"));
                list.add(type);
            }
        }
        JsonObject data = new JsonObject();
        data.add("report_type_list", list);
        return data;
    }

    private static JsonElement reportComment(ApiRequest request, DataStore store) {
        JsonObject report = newReport(request, store, "comment");
        report.addProperty("comment_id", request.string("comment_id"));
        report.addProperty("reply_id", request.string("reply_id"));
        store.put("problem_reports", "report_id", report);
        return JsonNull.INSTANCE;
    }

    private static JsonElement reportArticle(ApiRequest request, DataStore store) {
        JsonObject report = newReport(request, store, "article");
        report.addProperty("article_guid", request.requireString("article_guid"));
        report.addProperty("chapter_guid", request.string("chapter_guid"));
        store.put("problem_reports", "report_id", report);
        return JsonNull.INSTANCE;
    }

    /** A report row of the caller, with a reason known for the target. */
    private static JsonObject newReport(ApiRequest request, DataStore store, String target) {
        JsonObject user = store.requireUser(request);
        int typeId = request.integer("report_type_id", -1);
        boolean known = false;
        for (JsonObject row : store.list("report_types")) {
            known |= target.equals(Json.string(row, "report_target")) && Json.integer(row, "report_type_id", 0) == typeId;
        }
        if (!known) throw new ApiException(ApiException.BAD_REQUEST, "unknown report type");
        JsonObject report = new JsonObject();
        report.addProperty("report_id", "rep-" + (store.list("problem_reports").size() + 1));
        report.addProperty("user_id", Json.string(user, "user_id"));
        report.addProperty("report_target", target);
        report.addProperty("report_type_id", typeId);
        report.addProperty("detail", request.string("detail"));
        report.addProperty("create_date", Json.now());
        return report;
    }

    /**
     * A store purchase sent to be credited: no store payment reaches this server, so it is kept as
     * an unpaid "orders" row and refused as not paid; nothing is credited.
     */
    private static JsonElement storePurchase(ApiRequest request, DataStore store) {
        JsonObject user = store.requireUser(request);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "gp-" + System.nanoTime());
        order.addProperty("user_id", Json.string(user, "user_id"));
        order.addProperty("method", request.method());
        order.add("request", request.body().deepCopy());
        order.addProperty("is_paid", 0);
        order.addProperty("coin_amount", 0);
        store.put("orders", "order_id", order);
        throw new ApiException(StoreMethods.NOT_PAID, "payment not received");
    }

    private static List<JsonObject> commentsOf(DataStore store, String article, String chapter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("comments")) {
            if (!article.equals(Json.string(row, "article_guid"))) continue;
            if (chapter != null && !chapter.isEmpty() && !chapter.equals(Json.string(row, "chapter_guid"))) continue;
            if (isParagraphComment(row)) continue;
            rows.add(row);
        }
        return rows;
    }

    private static boolean isParagraphComment(JsonObject row) {
        return row.has("paragraph_index") && !row.get("paragraph_index").isJsonNull();
    }

    /**
     * The comments of paragraph "paragraph_index" of "article_id" (a chapter, or a story), or with a
     * "comment_id" other than "-1" that comment's replies; "sort" OLD is oldest first, else newest;
     * a page of "limit" rows after load_more_key.last_reply_id.
     */
    private static JsonElement getParagraphComments(ApiRequest request, DataStore store) {
        String owner = request.requireString("article_id");
        int paragraph = request.integer("paragraph_index", -1);
        String commentId = request.string("comment_id");
        List<JsonObject> rows = new ArrayList<>();
        if (commentId == null || commentId.isEmpty() || "-1".equals(commentId)) {
            for (JsonObject row : store.list("comments")) {
                if (!isParagraphComment(row) || Json.integer(row, "paragraph_index", -1) != paragraph) continue;
                if (!owner.equals(Json.string(row, "chapter_guid")) && !owner.equals(Json.string(row, "article_guid"))) continue;
                rows.add(paragraphRow(row, Json.string(row, "comment_id"), "-1", Json.string(row, "comment_text")));
            }
        } else {
            JsonObject comment = requireComment(store, commentId);
            for (JsonElement element : Json.array(comment, "reply_list")) {
                if (!element.isJsonObject()) continue;
                JsonObject reply = element.getAsJsonObject();
                rows.add(paragraphRow(reply, Json.string(reply, "reply_id"), commentId, Json.string(reply, "reply_text")));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Json.string(row, "create_date"))));
        if (!"OLD".equalsIgnoreCase(request.string("sort"))) java.util.Collections.reverse(rows);

        JsonElement key = request.body().get("load_more_key");
        String lastId = key != null && key.isJsonObject() ? Json.string(key.getAsJsonObject(), "last_reply_id") : null;
        int start = 0;
        if (lastId != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (lastId.equals(Json.string(rows.get(i), "reply_id"))) start = i + 1;
            }
        }
        int end = Math.min(rows.size(), start + Math.max(request.integer("limit", 10), 1));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("reply_comment_list", page);
        data.addProperty("reply_count", rows.size());
        if (end < rows.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("last_reply_id", Json.string(rows.get(end - 1), "reply_id"));
            next.addProperty("last_create_micro_time", Json.string(rows.get(end - 1), "create_date"));
            data.add("load_more_key", next);
        }
        return data;
    }

    /** A paragraph comment or reply in the paragraph reply shape. */
    private static JsonObject paragraphRow(JsonObject row, String id, String commentId, String text) {
        JsonObject record = new JsonObject();
        record.addProperty("reply_id", id);
        record.addProperty("comment_id", commentId);
        record.addProperty("user_id", Json.string(row, "user_id"));
        record.addProperty("display_name", Json.string(row, "display_name"));
        record.addProperty("reply_message", text);
        record.addProperty("like_count", Json.integer(row, "like_count", 0));
        record.addProperty("create_date", Json.string(row, "create_date"));
        return record;
    }

    private static JsonObject requireComment(DataStore store, String key) {
        JsonObject comment = store.find("comments", "comment_id", key);
        if (comment == null) throw new ApiException(ApiException.NOT_FOUND, "no such comment");
        return comment;
    }

    /** A stored comment in the app's record shape; its number is its place by date in the article. */
    private static JsonObject toRecord(JsonObject row, List<JsonObject> articleComments) {
        List<JsonObject> byDate = new ArrayList<>(articleComments);
        byDate.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Json.string(r, "create_date"))));
        int order = 0;
        for (int i = 0; i < byDate.size(); i++) {
            if (Json.string(row, "comment_id").equals(Json.string(byDate.get(i), "comment_id"))) order = i + 1;
        }
        JsonObject record = new JsonObject();
        record.addProperty("comment_key", Json.string(row, "comment_id"));
        record.addProperty("readawrite_comment_order", order);
        record.addProperty("comment_message", Json.string(row, "comment_text"));
        record.addProperty("display_name", Json.string(row, "display_name"));
        record.addProperty("user_id_commenter", Json.integer(row, "user_id", 0));
        record.addProperty("thumbs_up", Json.integer(row, "like_count", 0));
        record.addProperty("summary_vote", Json.integer(row, "like_count", 0));
        record.addProperty("reply_comment_count", Json.array(row, "reply_list").size());
        record.addProperty("create_micro_time_float", Json.string(row, "create_date"));
        record.addProperty("title_guid", Json.string(row, "article_guid"));
        record.addProperty("title_edition_guid", "article_" + Json.string(row, "article_guid"));
        record.addProperty("chapter_guid", Json.string(row, "chapter_guid"));
        return record;
    }

    private static JsonObject toReplyRecord(JsonObject comment, JsonObject reply, int order) {
        JsonObject record = new JsonObject();
        record.addProperty("comment_key", Json.string(comment, "comment_id"));
        record.addProperty("readawrite_comment_order", order);
        record.addProperty("comment_message", Json.string(reply, "reply_text"));
        record.addProperty("display_name", Json.string(reply, "display_name"));
        record.addProperty("user_id_commenter", Json.integer(reply, "user_id", 0));
        record.addProperty("create_micro_time_float", Json.string(reply, "create_date"));
        record.addProperty("title_guid", Json.string(comment, "article_guid"));
        record.addProperty("chapter_guid", Json.string(comment, "chapter_guid"));
        return record;
    }
}
