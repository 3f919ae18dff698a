package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donators of chapters, sorted as given.
 */
class UserGetDonatorByChapterRequest(
    val chapter_guid_list: List<String>? = null,
    val sort_by: String? = null,
    val sort_order: String? = null,
    val show_favorite_donators: Int? = null
) : BaseRequest()
