package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi

/**
 * A kind of problem a report may name.
 */
class ReportTypeData(
    val report_type_id: Int? = null,
    val report_type_name: String? = null
)
