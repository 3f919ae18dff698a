package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the sticker sets the user may use.
 */
class SearchStickerRequest(
    val token: String? = null
) : BaseRequest()
