package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Reports a comment or reply.
 */
class UserReportCommentRequest(
    val token: String? = null,
    val comment_id: String? = null,
    val reply_id: String? = null,
    val report_type_id: Int? = null,
    val detail: String? = null
) : BaseRequest()
