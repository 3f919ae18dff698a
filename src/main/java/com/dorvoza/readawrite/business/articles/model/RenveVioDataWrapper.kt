package com.dorvoza.readawrite.business.articles.model

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGenerateInvitationVerifyCode

/**
 * Collects the replies of the requests that open an article for editing (its info, its content
 * and, for the owner, the collaborators' invitation code). The caller answers once: [isResponded]
 * marks that it has.
 */
class RenveVioDataWrapper {
    var article: Article? = null
    var content: String? = null
    var collaboratorVerifyCodeAndEnable: PublisherGenerateInvitationVerifyCode.Data? = null

    var articleFinished = false
    var articleIntroFinished = false
    var collabVerifyCodeFinished = false

    var articleErrorMessage: String? = null
    var articleIntroErrorMessage: String? = null
    var collabVerifyCodeErrorMessage: String? = null

    var isResponded = false

    /** Every request has answered and none failed. */
    val isSuccess: Boolean
        get() = articleFinished && articleIntroFinished && collabVerifyCodeFinished &&
            articleErrorMessage == null && articleIntroErrorMessage == null && collabVerifyCodeErrorMessage == null
}
