package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * A chapter as the web API lists it. baht_price is 0 for a free chapter; status is the chapter's
 * publishing state (1 published, 2 draft, 3 hidden); flags travel as 0/1.
 */
class ChapterData(
    val chapter_guid: String? = null,
    val article_guid: String? = null,
    val article_name: String? = null,
    val article_species: String? = null,
    val chapter_title: String? = null,
    val chapter_subtitle: String? = null,
    val chapter_order: Int? = null,
    val baht_price: Double? = null,
    val status: Int? = null,
    val word_count: Int? = null,
    val view_count: Int? = null,
    val change_log: Int? = null,
    val user_id_publisher: String? = null,
    val user_id_collaborator: String? = null,
    val is_collaboration: Int? = null,
    val chapter_thumbnail_path: String? = null,
    val edit_date: Date? = null,
    val content_edit_date: Date? = null,
    val release_date: Date? = null
)
