/*
 * Carries a token and author name for a duplicate-name check, and extends BaseRequest.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

class PublisherCheckDuplicateAuthorNameRequest(
        val token: String,
        val author_name: String
) : BaseRequest()
