package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donation totals of the signed-in writer per article.
 */
class UserGetDonateItemBookDataRequest(
    val token: String? = null
) : BaseRequest()
