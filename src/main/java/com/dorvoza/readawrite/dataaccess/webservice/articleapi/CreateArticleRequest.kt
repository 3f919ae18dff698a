package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.YourNameContentData
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import java.util.Date

/**
 * A new article: its text fields and every option the writer set. article_type is
 * "SINGLE_CHAPTER" for a one-chapter story, which gets its chapter made with it. Flags are 0/1;
 * null leaves an option at the server's default.
 */
class CreateArticleRequest(
    val article_name: String?,
    val article_name_reading: String?,
    val article_description: String?,
    val article_species_id: Int,
    val category_id: Int,
    val sub_category_id: Int,
    val article_type: String?,
    val payment_type: Int,
    val series_id: String?,
    val chapter_shortcut_id: String?,
    val show_comment: Int,
    val article_publish_date: Date?,
    val is_end: Int,
    val adult_img: Int,
    val hit_week: Int?,
    val hit_month: Int?,
    val token: String?,
    val allow_comment_sticker: Int,
    val allow_anonymous_comment: Int,
    val is_sensitive: Int,
    val allow_donation: Int,
    val is_collaboration: Int,
    val open_collaboration: Int,
    val show_collaborator: Int?,
    val enable_show_reviews: Int,
    val your_name_content_list: List<YourNameContentData>?,
    val enable_quiz: Int,
    val show_unpromoted: Int?
) : BaseRequest()
