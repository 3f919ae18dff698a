/*
 * Declares the calls an article detail presenter makes on its screen: loading and list scrolling,
 * tab and app bar listeners, chapter reading and purchases, donations, rating and menu popups,
 * messages, and opening other pages. The interface keeps no state of its own. Data arrives in
 * types defined elsewhere in the document, such as ChapterItem for a chapter row, ArticleDetailTab
 * for a tab and InnerListScroller for the nested sideways list. The app bar offset listener and
 * the tab selected listener each have both an add and a remove method. The tab sync scroll
 * listener and the scroll offset tracker have only an add method.
 */
package detailview

import android.view.View
import app.list.ListItem
import app.popup.PopupMenu as MenuPopup
import app.synonex.ReaderViewModel
import allchapter.AllChapterInitialData
import chatitem.ChatNovelItem
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.dradelio.BuySuccessDialogType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioWebtoonData
import com.dorvoza.readawrite.ui.store.StorePagerData
import common.ConfirmDialogCallback
import common.NumberPickerData
import detailitem.ArticleHeaderViewModel
import detailitem.ChapterItem
import detailmodel.ArticleDetailTab
import detailmodel.InnerListScroller
import detailmodel.YourNameViewModel
import dialoglistener.NumberPickerListener
import donated.DonatedItemViewModel
import donated.DonatedItemsViewModel
import infopopup.InfoItem
import menu.ArticleMenuAction
import reader.ReaderView
import specialdonate.SpecialDonateItem

/**
 * The article detail screen as its presenter drives it: the header and tabs, the chapter list
 * and reader, dialogs for purchases, donations, ratings and adult content, and the pages it opens.
 */
interface ArticleDetailView {

    // Loading and the list

    fun showLoading(show: Boolean)

    fun retryLoad()

    fun reloadArticle()

    fun onArticleUpdated(article: Article)

    fun setupToolbar()

    fun setToolbarTitle(title: String?)

    /**
     * hasRelatedTab is the only input this setup receives, so the set of tabs shown can differ
     * only by that flag.
     */
    fun setupTabs(hasRelatedTab: Boolean)

    /**
     * Receives one of the four ArticleDetailTab values (info, chapter list, related, comment)
     * rather than a tab index.
     */
    fun onTabClick(tabData: ArticleDetailTab)

    fun scrollToItem(position: Int)

    fun scrollToArticleInfo(height: Int)

    /** The adapter position of the info row, or null while there is none. */
    fun findInfoPosition(): Int?

    fun expandAppBar()

    fun addAppBarOffsetListener()

    fun removeAppBarOffsetListener()

    fun addTabSelectedListener()

    fun removeTabSelectedListener()

    fun addTabSyncScrollListener()

    fun addScrollOffsetTracker()

    fun stopListScroll()

    fun startListNestedScroll()

    fun setAutoScroll(show: Boolean)

    /**
     * The returned InnerListScroller exposes only scrollToPosition, so a caller can move the
     * nested sideways list without holding its RecyclerView.
     */
    fun createInnerListScroller(): InnerListScroller

    /** True while this page is the one the pager shows. */
    fun isCurrentPage(): Boolean

    fun closeKeyboard()

    fun finishActivity()

    // Chapters and the reader

    fun readChapter(viewModel: ChapterItem)

    fun dradeLio(viewModel: ChapterItem)

    /**
     * Unlike readChapter, this takes chapterGuid and obriZa as plain strings, together with the
     * isTrial and needPass flags, instead of a ChapterItem.
     */
    fun openChapterReader(chapterGuid: String, obriZa: String, isTrial: Boolean, needPass: Boolean)

    fun createReaderView(isWebMode: Boolean, readerViewModel: ReaderViewModel): ReaderView

    fun showReaderSettingDialog(type: ReaderSettingDialogType, useFont: Boolean, useRotation: Boolean)

