package com.dorvoza.readawrite.ui.reader.detail

import androidx.databinding.ObservableInt
import app.article.ArticleDetailScreenViewModel
import app.article.FollowStatusViewModel
import app.synonex.ReaderMode
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.utils.ShareAction
import common.SingleLiveEvent
import viewmodel.BaseViewModel

/**
 * What one page of the article detail shows: the article as loaded so far, the rows of its list,
 * how its content is read (web view or lite rows), the header's load state, and share requests.
 */
class ArticleDetailPageViewModel(var article: Article?) {

    /** The header's load state: 13 while loading, 3 once loaded. */
    class HeaderState {
        val loadState = ObservableInt(STATE_LOADING)
    }

    /** The rows of the detail list; setting them notifies the screen. */
    val listRows = BaseViewModel()

    var readerMode: ReaderMode? = null

    /** The header's state of the loaded article; null until the article has loaded. */
    var detail: ArticleDetailScreenViewModel? = null

    val headerState = HeaderState()

    /** The cover's follow control: its word and colour, as the writer is followed or not. */
    val followStatus = FollowStatusViewModel()

    /** A share the user asked for, delivered once. */
    val shareEvent = SingleLiveEvent<ShareAction.Builder.ShareData>()

    /** True when the article is one chapter long (its content shows in the detail itself). */
    fun isSingleChapter(): Boolean = article?.isSingleChapter == true

    companion object {
        const val STATE_LOADED = 3
        const val STATE_LOADING = 13
    }
}
