package com.dorvoza.readawrite.business.articles.model

import java.util.Date

/**
 * The rating event in force between [startDate] and [endDate]: the icons of the rate button
 * before and after the user rates, the animation played when they do, and the kinds of rating
 * a comment can carry.
 */
class RatingInfo(
    val startDate: Date?,
    val endDate: Date?,
    val iconRatingArticle: IconRatingArticle
) {
    /**
     * @param urlIconDefault the icon before the user rates
     * @param urlIconIsClick the icon once they have
     * @param urlAnimateDefault the animation played on rating
     * @param itemList the kinds of rating to choose from
     */
    class IconRatingArticle(
        val urlIconDefault: String?,
        val urlIconIsClick: String?,
        val urlAnimateDefault: String?,
        val itemList: List<RatingItem> = emptyList()
    )

    /** The icon shown on the profile of a commenter who rated: the rate button's rated icon. */
    val iconRatingProfile: IconRatingProfile
        get() = IconRatingProfile(iconRatingArticle.urlIconIsClick)

    /** @param iconIsClick the icon of a user who has rated */
    class IconRatingProfile(val iconIsClick: String?)

    /** One kind of rating: its name, icon and animation. */
    class RatingItem(val itemName: String, val urlIcon: String, val urlAnimation: String)
}
