package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * Reply of Banner.userSearchBanner: the total count and one page of banners.
 */
class UserSearchBannerData(
    val count: Int?,
    val banner_list: List<BannerItemData>?
)

/**
 * One banner campaign as the API sends it. enable and is_collab are 1 for yes; action_type names
 * what a tap does (e.g. "gotoarticle") and action_value its target.
 */
class BannerItemData(
    val banner_campaign_id: String?,
    val banner_campaign_name: String?,
    val action_type: String?,
    val action_value: String?,
    val category_name: String?,
    val edit_date: String?,
    val start_date: String?,
    val end_date: String?,
    val enable: Int?,
    val app_id_list: List<BannerAppIdData>?,
    val banner_type_list: List<BannerTypeData>?,
    val user_id_publisher: Int?,
    val is_collab: Int?,
    val tag_list: List<TagData>?
)

/**
 * An app the banner is shown in.
 */
class BannerAppIdData(val app_id: String?)

/**
 * The picture of a banner for one place (banner_type_key, e.g. "MINI").
 */
class BannerTypeData(
    val banner_type_key: String?,
    val image_url: String?
)
