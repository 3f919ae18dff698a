package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * EditMyPinTag: request and reply.
 */
class EditMyPinTag {

    /**
     * Replaces the tags the user pinned.
     */
    class Request(
        val token: String? = null,
        val tag_list: List<PinTagData>? = null
    ) : BaseRequest()

}
