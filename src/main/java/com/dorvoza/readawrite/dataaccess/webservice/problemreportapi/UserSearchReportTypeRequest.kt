package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the kinds of problem a report may name.
 */
class UserSearchReportTypeRequest(
    val token: String? = null,
    val report_target: String? = null
) : BaseRequest()