    fun onChapterSortChanged(isSortAsc: Boolean)

    fun selectChapterFilter(filter: String?)

    fun showAllChapterDialog(initialData: AllChapterInitialData)

    fun showRestartReadingDialog()

    /**
     * The YourNameViewModel's obriZa may be null, while its yourName is always present.
     */
    fun showDialogReplaceYourName(viewModel: YourNameViewModel)

    fun showChatCharacters(characterList: List<BrabeRioCharacterModel>, item: ChatNovelItem, isFirstTime: Boolean,
                           canEdit: Boolean, version: YourNameWithVersion?)

    // Purchases

    fun showBuyChaptersDialog(articleName: String, count: Int, buyAllChapter: List<ChapterItem>)

    fun showBuySuccessDialog(buySuccessDialogType: BuySuccessDialogType)

    fun showNeedPinCodeDialog(transactionId: String, initData: DradeLioData, isBuyAll: Boolean)

    fun showNotEnoughCoinDialog(url: String, balanceAmount: String)

    fun showDradeLioWebtoon(initialData: DradeLioWebtoonData)

    fun dismissDradeLioDialog()

    fun showFlexiblePriceDialog(chapter: ArticleChapter)

    fun showNumberPickerDialog(data: NumberPickerData, title: Int, desc: Int, listener: NumberPickerListener)

    fun openVerifyIdCard()

    // Donations

    fun showDonateDialog(data: DonateInitData?)

    fun showSpecialDonateDialog(item: SpecialDonateItem)

    /**
     * The argument may be null; when it is present, its items are DonatedItemViewModel rows that
     * bind the gift name as the title and the giver's name as the subtitle.
     */
    fun showDonatedItemsDialog(donatedItems: DonatedItemsViewModel?)

    /**
     * Has the same signature as DonateListener.showDonatedItem, and onDonateItemPurchased below
     * matches DonateListener as well, so an implementation can forward those listener calls here
     * unchanged.
     */
    fun showDonatedItem(index: Int, donatedItem: DonatedItemViewModel?, publisherId: String)

    fun onDonateItemPurchased(item: DonateItem?)

    fun showDonateSuccess(donateItem: DonateItem)

    // Rating, menu and sharing

    fun showRatingPopup(info: RatingInfo?, anchor: View)

    fun dismissRatingPopup()

    fun showLoveRatingSuccess()

    fun playAnimation(animationPath: String)

    fun showMoreMenu(view: View, menuList: List<MenuPopup.MenuItem<ArticleMenuAction>>, headerViewModel: ArticleHeaderViewModel?)

    fun showReportArticleDialog(obriZa: String?, articleName: String?, authorName: String?)

    fun showArticleInfoPopup(view: View, articleInfoList: List<InfoItem<Unit>>)

    fun showArticleInfo(showDetail: Boolean)

    fun showItemListDialog(items: List<ListItem>, count: Int)

    fun showShelfMessage(isInSelsaNor: Boolean)

    // Messages and dialogs

    fun showInputDialog(message: String?)

    fun showConfirmDialog(message: String?)

    fun showAlertDialog(message: String?)

    fun showAdultConfirmDialog(isAdult: Boolean)

    fun showRemoveArticleConfirm(articleName: String, callback: ConfirmDialogCallback)

    fun showMessage(message: String)

    fun showErrorToast()

    fun requireLogin(actionTag: String)

    // Other pages

    fun openMainPage()

    fun openArticlePager(data: StorePagerData)

    fun openWebView(url: String)

    fun openExternalUrl(url: String)

    fun openZoomImage(initialData: ZoomActivityInitialData)

    fun openPublisherPage(data: PublisherPageActivity.InitialData)

    fun openCategory(categoryId: Int?, subCategoryId: Int?, categoryName: String, pageType: PageType,
                     categoryTagStyle: CategoryTagStyle, categoryGroupType: CategoryGroupType, species: ArticleSpecies?)
}
