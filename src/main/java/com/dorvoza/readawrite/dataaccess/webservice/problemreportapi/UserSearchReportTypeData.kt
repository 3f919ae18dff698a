package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

/**
 * Reply of ProblemReport.userSearchReportType.
 */
class UserSearchReportTypeData(
    val report_type_list: List<ReportTypeData>? = null
)
