package com.dorvoza.readawrite.ui.reader.detail

import android.view.View
import app.comment.CommentItem
import app.presenter.ReaderDetailPresenter
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter.ChapterBuy
import detailitem.ArticleHeaderViewModel
import detailitem.ChapterItem
import detailview.TagPresenter
import donate.DonateDialog
import report.CommentPresenter

/**
 * Drives the article detail screen: loading the article and its chapters, the reader, comments,
 * donations and purchases, and the actions of the header, cover and menus.
 */
interface ArticleDetailPresenter : ReaderDetailPresenter, TagPresenter, CommentPresenter {

    /** What the page shows; the screen binds it and follows its rows. */
    val viewModel: ArticleDetailPageViewModel?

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

    /** The toolbar's more item: opens the article's menu under anchor. */
    fun onMoreMenuClick(anchor: View)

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

    fun onDonateSuccess(item: DonateItem?)

    /** Sends the gift chosen in dialog, which shows its loading meanwhile. */
    fun donate(item: DonateItem, donateKey: String?, googleAdsId: String?, isPromotionActive: Boolean, dialog: DonateDialog?)

    /** Buys the chapters chosen; isBuyAll when they are all the article's chapters still locked. */
    fun buyChapters(items: List<ChapterBuy>, isBuyAll: Boolean)

    /** Buys one chapter with coins. */
    fun dradeLio(viewModel: ChapterItem)

    fun readChapter(viewModel: ChapterItem)

    /** The reader picked a price for a chapter with a flexible price. */
    fun updateChapterPrice(chapter: ArticleChapter)

    // Rating and comments

    fun showRatingDialog(headerViewModel: ArticleHeaderViewModel, anchor: View)

    /** A kind of rating was chosen in the rating popup: the reader rates the article with it. */
    fun onRatingSelected(item: RatingInfo.RatingItem)

    /** A paragraph comment row came on screen as view. */
    fun onParagraphCommentAttached(comment: CommentItem, view: View)
}
