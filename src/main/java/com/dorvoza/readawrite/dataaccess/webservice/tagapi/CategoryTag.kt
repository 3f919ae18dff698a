package com.dorvoza.readawrite.dataaccess.webservice.tagapi

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tag of a category page, with how many articles carry it.
 */
class CategoryTag(
    @SerializedName("tag_id") val tagId: Int? = null,
    @SerializedName("tag_name") val tagName: String? = null,
    @SerializedName("tag_group_id") val tagGroupId: Int? = null,
    @SerializedName("article_count") val articleCount: Int? = null
)

/**
 * A tag related to an article, with how many articles carry both.
 */
class RelateTags(
    @SerializedName("tag_id") val tagId: Int? = null,
    @SerializedName("tag_name") val tagName: String? = null,
    @SerializedName("tag_group_id") val tagGroupId: Int? = null,
    @SerializedName("article_count") val articleCount: Int? = null
) : Serializable

/**
 * Tag.userGetCategoryTag: the tags of a category (or sub-category), plain or fan tags.
 */
class GetCategoryTag {
    class Data(
        @SerializedName("tag_list") val tagList: List<CategoryTag>? = null,
        @SerializedName("pinned_tag_list") val pinnedTagList: List<CategoryTag>? = null
    )
}

/**
 * Tag.userGetSuggestTag: tags to suggest next to the ones chosen.
 */
class GetSuggestTag {
    class Data(@SerializedName("tag_list") val tagList: List<TagData>? = null)
}
