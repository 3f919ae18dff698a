package com.dorvoza.readawrite.ui.store.viewmodel

import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * How a row of an article list shows after the user's block list changed: blocked by its
 * publisher [mediaId] or one of its [tags], or shown. A promoted row is placed by the store, not
 * the user, and always shows.
 */
fun UserService.createViewModelData(mediaId: Int?, isPromoted: Boolean, tags: List<TagData>?): BlockArticleType =
    if (isPromoted) BlockArticleType.NonBlock else getBlockArticleType(mediaId, false, tags)
