package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * What using an invitation code does: join the queue of the article, or only check the code.
 */
enum class InvitationActionType(val actionType: String) {
    ADD_QUEUE("add_queue"),
    VERIFY("verify")
}
