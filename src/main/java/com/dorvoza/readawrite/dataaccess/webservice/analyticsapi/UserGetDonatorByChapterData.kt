package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * Reply of Analytics.userGetDonatorByChapter: donators per chapter.
 */
class UserGetDonatorByChapterData(
    val donator_list: List<DonatorData>? = null
)
