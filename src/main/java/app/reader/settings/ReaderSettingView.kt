/*
 * Declares everything a reader screen must be able to do. This covers visibility, loading and
 * progress state, showing the article, its chapters, tags, rating and comments, dialogs, sheets
 * and overlays, and the purchase, donate and store flows. It inherits eight other contracts,
 * including article actions, comment, character, tag and value callbacks, and user management. An
 * implementer must therefore satisfy all of them in one class, and any caller holding a
 * ReaderSettingView can reach every one of those methods.
 */
package app.reader.settings

import app.action.ArticleActionView
import android.view.View
import app.article.contract.ArticleActions
import app.article.ArticleDetailViewModel
import app.article.ArticleChapterItem
import app.article.SearchTagViewModel
import app.braberio.BrabeRioCharacterListener
import app.event.DialogCallback
import app.event.ParagraphDialogData
import app.webview.ReaderWebPage
import app.webview.ValueCallbacks
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioWebtoonData
import com.dorvoza.readawrite.ui.reader.dradelio.BuySuccessDialogType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.TagStateProvider
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import app.menu.SheetAction
import app.user.UserManager
import app.stats.StatsItem
import app.reader.listener.FontSettingListener
import listener.ScrollToPositionListener
import peldero.ChapterList
import app.list.ListItem
import app.popup.PopupMenu
import app.page.PageState

/**
 * The annotation silences the function-count analysis rule and deprecation warnings, since the
 * interface gathers many screen operations in one place.
 */
@Suppress("TooManyFunctions", "Deprecation")
interface ReaderSettingView :
    ArticleActionView,
    CommentCallback,
    BrabeRioCharacterListener,
    TagStateProvider,
    ValueCallbacks,
    TagActions,
    ArticleActions,
    UserManager {

    fun setVisible(isVisible: Boolean)

    fun hideComments()

    fun setProgress(percent: Int)

    fun setEnabled(isEnabled: Boolean)

    fun setLoading(isLoading: Boolean)

    /**
     * showError and showMessage are redeclared from a parent contract. A single implementation
     * satisfies both declarations.
     */
    override fun showError(msg: String)

    override fun showMessage(msg: String)

    /**
     * The tag names the dialog being shown. dismissDialog takes no tag, so it closes whatever
     * dialog is currently showing.
     */
    fun showDialog(tag: String, dialog: DialogCallback)

    fun dismissDialog()

    fun showDescription(text: String)

    fun showCover(id: String)

    fun showAuthor(name: String, userId: String)

    fun showSubtitle(tag: String)

    /**
     * pageNext and totalPage describe the position within the paragraph's pages, and readMode
     * carries the PageState that applies to it.
     */
    fun showPage(data: ParagraphDialogData, pageNext: Int, totalPage: Int, readMode: PageState)

    fun showTitle(title: String)

    /**
     * totalChapter and totalViews are nullable, so an implementation must handle counts that are
     * not known.
     */
    fun showArticleInfo(
        totalChapter: Int?,
        totalViews: Int?,
        tagTitle: String,
        type: PageType,
        tagStyle: CategoryTagStyle,
        categoryType: CategoryGroupType,
        articleSpecies: ArticleSpecies
    )

    fun showRating(ratingInfo: RatingInfo, anchor: View)

    fun showChapterList(chapterList: ChapterList)

    fun setBookmarked(localBookmarked: Boolean)

    fun showLink(tag: String, html: String)

    fun showEmptyState()

    fun showLoadingIndicator()

    fun hideProgress()

    /**
     * Also redeclared from a parent contract, alongside the non-override hideProgress.
     */
    override fun hideLoading()

    fun showRetry()

    fun showEmpty()

    fun showNextChapter()

    fun showChapter(chapter: ArticleChapter)

    fun showArticle(article: Article)

    fun showDonate(donateItem: DonateItem)

    fun openPublisherPage(params: PublisherPageActivity.InitialData)

    fun openStore(args: ArticleDetailArgs)

    fun hideHeader()

    fun showSheet(
        anchor: View?,
        menuItems: List<PopupMenu.PopupMenuItem<SheetAction>>,
        viewModel: ArticleDetailViewModel
    )

    fun updateTag(tag: String, style: String, isPremium: Boolean, isEnabled: Boolean)

    fun showSettingsMenu()

    /**
     * Lets callers check whether a dialog is already showing before they open another or dismiss
     * one.
     */
    fun isShowingDialog(): Boolean

    fun showHeader()

    fun createTagViewModel(
        isInitialData: Boolean,
        optional: SearchTagViewModel?
    ): ReaderWebPage

    override fun openZoom(zoomArgument: ZoomActivityInitialData)

    /**
     * The caller passes whether the chapter is censored and whether webtoon mode is active, so the
     * implementation can shape the settings dialog to match.
     */
    fun showSettingDialog(
        dialogType: ReaderSettingDialogType,
        chapterSensored: Boolean,
        isWebtoonMode: Boolean
    )

    fun showShareInfo(body: String, url: String, title: String)

    fun refreshContent()

    /**
     * This replaces the displayed list and then positions it at scrollPosition, an index into
     * items.
     */
    fun showItems(items: List<ListItem>, scrollPosition: Int)

    fun closeSettings()

    fun showOverlay(anchor: View?, menuItems: List<StatsItem<Unit>>)

    fun getReaderState(): ScrollToPositionListener

    fun showWebtoonBuy(dradeLioWebtoonData: DradeLioWebtoonData)

    fun scrollToTop()

    /**
     * The flag is named isLightColor even though the method is called setNightMode. Implementers
     * must read it by that name.
     */
    fun setNightMode(isLightColor: Boolean)

    fun showFontSetting(fontSettingListener: FontSettingListener)

    fun setButtonEnabled(enable: Boolean)

    /**
     * This opens comments for one chapter, identified by chapterGuid. The full chapter list is
     * passed too, so the comment view can refer to other chapters.
     */
    fun showComments(
        chapterGuid: String,
        totalComment: Int,
        chapters: List<ArticleChapterItem>
    )

    fun showBuyButton()

    fun dismissBuyDialog()

    /**
     * When enableTrial is true, the purchase view may offer a trial for the given tag.
     */
    fun showDradeLio(tagName: String, data: DradeLioData, enableTrial: Boolean)

    fun showBuySuccess(source: BuySuccessDialogType)
}
