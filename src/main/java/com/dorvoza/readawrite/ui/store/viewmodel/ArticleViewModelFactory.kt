package com.dorvoza.readawrite.ui.store.viewmodel

import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * Block state of article cards, by the rules of [getBlockArticleType].
 */
object ArticleViewModelFactory {

    fun resolveBlockType(
        userManager: UserService,
        articleOwnerId: Int?,
        isCollaboration: Boolean,
        tagList: List<TagData>?,
    ): BlockArticleType = userManager.getBlockArticleType(articleOwnerId, isCollaboration, tagList)

    fun resolveBlockArticleType(
        userManager: UserService,
        articleOwnerId: Int?,
        isCollaboration: Boolean,
        tagList: List<TagData>?,
    ): BlockArticleType = resolveBlockType(userManager, articleOwnerId, isCollaboration, tagList)
}
