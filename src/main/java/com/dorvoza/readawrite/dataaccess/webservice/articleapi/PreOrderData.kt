package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * A pre-order of an article's paper book: its guid and the cover shown for it.
 */
class PreOrderData(
    val pre_order_guid: String? = null,
    /** Folder of the cover images; a size file name ("small.gif") is appended to it. */
    val pre_order_thumbnail_path: String? = null
)
