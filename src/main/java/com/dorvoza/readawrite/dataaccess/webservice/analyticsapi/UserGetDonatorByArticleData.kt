package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * Reply of Analytics.userGetDonatorByArticle: donators of all time and of the article, with its cover.
 */
class UserGetDonatorByArticleData(
    val thumbnail_path: String? = null,
    val donator_list_all: List<DonatorData>? = null,
    val donator_list_article: List<DonatorData>? = null
)
