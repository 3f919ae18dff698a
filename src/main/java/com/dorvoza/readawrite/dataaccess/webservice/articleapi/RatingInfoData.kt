package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * The rating icons in force between two dates: the icon before and after the user rates, the
 * animation played when they do, and the kinds of rating to choose from.
 */
class RatingInfoData(
    val start_date: Date? = null,
    val end_date: Date? = null,
    val url_icon_default: String? = null,
    val url_icon_is_click: String? = null,
    val url_animate_default: String? = null,
    val item_list: List<RatingItemData>? = null
)

/** One kind of rating: its name, icon and animation. */
class RatingItemData(
    val item_name: String? = null,
    val url_icon: String? = null,
    val url_animation: String? = null
)
