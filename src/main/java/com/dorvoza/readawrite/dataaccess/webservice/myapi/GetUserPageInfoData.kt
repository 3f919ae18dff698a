package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userGetUserPageInfo: the publisher page.
 */
class GetUserPageInfoData(
    val publisher_info: com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo? = null
)
