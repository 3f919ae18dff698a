package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * The chapters published.
 */
class PublisherMoveChapterToMasterAndPublishData(
    val chapter_guid_list: List<String>? = null
)
