package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import java.util.Date

/**
 * UserLockCollaboratedChapter: request and reply.
 */
class UserLockCollaboratedChapter {

    /**
     * Takes (or gives back) the right to edit a chapter of a collaboration article.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val chapter_guid: String? = null
    ) : BaseRequest()

    /**
     * Who holds the chapter when taking it failed because it is taken (status 54).
     */
    class FailureWithData(
        val user_id_lock: String? = null,
        val display_name_lock: String? = null,
        val lock_datetime: Date? = null
    )

}
