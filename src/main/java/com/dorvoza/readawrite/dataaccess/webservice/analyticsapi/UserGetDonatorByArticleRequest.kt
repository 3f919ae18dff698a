package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donators of articles, sorted as given.
 */
class UserGetDonatorByArticleRequest(
    val article_guid_list: List<String>? = null,
    val sort_by: String? = null,
    val sort_order: String? = null,
    val show_donator_rewards: Int? = null
) : BaseRequest()
