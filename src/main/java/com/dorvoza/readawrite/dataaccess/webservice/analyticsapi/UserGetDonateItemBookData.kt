package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * Reply of Analytics.userGetDonateItemBookData: donation totals per article.
 */
class UserGetDonateItemBookData(
    val article_list: List<DonatorData>? = null
)
