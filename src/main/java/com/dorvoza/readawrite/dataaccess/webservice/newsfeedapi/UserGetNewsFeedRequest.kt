package com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the items of the feed set with this check id.
 */
class UserGetNewsFeedRequest(val check_id: String) : BaseRequest()
