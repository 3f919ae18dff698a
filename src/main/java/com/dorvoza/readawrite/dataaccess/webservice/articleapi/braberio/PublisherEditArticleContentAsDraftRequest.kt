package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Saves the content of an article as a draft: its characters or its text, the last index used, and the hash of what is sent.
 */
class PublisherEditArticleContentAsDraftRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val character_list_json: String? = null,
    val content: String? = null,
    val latest_index: Int? = null,
    val latest_message_index: Int? = null,
    val is_pass_changed: Int? = null,
    val content_hash: String? = null
) : BaseRequest()
