package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleCacheByCategoryGroup: request and reply.
 */
class GetArticleCacheByCategoryGroup {

    /**
     * Asks for the cached lists of a category group.
     */
    class Request(
        val token: String? = null,
        val category_group_id: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * The lists of the category group.
     */
    class Data(
        val category_group_list: List<CategoryGroupArticleData>? = null,
        val other_article_list: List<CategoryGroupOtherArticleData>? = null
    )

}
