package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetMyPinFanTag: request and reply.
 */
class GetMyPinFanTag {

    /**
     * Asks for the fan tags the user pinned.
     */
    class Request(
        val token: String? = null
    ) : BaseRequest()

    /**
     * The fan tags the user pinned, in order.
     */
    class Data(
        val fantag_list: List<PinFanTagData>? = null
    )

}
