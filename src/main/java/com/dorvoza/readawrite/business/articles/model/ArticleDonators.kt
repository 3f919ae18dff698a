package com.dorvoza.readawrite.business.articles.model

import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.DonatorData

/**
 * An article's donators: [allDonators] across all its donations and [articleDonators] for the
 * article itself, with the article's thumbnail.
 */
data class ArticleDonators(
    val thumbnailPath: String?,
    val allDonators: List<DonatorData>,
    val articleDonators: List<DonatorData>
)
