package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * EditMyPinFanTag: request and reply.
 */
class EditMyPinFanTag {

    /**
     * Replaces the fan tags the user pinned.
     */
    class Request(
        val token: String? = null,
        val fantag_list: List<PinFanTagData>? = null
    ) : BaseRequest()

}
