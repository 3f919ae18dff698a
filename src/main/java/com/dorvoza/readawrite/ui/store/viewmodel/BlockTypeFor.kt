package com.dorvoza.readawrite.ui.store.viewmodel

import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * The block state of an item by the writer's user id: the rules of [getBlockArticleType].
 */
fun UserService.blockTypeFor(
    userId: Int?,
    isCollaboration: Boolean,
    tags: List<TagData>?,
): BlockArticleType = getBlockArticleType(userId, isCollaboration, tags)
