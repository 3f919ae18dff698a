package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import java.util.Date

/**
 * UserGetSpecialDonateEvent: request and reply.
 */
class UserGetSpecialDonateEvent {

    /**
     * Asks for the special donate event running for an article.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

    /**
     * The running special donate event, or none.
     */
    class ResponseData(
        val event_id: String? = null,
        val event_name: String? = null,
        val item_type: String? = null,
        val image_url: String? = null,
        val start_date: Date? = null,
        val end_date: Date? = null
    )

}
