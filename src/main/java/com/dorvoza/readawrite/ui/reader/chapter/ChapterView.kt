/*
 * Declares what a chapter reader screen must offer to the code that drives it. It answers queries
 * about its current state, such as loading, night mode, scroll position, visible rows and bookmark
 * count. It also takes commands that show chapters, dialogs, ads, donation panels, chat messages
 * and errors. It extends five callback interfaces, so one implementing object also answers all of
 * those. Several functions carry default arguments, and Kotlin does not let an implementing class
 * redeclare them, so the values set here apply to every call made through this type.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import app.braberio.reader.BrabeRioReaderCallback
import adapter.ChatNovelReaderItem
import ads.AdContent
import android.view.View
import followmodel.AuthorInfo
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialMessageModel
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.detail.BillingWebService
import com.dorvoza.readawrite.ui.reader.detail.view.toc.TOCDialogInitialData
import com.dorvoza.readawrite.utils.ShareAction
import app.donate.DonateItemAdapterItem
import app.donate.DonateItemGroupAdapterItem
import app.donate.GroupItem
import app.event.DialogCallback
import app.event.DialogResultListener
import app.event.ParagraphDialogData
import app.list.ListItem
import app.article.CommentViewModel
import adapter.AdapterItem
import braberio.BrabeRioMessage
import dialog.ParagraphDialogListener
import novel.CreateNovelViewModel
import content.ChapterSaveRequest
import common.ChapterScreenCallback
import speed.SpeedChoice
import app.stats.StatsItem
import com.dorvoza.readawrite.business.users.UserManager
import app.webview.ValueCallbacks
import java.util.Date

interface ChapterView :
        ChapterScreenCallback,
    BillingWebService,
    ValueCallbacks,
    CommentCallback,
    BrabeRioReaderCallback
{

    fun showProgress()
    fun hideProgress()
    fun onChapterLoaded()
    fun startChapterPurchase()
    fun showResumeReadingDialog(chapterGuid: String, chapterNumber: Int)
    fun showMessageForCode(code: Int, msg: String)
    fun showChatMessage(msg: String)

    fun updateAuthorInfo(authorInfo: AuthorInfo?, showFullIcon: Boolean)
    fun showSocialShare(socialShareData: ChapterSaveRequest.SocialShareData)
    fun canLoadMore(): Boolean
    fun isNightMode(): Boolean
    fun setNightModeToggle(isNightMode: Boolean)
    fun setNightModeEnabled(isNightMode: Boolean)
    fun refreshCommentCounts(isProgress: Boolean)
    fun isLoading(): Boolean
    fun setRowsModelLoadingVisible(isProgress: Boolean)
    // This is declared as a property, so an implementation may back it with a stored value or
    // compute it in a getter on each read; the same holds for isScrolledToTop.
    val isDownloaded: Boolean
    fun getBookmarkCount(): Int
    fun isTabletDevice(): Boolean
    // Both flags default to false, so a call of onUpdateBookmarkIcon() with no arguments passes
    // isBookmarked false and isAnimation false.
    fun onUpdateBookmarkIcon(isBookmarked: Boolean = false, isAnimation: Boolean = false)
    fun getFirstVisiblePosition(): Int
    fun getAdItems(): List<ListItem>
    // The result is nullable, so callers must handle null for an index as well as a number.
    fun getItemViewY(index: Int): Int?
    fun hasCommentPermission(): Boolean
    val isScrolledToTop: Boolean
    fun getCurrentParagraphIndex(): Int
    // The nullable result gives three states, so callers must tell null apart from false rather
    // than treat it as a plain Boolean.
    fun isDonateSuccess(): Boolean?
    fun getAllItems(): List<AdapterItem>

    fun showChapter(chapter: ArticleChapter)
    fun attachParagraphCommentScrollListener()
    fun backToArticleDetail()
    fun showEndOfLastChapterDialog(chapter: ArticleChapter?)
    fun clearBackgroundViewModel()
    fun logFirstRowPositions()
    fun hideMenu()
    fun hideCommentPanel()
    fun toggleReaderViews()
    fun openTocDialog(initialData: TOCDialogInitialData)
    fun showDonateItemsDialog(item: DonateItemGroupAdapterItem)
    fun setUpdateDate(date: Date)
    fun showErrorRow(pos: Int, failureDescription: String)
    fun setScreenDimmed(isDimmed: Boolean)
    // With the defaults, scrollToPosition(5) resolves here as x 5, y 0, duration 200 and needPost
    // false. A Boolean second argument, as in scrollToPosition(5, true), picks the two-argument
    // overload below instead, since an Int y cannot take a Boolean.
    fun scrollToPosition(x: Int, y: Int = 0, duration: Long = 200, needPost: Boolean = false)
    // Goes to a row; isUnitIndex tells a row index from a paragraph index.
    fun scrollToPosition(position: Int, isUnitIndex: Boolean)
    // This is marked override, so a parent interface already declares openZoomView with this exact
    // signature; it stays abstract here, and the implementing class must provide the body.
    override fun openZoomView(initialData: ZoomActivityInitialData)
    fun setChatMessages(messageList: List<BrabeRioMessage>, messageAutoSelectedList: List<ListItem>)
    fun updateAdList(adItems: List<ListItem>, chatItems: List<ChatNovelReaderItem>, code: Int)
    fun showSelectedSpeed(item: SpeedChoice)
    fun showSpeedChoiceDialog(list: List<SpeedChoice>, item: SpeedChoice)
    fun showEmptyMessage()
    fun prepareSound(soundMenuListPopup: SoundMenuListPopup)

    fun showChapterAds(view: View, ads: List<StatsItem<AdContent>>)
    fun replaySound()
    fun showPayConfirmDialog(text: String, listener: DialogResultListener)
    fun showNotEnoughCoinDialog(url: String, balanceAmount: String)
    fun showDialog(message: String, callback: DialogCallback)
    fun showFavoriteMessage(message: String, isAdd: Boolean)
    fun dismissCommentDialog()
    fun showReaderError(message: String)
    fun dismissSpeedChoiceDialog()
    fun setChapterLocked(state: Int, hasAds: Boolean)
    fun showTutorial()
    fun showDradeLioDialog(message: String, chapterData: DradeLioData)
    fun shareContent(shareContent: ShareAction.Builder.ShareContent)
    fun showDonateDialog(donateData: DonateInitData)
    fun showDonateItem(donateItem: DonateItem)
    fun showNextChapter()
    fun enableSwipe()
    fun onPageSelected()
    fun updateChapterRange(data: GroupItem?, group: GroupItem?)
    fun showParagraphDialog(data: ParagraphDialogData, scale: Int, type: Int, listener: ParagraphDialogListener)
    fun showDonateTarget(position: Int, adapterItem: DonateItemAdapterItem, message: String)
    // The message defaults to null, so a call with no argument passes null and the implementation
    // must handle that case.
    fun showNotFountArticle(message: String? = null)
    // A tap on a comment: its menu opens for userId.
    fun onCommentViewClick(view: View, viewModel: CommentViewModel, userId: String)
    fun showBrabeRioMessage(message: BrabeRioSocialMessageModel, isPhone: Boolean)
}
