package com.dorvoza.readawrite.dataaccess.webservice.userapi

import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData

/**
 * A publisher's page as the web API sends it. followerCount and articleEdition change on this side
 * when the user follows or the page's articles change, so copies stay comparable by value.
 */
data class PublisherInfo(
    val userId: String? = null,
    val publisherName: String? = null,
    val subdomain: String? = null,
    val website: String? = null,
    val link: String? = null,
    val introGuid: String? = null,
    val introContentId: String? = null,
    val pageType: Int? = null,
    val isVerified: Boolean = false,
    val isOfficial: Boolean = false,
    val isPremium: Boolean = false,
    val articleCount: Int = 0,
    var followerCount: Int = 0,
    val trophy: TrophyData? = null,
    val authors: List<Author>? = null,
    val authorDataList: List<AuthorData>? = null,
    var articleEdition: Int = 0
) {
    /**
     * An author writing under the publisher, with the trophy the page shows.
     */
    data class Author(val guid: String?, val name: String?, val trophy: TrophyData?)

    /**
     * An author with the number of articles under the name, for the author filter.
     */
    data class AuthorData(val authorGuid: String?, val authorName: String?, val articlesCount: Int)

    fun increaseFollowerCount() {
        followerCount++
    }

    /**
     * Never below zero.
     */
    fun decreaseFollowerCount() {
        if (followerCount > 0) followerCount--
    }

    /**
     * Marks the page's article covers as changed, so their URLs change and images load again.
     */
    fun invalidateArticleEdition() {
        articleEdition++
    }
}
