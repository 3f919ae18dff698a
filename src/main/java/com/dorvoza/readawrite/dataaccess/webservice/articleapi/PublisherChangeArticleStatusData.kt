package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of Article.publisherChangeArticleStatus: whether the article was shown for the first time.
 */
class PublisherChangeArticleStatusData(val is_first_publisherd: Boolean = false)
