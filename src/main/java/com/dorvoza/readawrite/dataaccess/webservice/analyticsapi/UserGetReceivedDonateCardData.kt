package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * Reply of Analytics.userGetReceivedDonateCard.
 */
class UserGetReceivedDonateCardData(
    val total_count: Int? = null,
    val card_list: List<DonateItemDetailData>? = null
)
