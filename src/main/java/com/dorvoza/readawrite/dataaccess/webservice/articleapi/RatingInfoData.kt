package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * The rating icons in force between two dates: the icon before and after the user rates, and the
 * animation played when they do.
 */
class RatingInfoData(
    val start_date: Date? = null,
    val end_date: Date? = null,
    val url_icon_default: String? = null,
    val url_icon_is_click: String? = null,
    val url_animate_default: String? = null
)
