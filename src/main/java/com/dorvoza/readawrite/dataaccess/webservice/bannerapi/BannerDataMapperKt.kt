/*
 * Converts raw banner items into Banner models: the action type string becomes a number, 0/1 flags
 * become booleans, and null lists become empty ones. Java callers see these functions on a class
 * named BannerDataMapperKt.
 */
@file:JvmName("BannerDataMapperKt")

package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

import com.dorvoza.readawrite.business.banner.Banner
import com.dorvoza.readawrite.business.banner.mapToBannerTypeList

/**
 * Works as an extension on a nullable list, so callers can pass a missing banner_list straight in
 * and get an empty list back.
 */
internal fun List<BannerItemData>?.mapToBannerList(): List<Banner> {
    if (this == null) return emptyList()

    return this.map {
        // Numeric action type used by Banner; unknown or missing keys map to 0
        val type = when (it.action_type) {
            "gotoarticle" -> 1
            "gotoauthor" -> 2
            "gotochapter" -> 3
            "gotocategory" -> 4
            "gotowebsite" -> 5
            "gotopublisher" -> 6
            "gototag" -> 7
            "gotoarticlespecies" -> 8
            "gotolist" -> 9
            else -> 0
        }
        // Flattens each item's app entries to a plain list of ids; a null app_id_list becomes an
        // empty list.
        val bannerAppIdList = it.app_id_list?.map { it.app_id } ?: emptyList()

        // enable and is_collab are true only when exactly 1, so a value of 2 or null gives false.
        Banner(
                bannerCampaignId = it.banner_campaign_id,
                bannerCampaignName = it.banner_campaign_name,
                actionType = type,
                actionValue = it.action_value,
                categoryName = it.category_name,
                editDate = it.edit_date,
                startDate = it.start_date,
                endDate = it.end_date,
                enable = it.enable == 1,
                bannerAppIdList = bannerAppIdList,
                bannerTypeList = it.banner_type_list.mapToBannerTypeList(),
                userIdPublisher = it.user_id_publisher,
                isCollab = it.is_collab == 1,
                tagList = it.tag_list ?: emptyList()
        )
    }
}
