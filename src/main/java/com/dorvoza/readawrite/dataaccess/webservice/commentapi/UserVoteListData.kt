package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The comments of the page the user liked.
 */
class UserVoteListData(
    val comment_key_list: List<String>? = null
)
