package com.dorvoza.readawrite.dataaccess.webservice.userapi

import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData

/**
 * A publisher's page as the web API sends it. followerCount and articleEdition change on this side
 * when the user follows or the page's articles change, so copies stay comparable by value.
 */
data class PublisherInfo @JvmOverloads constructor(
    val userId: Int = 0,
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
    var articleEdition: Int = 0,
    val likeCount: Int = 0,
    val viewCount: Int = 0,
    val readCount: Int = 0,
    val intro: String? = null,
    val introTitle: String? = null,
    val isSubscribed: Boolean = false
) {
    /** The name the page shows: the publisher's name. */
    val name: String? get() = publisherName

    /** The publisher's user id; the block list matches on it. */
    val userIdPublisher: Int get() = userId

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
