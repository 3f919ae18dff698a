package com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi

import java.util.Date

/**
 * One news feed item. It is shown between date_begin and the end of the day of date_end, on the
 * apps and versions its requirement_list names; show_popup asks for it to pop up when it is new.
 */
data class NewsFeedDataModel(
    val id: Int,
    val title: String? = null,
    val detail: String? = null,
    val image_url: String? = null,
    val link_url: String? = null,
    val date_begin: Date? = null,
    val date_end: Date? = null,
    val show_popup: Boolean? = null,
    val requirement_list: List<Requirement>? = null
) {
    /**
     * An app (app_id on app_platform) and the range of its versions the item is for; a missing
     * maximum means no upper bound.
     */
    data class Requirement(
        val app_id: String? = null,
        val app_platform: String? = null,
        val min_app_ver: String? = null,
        val max_app_ver: String? = null
    )
}
