package com.dorvoza.readawrite.ui.reader.detail

import android.view.View
import app.presenter.ReaderDetailPresenter
import com.dorvoza.readawrite.business.donate.model.DonateItem

/**
 * Drives the article detail screen: loading the article and its chapters, the reader, comments,
 * donations and purchases, and the actions of the header, cover and menus.
 */
interface ArticleDetailPresenter : ReaderDetailPresenter {

    // Lifecycle

    fun start()

    fun onResume()

    fun onDestroyView()

    /** Loads the article again from the start. */
    fun reload()

    /** Retries what failed to load. */
    fun retry()

    // Header and cover

    fun onCoverClick()

    fun onLikeClick(view: View)

    fun onShareClick(view: View)

    fun onShareContainerClick()

    /** The app bar of the given height moved to verticalOffset. */
    fun onAppBarOffsetChanged(height: Int, verticalOffset: Int)

    fun updateFollowStatus(isFollowing: Boolean)

    // Menu

    fun report()

    fun writeComment()

    fun share()

    fun resetAllChat()

    // Dialogs

    fun onInputConfirmed()

    fun onConfirmDialogAccepted()

    fun onConfirmDialogCancelled()

    fun acceptAdultContent()

    fun declineAdultContent(message: String)

    /** The login asked for by the action with this tag succeeded. */
    fun onLoginSuccess(actionTag: String)

    // Chapters and reading

    fun selectChapterFilter(filter: String?)

    fun restartReading()

    fun onReaderLoaded()

    fun resetReaderContent()

    fun reloadContent()

    fun isContentReady(): Boolean

    fun isBrabeRio(): Boolean

    fun setCommentInParagraphEnabled(enabled: Boolean)

    fun isAlreadyScrollInitialCommentOrder(): Boolean

    /** Hands back the rows the screen already shows, after it was recreated. */
    fun restoreItems(items: List<Any>)

    // Purchases and donations

    fun openGetPass()

    fun onDonateSuccess(item: DonateItem)
}
