package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetMyPinTag: request and reply.
 */
class GetMyPinTag {

    /**
     * Asks for the tags the user pinned.
     */
    class Request(
        val token: String? = null
    ) : BaseRequest()

    /**
     * The tags the user pinned, in order.
     */
    class Data(
        val tag_list: List<PinTagData>? = null
    )

}
