package com.dorvoza.readawrite.dataaccess.webservice.tagapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The full tag set of an article after an edit; lists left empty clear that kind.
 */
class PublisherEditArticleTagRequest(
    val token: String?,
    val article_guid: String?,
    val tag_list: List<EditTagData>,
    val genre_tag_list: List<EditTagData>,
    val sub_category_list: List<EditSubCategoryData>
) : BaseRequest()
