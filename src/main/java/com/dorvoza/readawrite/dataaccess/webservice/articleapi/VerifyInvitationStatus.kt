package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * What an invitation code means for the user: they may join, are already a member, already asked
 * to join, or the code is wrong or switched off.
 */
enum class VerifyInvitationStatus {
    CAN_JOIN,
    ALREADY_MEMBER,
    IN_QUEUE,
    INVALID_CODE,
    DISABLED
}
