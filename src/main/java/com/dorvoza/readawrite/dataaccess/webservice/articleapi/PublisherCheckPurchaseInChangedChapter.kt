package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherCheckPurchaseInChangedChapter: request and reply.
 */
class PublisherCheckPurchaseInChangedChapter {

    /**
     * Asks whether readers bought chapters the writer changed.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

    /**
     * True when readers bought a chapter the writer changed.
     */
    class Data(val purchasedStatus: Boolean? = null)
}
