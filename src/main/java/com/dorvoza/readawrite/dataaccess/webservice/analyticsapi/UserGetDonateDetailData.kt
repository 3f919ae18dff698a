package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * Reply of Analytics.userGetDonateDetail: the donations of one item kind.
 */
class UserGetDonateDetailData(
    val total_count: Int? = null,
    val donate_list: List<DonateItemDetailData>? = null
)
