package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * Reply of the article lists: one page and the total count.
 */
class GetArticleListData(
    @SerializedName("article_list")
    val articleList: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int = 0
)
