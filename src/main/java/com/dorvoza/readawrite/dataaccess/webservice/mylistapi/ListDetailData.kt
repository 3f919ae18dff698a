package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData

/**
 * Reply of List.getListDetail: the list, its owner, how many articles it holds and one page of
 * them in the list's order.
 */
class ListDetailData(
    val list_guid: String = "",
    val list_name: String? = null,
    val list_description: String? = null,
    val thumbnail_path: String? = null,
    val is_public: Int = 0,
    val user_id: String? = null,
    val owner_name: String? = null,
    val share_url: String? = null,
    val article_count: Int = 0,
    val article_list: List<ArticleData>? = null
)
