/*
 * Holds one comment record with snake_case fields and getters only, some of which reshape a field.
 * Guid prefixes are stripped, the owner id is parsed from text, and the vote counts are turned
 * into display text. profileUrl is the only field that can be changed after the object is built.
 */
package com.dorvoza.readawrite.dataaccess.webservice.commentapi;

import app.event.NumberFormatter;

public class CommentsData {
    /**
     * The fields are package-private with no initializers, so an int that is never assigned reads
     * as 0 and a String as null.
     */
    int chapter_comment_order;
    String chapter_guid;
    String chapter_subtitle;
    String chapter_title;
    int comment_edition;
    String comment_key;
    String comment_message;
    String create_micro_time_float;
    String delete_reason;
    int deleted;
    String device_id;
    String display_name;
    String edit_micro_time_float;
    String email;
    String ip_address;
    int is_comment_hidden;

    int is_rating_only;
    int is_sticker_only;
    String profileUrl;
    int readawrite_comment_order;
    int reply_comment_count,
        summary_vote,thumbs_down,
    thumbs_up;
    String title_edition_guid,
        title_guid;
    int user_id_commenter;
    String user_id_owner;
    int user_rating,
    user_vote_type;

    /**
     * Removes every occurrence of the literal text article_ from title_edition_guid, so
     * article_123 becomes 123. A value without the prefix comes back unchanged, and null becomes
     * an empty string.
     */
    public String getArticle_guid() {
        if (this.title_edition_guid == null) {
            return "";
        }
        return this.title_edition_guid.replace("article_", "");
    }

    public int getChapterCommentOrder() {
        return this.chapter_comment_order;
    }

    public String getChapter_guid() {
        return this.chapter_guid;
    }

    public String getChapter_subtitle() {
        return this.chapter_subtitle;
    }

    public String getChapter_title() {
        return this.chapter_title;
    }

    public int getComment_edition() {
        return this.comment_edition;
    }

    /**
     * The id comes from the comment order field declared after profileUrl, not from
     * chapter_comment_order.
     */
    public int getComment_id() {
        return this.readawrite_comment_order;
    }

    public String getComment_key() {
        return this.comment_key;
    }

    public String getComment_text() {
        return this.comment_message;
    }

    public String getCreate_date() {
        return this.create_micro_time_float;
    }

    /**
     * Returns the same raw create-time string as getCreate_date; neither method parses or formats
     * it.
     */
    public String getCreate_date_time() {
        return this.create_micro_time_float;
    }

    public String getDelete_reason() {
        return this.delete_reason;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public String getDevice_id() {
        return this.device_id;
    }


    public String getDisplay_name() {
        return this.display_name;
    }

    public String getEdit_date() {
        return this.edit_micro_time_float;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIp_address() {
        return this.ip_address;
    }

    public int getIs_comment_hidden() {
        return this.is_comment_hidden;
    }

    public int getIs_rating_only() {
        return this.is_rating_only;
    }

    public int getIs_sticker_only() {
        return this.is_sticker_only;
    }

    public String getProfileUrl() {
        return this.profileUrl;
    }

    public int getRating() {
        return this.user_rating;
    }

    public int getReply_count() {
        return this.reply_comment_count;
    }

    public int getSummary_vote() {
        return this.summary_vote;
    }

    public int getThumbs_down() {
        return this.thumbs_down;
    }

    /**
     * The count goes through NumberFormatter.formatCount for display, while getThumbs_down keeps
     * the raw number.
     */
    public String getThumbs_down_text() {
        return NumberFormatter.formatCount(this.thumbs_down);
    }

    public int getThumbs_up() {
        return this.thumbs_up;
    }

    public String getThumbs_up_text() {
        return NumberFormatter.formatCount(this.thumbs_up);
    }

    public String getTitle_guid() {
        return this.title_guid;
    }

    public int getUser_id() {
        return this.user_id_commenter;
    }

    /**
     * The owner id is stored as text. Null or empty text gives 0. Otherwise every publisher_ is
     * removed and the rest is parsed, so publisher_42 gives 42. Anything that is not a plain int,
     * such as publisher_ on its own, letters, spaces or a number beyond the int range, throws
     * NumberFormatException and also gives 0.
     */
    public int getUser_id_owner() {
        if (this.user_id_owner == null) {
            return 0;
        }
        if (this.user_id_owner.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(this.user_id_owner.replace("publisher_", ""));
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public int getUser_vote_type() {
        return this.user_vote_type;
    }

    public void setProfileUrl(String str) {
        this.profileUrl = str;
    }
}
