package com.dorvoza.readawrite.dataaccess.webservice.articleapi.lunarwrite

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData

/**
 * Cache.userListLnwTopPageItems: the sections of the store home of one page type (ORIGINAL,
 * FANFIC, CARTOON; null for every article), fanfic optionally narrowed to one article kind.
 */
class UserListLnwTopPageItems {

    class Request(
        val token: String?,
        val page_type: String?,
        val article_species: String?,
        val page_size: Int
    ) : BaseRequest()

    class Data(val section_list: List<Section>?)

    /**
     * One row of the home: a list of articles ("article_list") or a genre row ("category", with
     * its category_id).
     */
    class Section(
        val section_key: String?,
        val section_title: String?,
        val section_type: String?,
        val category_id: Int?,
        val article_list: List<ArticleData>?
    )
}
