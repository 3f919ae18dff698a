package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

/**
 * A reading list of the user: its id, name, picture, how many articles it holds and whether it
 * is public (1).
 */
class UserSearchListListData(
    val list_guid: String = "",
    val list_name: String = "",
    val thumbnail_path: String? = null,
    val article_count: Int = 0,
    val is_public: Int = 0
) {
    /**
     * The small version of the list picture; "" when the list has none.
     */
    fun getThumbnailSmall(): String = thumbnail_path?.let { "${it}small" } ?: ""
}
