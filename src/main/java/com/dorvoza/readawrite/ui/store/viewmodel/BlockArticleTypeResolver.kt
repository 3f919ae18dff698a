package com.dorvoza.readawrite.ui.store.viewmodel

import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * Decides whether content from [BlockSource]s other than article lists is blocked, by the same
 * rules as articles: its publisher or one of its tags blocked by the user.
 */
object BlockArticleTypeResolver {

    @JvmStatic
    fun resolve(
        userService: UserService,
        publisherId: Int?,
        isCollaboration: Boolean,
        tags: List<TagData>?,
        source: BlockSource,
    ): BlockArticleType = when (source) {
        BlockSource.BannerSource -> userService.getBlockArticleType(publisherId, isCollaboration, tags)
    }
}
