package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * ActivateStickerCode: request and reply.
 */
class ActivateStickerCode {

    /**
     * Unlocks a sticker set with a code.
     */
    class Request(
        val token: String? = null,
        val code: String? = null
    ) : BaseRequest()

    /**
     * The sticker set the code unlocked.
     */
    class Data(
        val sticker_set: StickerSetData? = null
    )

}
