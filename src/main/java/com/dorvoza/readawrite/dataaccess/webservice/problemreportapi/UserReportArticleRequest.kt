package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Reports a problem with an article or chapter.
 */
class UserReportArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val report_type_id: Int? = null,
    val detail: String? = null
) : BaseRequest()
