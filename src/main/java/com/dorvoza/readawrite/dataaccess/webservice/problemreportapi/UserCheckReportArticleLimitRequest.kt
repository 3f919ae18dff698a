package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks whether the user may still report the article today.
 */
class UserCheckReportArticleLimitRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
