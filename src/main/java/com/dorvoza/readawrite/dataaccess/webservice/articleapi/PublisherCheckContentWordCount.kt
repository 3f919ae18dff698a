package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherCheckContentWordCount: request and reply.
 */
class PublisherCheckContentWordCount {

    /**
     * Asks how many words an article holds.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

    /**
     * How many words the article holds.
     */
    class Data(val wordCount: Int = 0)
}
