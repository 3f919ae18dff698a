package app.userpage

import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo

/**
 * The publisher page of one user, as My.userGetUserPageInfo returns it.
 */
class UserPageInfo(val publisherInfo: PublisherInfo)
