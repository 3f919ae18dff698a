package com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi

/**
 * Reply of NewsFeed.userCheckNewsFeed: the id of the newest feed set.
 */
class NewsFeedCheckData(val check_id: String?)
