package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * A chapter with the article it belongs to and when it comes out.
 */
class GetChapterInfoData(
    val chapter_guid: String? = null,
    val article_guid: String? = null,
    val article_name: String? = null,
    val article_species: String? = null,
    val author_name: String? = null,
    val chapter_title: String? = null,
    val chapter_subtitle: String? = null,
    val chapter_order: Int? = null,
    val baht_price: Double? = null,
    val status: Int? = null,
    val word_count: Int? = null,
    val user_id_publisher: String? = null,
    val is_collaboration: Int? = null,
    val edit_date: Date? = null,
    val content_edit_date: Date? = null,
    val release_datetime: Date? = null,
    val is_show_release_time: Int? = null,
    val previous_chapter_guid: String? = null,
    val next_chapter_guid: String? = null,
    val is_content_image_censored: Int? = null
)
