package com.dorvoza.readawrite.dataaccess.webservice.searchapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * AutoCompleteSearchTagName: request and reply.
 */
class AutoCompleteSearchTagName {

    /**
     * Asks for tags whose names start as typed.
     */
    class Request(
        val token: String? = null,
        val tag_name: String? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * Reply of the tag name suggestions.
     */
    class Data(
        val tag_list: List<com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData>? = null
    )

}
