package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.google.gson.annotations.SerializedName

/**
 * Reply of My.userSearchArticleInSelsaNor: one page of the shelf.
 */
class SearchArticleInSelsaNorData(
    @SerializedName("total_count") val totalCount: Int? = null,
    @SerializedName("article_list") val articleList: List<ArticleData>? = null
)
