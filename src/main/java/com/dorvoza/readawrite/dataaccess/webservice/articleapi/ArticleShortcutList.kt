package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/** An article's shortcut list, as read and written by the writer. */
class ArticleShortcutList {
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val shortcut_list: List<ShortcutDescription>? = null
    ) : BaseRequest()

    class Data(val shortcut_list: List<ShortcutDescription>? = null)
}
