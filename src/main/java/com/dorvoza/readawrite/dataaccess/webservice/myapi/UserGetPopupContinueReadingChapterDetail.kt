package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetPopupContinueReadingChapterDetail: request and reply.
 */
class UserGetPopupContinueReadingChapterDetail {

    /**
     * Asks whether to offer going on from the last chapter read: the chapter opened, the last one read and where.
     */
    class Request(
        val token: String? = null,
        val chapter_guid: String? = null,
        val last_chapter_guid: String? = null,
        val position: Int? = null,
        val read_time: Long? = null
    ) : BaseRequest()

    /**
     * The chapter to offer, or none.
     */
    class Data(
        val continue_chapter_detail: Detail? = null
    ) {
        /**
         * The chapter to go on with: where the user stopped and when.
         */
        class Detail(
            val article_guid: String? = null,
            val chapter_guid: String? = null,
            val chapter_title: String? = null,
            val chapter_subtitle: String? = null,
            val position: Int? = null,
            val read_time: Long? = null
        )
    }

}
