package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.business.articles.model.DonateItemDetail
import java.util.Date

/**
 * Reply of Analytics.userGetDonateItemDetail: a donation item, what it says of itself, its kind
 * and when it was first given.
 */
class UserGetDonateItemDetailData(
    val donate_name: String? = null,
    val donate_detail: String? = null,
    val donate_type: String? = null,
    val first_published_date: Date? = null
) {
    fun mapToDonateItemDetail(): DonateItemDetail =
        DonateItemDetail(donate_name.orEmpty(), donate_detail.orEmpty(), donate_type.orEmpty(), first_published_date)
}
