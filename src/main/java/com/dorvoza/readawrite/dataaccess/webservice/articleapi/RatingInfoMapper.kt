package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.business.articles.model.RatingInfo

/** The rating event the server sent, as the app keeps it, with the kinds of rating it offers. */
fun mapToRatingInfo(data: RatingInfoData): RatingInfo = RatingInfo(
    startDate = data.start_date,
    endDate = data.end_date,
    iconRatingArticle = RatingInfo.IconRatingArticle(
        urlIconDefault = data.url_icon_default,
        urlIconIsClick = data.url_icon_is_click,
        urlAnimateDefault = data.url_animate_default,
        itemList = data.item_list.orEmpty().map {
            RatingInfo.RatingItem(it.item_name.orEmpty(), it.url_icon.orEmpty(), it.url_animation.orEmpty())
        }
    )
)
