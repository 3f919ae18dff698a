package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetReplyCommentParagraph: request and reply.
 */
class UserGetReplyCommentParagraph {

    /**
     * Asks for one page of the replies to a paragraph comment.
     */
    class Request(
        val article_id: String? = null,
        val comment_id: String? = null,
        val paragraph_index: Int? = null,
        val reply_id: String? = null,
        val limit: Int? = null,
        val sort: String? = null,
        val device_id: String? = null,
        val load_more_key: LoadMoreKeyParagraphReply? = null
    ) : BaseRequest()

    /**
     * One page of replies, the key of the next page and the number of replies in all.
     */
    class Data(
        val reply_comment_list: List<ReplyCommentParagraphData>? = null,
        val load_more_key: LoadMoreKeyParagraphReply = LoadMoreKeyParagraphReply(),
        val reply_count: Int? = null
    )

}
