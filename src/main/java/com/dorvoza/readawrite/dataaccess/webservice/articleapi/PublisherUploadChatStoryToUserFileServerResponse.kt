package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * The uploaded picture at normal and double size, and how it rates for covers.
 */
class PublisherUploadChatStoryToUserFileServerResponse(
    val image_path_1x: String? = null,
    val image_path_2x: String? = null,
    val unpromoted_image: Int? = null
)
