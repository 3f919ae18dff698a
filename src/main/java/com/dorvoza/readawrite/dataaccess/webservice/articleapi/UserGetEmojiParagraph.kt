package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetEmojiParagraph: request and reply.
 */
class UserGetEmojiParagraph {

    /**
     * Asks for the emoji counts of a paragraph (comment_id "-1" for the paragraph itself).
     */
    class Request(
        val user_session_token: String? = null,
        val article_id: String? = null,
        val comment_id: String? = null,
        val paragraph_index: Int? = null,
        val device_id: String? = null
    ) : BaseRequest()

    /**
     * The emoji the user chose, if any, and the count of each emoji.
     */
    class Data(
        val current_emoji_id: Int? = null,
        val emoji_list: List<EmojiCountData>? = null
    )

}
