package com.dorvoza.readawrite.business.banner

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * A banner campaign ready to show. actionType is the numeric form of the API's action (1 open an
 * article, 2 an author, 3 a chapter, 4 a category, 5 a web page, 6 a publisher, 7 a tag, 8 an
 * article kind, 9 a list; 0 unknown) and actionValue its target. The fields the banner views read
 * are plain fields, so the Java mappers read them directly.
 */
class Banner(
    val bannerCampaignId: String?,
    @JvmField val bannerCampaignName: String?,
    @JvmField val actionType: Int,
    @JvmField val actionValue: String?,
    val categoryName: String?,
    val editDate: String?,
    val startDate: String?,
    val endDate: String?,
    val enable: Boolean,
    val bannerAppIdList: List<String?>,
    val bannerTypeList: List<BannerImage>,
    val userIdPublisher: Int?,
    val isCollab: Boolean,
    val tagList: List<TagData>
) {
    /**
     * Owner of what the banner opens, for blocking checks.
     */
    @JvmField
    val publisherId: Int? = userIdPublisher

    @JvmField
    val isCollaboration: Boolean = isCollab

    @JvmField
    val tagDataList: List<TagData> = tagList

    /**
     * Second value some actions need next to actionValue: the category name.
     */
    @JvmField
    val extraValue: String? = categoryName

    /**
     * The picture of the first place the banner has one for; "" when it has none.
     */
    val imageUrl: String
        get() = bannerTypeList.firstOrNull { !it.imageUrl.isNullOrEmpty() }?.imageUrl ?: ""
}

/**
 * The picture of a banner for one place.
 */
class BannerImage(val typeKey: String?, val imageUrl: String?)
