package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The changed article: its text fields and every option the writer set. Flags are 0/1; null
 * leaves an option as it is.
 */
class EditArticleRequest(
    val article_guid: String?,
    val article_name: String?,
    val article_name_reading: String?,
    val article_description: String?,
    val article_species_id: Int,
    val category_id: Int,
    val sub_category_id: Int,
    val is_end: Int,
    val series_id: String?,
    val hit_week: Int?,
    val hit_month: Int?,
    val hit_month_now: Int?,
    val token: String?,
    val allow_comment_sticker: Int,
    val allow_anonymous_comment: Int,
    val is_sensitive: Int,
    val allow_donation: Int,
    val is_collaboration: Int,
    val open_collaboration: Int,
    val show_collaborator: Int?,
    val enable_show_reviews: Int,
    val sort_mode: Int,
    val fixed_ranking: Int,
    val your_name_content_list: List<YourNameContentData>?,
    val enable_quiz: Int,
    val show_unpromoted: Int?,
    /** The age rating's code (app.valriren.AgeRating); null leaves it as it is. */
    val content_rating: Int?
) : BaseRequest()
