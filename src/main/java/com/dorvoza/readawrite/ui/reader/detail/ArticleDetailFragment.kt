/*
 * Shows one article's detail page: an app bar header, a tab strip and a RecyclerView whose rows
 * come from the presenter's view model. The fragment is the view for ArticleDetailPresenterImpl.
 * The presenter calls back into it to open dialogs, start other screens, toggle listeners and
 * scroll, while most comment and tag callbacks go to two delegate objects. onCreateView has a set
 * order: inflate the binding, register for events, build the presenter from the arguments and
 * cached store data, wire the views, then start the presenter; onDestroyView takes this down
 * again. Tabs and list stay in step both ways: a scroll listener picks the tab for the first
 * visible row, and a tab listener scrolls to the row for a tab the user picks. When the reader's
 * font, size or line spacing changes in web view mode, the scroll position inside the info row is
 * saved as a ratio and put back after the reader view lays itself out again.
 */
package com.dorvoza.readawrite.ui.reader.detail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MenuInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import allchapter.AllChapterDialog
import allchapter.AllChapterInitialData
import allchapter.AllChapterListener
import animation.showAnimation
import articleinfo.ArticleInfoFragment
import base.BindingAdapter
import common.BindingViewHolder
import base.ThemeAttrs
import buychapters.BuyChaptersDialog
import buychapters.BuyChaptersListener
import chapterlist.AutoScrollHelper
import app.article.ChapterGroupItem
import chapterlist.OnViewHolderAttachedListener
import chatcharacter.ChatCharacterFragment
import chatitem.ChatNovelItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.business.users.UserStatus as LoginStatus
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.OverlayGuideDialog
import com.dorvoza.readawrite.ui.OverlayGuideListener
import com.dorvoza.readawrite.ui.OverlayGuideType
import com.dorvoza.readawrite.ui.ReadingTimer
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.comment.CommentActions
import com.dorvoza.readawrite.ui.comment.CommentActionsDelegate
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.main.NewMainActivity
import com.dorvoza.readawrite.ui.author.AuthorPageActivity
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioDialog
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioStateType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioWebtoonData
import com.dorvoza.readawrite.ui.reader.dradelio.BuySuccessDialog
import com.dorvoza.readawrite.ui.reader.dradelio.BuySuccessDialogType
import com.dorvoza.readawrite.ui.reader.dradelio.NeedPinCodeType
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.chapter.ReaderModeType
import com.dorvoza.readawrite.ui.reader.chapter.ReaderSettingType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.chapter.ZoomLayoutManager
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType
import com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter.ChapterBuy
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import com.dorvoza.readawrite.ui.store.StoreDataCache
import com.dorvoza.readawrite.ui.store.StorePagerData
import com.dorvoza.readawrite.ui.store.storecategory.NewStoreCategoryActivity
import com.dorvoza.readawrite.ui.user.edit.EditUseVerifyIdCardActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareHelper
import app.event.AppContextHolder
import common.CommentMenuAction
import common.ConfirmDialogCallback
import common.ConfirmDialogData
import common.ConfirmDialogListener
import common.DevLog
import app.event.DialogAction
import common.DialogStyle
import common.InfoDialogData
import common.InputDialogListener
import common.NumberPickerData
import common.Toaster
import util.UIUtils
import common.UnexpectedCase
import app.event.showConfirmDialog
import common.showInfoDialog
import common.showMessageDialog
import common.showNumberPickerDialog
import common.showSnackbar
import commentlist.CommentLoadingItem
import content.ContentCallback
import com.dorvoza.readawrite.business.users.UserManager
import app.databinding.ReaderDetailBinding as ArticleDetailBinding
import databinding.CommentItemBinding
import databinding.ConfirmDialogBinding
import databinding.DonatedItemsDialogBinding
import databinding.InputDialogBinding
import databinding.RatingPopupBinding
import decoration.GridSpacingDecoration
import detailitem.ArticleDescriptionItem
import detailitem.ArticleHeaderItem
import detailitem.ArticleHeaderViewModel
import detailitem.ChapterItem
import detailitem.CommentFooterItem
import app.comment.CommentItem
import detailitem.HorizontalListItem
import app.synonex.ReaderViewModel
import detailitem.RelatedArticlesItem
import detailitem.TocHeaderItem
import detailmodel.ArticleDetailActivityViewModel
import app.reader.detail.list.ArticleDetailAdapter
import detailmodel.ArticleDetailTab
import detailmodel.InnerListScroller
import detailmodel.KeyDownEvent
import app.synonex.ReaderMode
import detailmodel.YourNameViewModel
import detailrow.ChapterListFooterRow
import detailrow.CommentHeaderRow
import detailrow.CommentRow
import detailrow.InfoHeaderRow
import detailview.ArticleDetailView
import detailview.DonateDialogListener
import detailview.DonateListener
import app.reader.settings.ReaderSettingBottomSheet
import app.reader.settings.ReaderSettingDialog
import detailview.ReaderSettingListener
import detailview.TagActions
import detailview.TagActionsDelegate
import detailview.TagItemViewModel
import detailview.TagPresenter
import dialoglistener.NumberPickerListener
import donate.DonateDialog
import donate.awaitDonateSelection
import donated.DonatedItemViewModel
import donated.DonatedItemsViewModel
import donateddialog.DonatedItemDialog
import donateddialog.DonatedItemDialogType
import extensions.getScreenSize
import extensions.hideKeyboard
import extensions.inflateBinding
import extensions.openUrl
import extensions.registerEventBus
import extensions.safeFragmentManager
import extensions.safeParentFragmentManager
import extensions.unregisterEventBus
import followevents.FollowChangedEvent
import carousel.ImageLoader
import infopopup.InfoItem
import infopopup.InfoPopup
import infopopup.toMenuItems
import listdialog.ListDialog
import app.list.ListItem
import menu.ArticleMenuAction
import pass.PassListener
import popup.AnchorPopup
import app.popup.PopupMenu as MenuPopup
import pricing.FlexiblePriceDialog
import pricing.PriceSelectedListener
import reader.ReaderView
import events.LineSpaceChangedEvent
import report.CommentPresenter
import app.report.ReportDialogFragment as ReportDialog
import sharechoice.ShareChoiceListener
import specialdonate.SpecialDonateItem
import viewmodel.BaseViewModel
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

/**
 * Also acts as the listener handed to several dialogs (buy chapters, all chapters) and to the
 * ReaderView it creates, so those components call the overrides below directly as well as the
 * presenter doing so.
 */
class ArticleDetailFragment : Fragment(),
        ArticleDetailView,
        CommentActions,
        View.OnTouchListener,
        ReaderSettingListener,
        BuyChaptersListener,
        DonateListener,
        PassListener,
        ShareChoiceListener,
        TagActions,
        AllChapterListener {

    /**
     * newInstance stores InitialData under "argInitialData"; the lazy initialData property reads
     * the same key, so the two strings must stay equal.
     */
    companion object Factory {
        fun newInstance(initialData: InitialData) = ArticleDetailFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("argInitialData", initialData)
            }
        }
    }

    /**
     * obriZa names the article this page shows inside a pager; isCurrentPage compares it with the
     * pager's current article, and initPresenter uses it to pick the matching article out of the
     * cached pager data.
     */
    @Parcelize
    data class InitialData(
            val obriZa: String,
            val data: ArticleDetailActivity.InitialData
    ) : Parcelable

    /**
     * Restored from saved state in initPresenter and passed to the presenter; onSaveInstanceState
     * writes back the presenter's current value, so a recreated fragment does not redo the first
     * scroll to a comment.
     */
    private var alreadyScrollInitialCommentOrder: Boolean = false
    /**
     * Built in initPresenter during onCreateView and left null when the fragment has no arguments,
     * which is why every use goes through a safe call.
     */
    private var presenter: ArticleDetailPresenter? = null
    /**
     * Set in onCreateView and cleared in clearBinding from onDestroyView; delayed callbacks read
     * it again when they run, so they do nothing once the view is gone.
     */
    private var binding: ArticleDetailBinding? = null
    /**
     * Created in setupViews; its items list is the snapshot that tab lookup, findInfoPosition,
     * scrollToComment and the inner list scroller all search.
     */
    private var adapter: ArticleDetailAdapter? = null
    /**
     * Kept so dismissRatingPopup can close it from onDestroy and onDestroyView; it is set back to
     * null when the popup reports dismissal.
     */
    private var ratingPopup: AnchorPopup? = null
    private val commentView = CommentActionsDelegate()
    private val shareHelper = ShareHelper()

    // Tabs
    private var tabSwitchPending: Boolean = false
    /**
     * Bound to this fragment and the presenter by bindTagActions at the end of onCreateView; tag
     * clicks before that reach an unbound delegate.
     */
    private val tagDelegate = TagActionsDelegate()
    /**
     * Shared with the host activity; onArticleUpdated and onResume push the current article into
     * it.
     */
    private val activityViewModel: ArticleDetailActivityViewModel by activityViewModels()
    /**
     * Read on first use; the !! makes it throw if the arguments hold no InitialData under this
     * key.
     */
    private val initialData by lazy { requireArguments().getParcelable<InitialData>("argInitialData")!! }
    /**
     * Paused in onPause and resumed in onResume, so it only counts time while the fragment is in
     * the foreground.
     */
    private val commentTimer = ReadingTimer()
    /**
     * Mirrors the tabs added in setupTabs, in the same order; selectTab indexes this list with the
     * TabLayout's selected position, so the two must stay aligned.
     */
    private var tabs: List<ArticleDetailTab> = emptyList()
    /**
     * When false, updateTabFromPosition maps related-article rows to the table of contents tab,
     * because no related tab exists.
     */
    private var isRelateTabEnabled = true
    /**
     * Lazy so the same listener instance is passed to both addTabSelectedListener and
     * removeTabSelectedListener.
     */
    private val tabListener by lazy { createTabListener() }
    /**
     * Last first-visible position seen by the tab sync listener; repeated scroll events at the
     * same position are skipped.
     */
    private var lastFirstVisiblePosition: Int? = null
    /**
     * The reader view most recently built by createReaderView; font and spacing changes, the
     * layout change listener and the lite mode scroll lock all go through it.
     */
    private var readerView: ReaderView? = null
    /**
     * Global layout listener on the tab layout; clearBinding detaches its binding and removes it
     * so it cannot touch a destroyed view.
     */
    private var tabLayoutListener: TabIndicatorLayoutListener? = null
    /**
     * The latest number picker dialog; the layout manager reads its isShowing on every scroll
     * check in lite mode.
     */
    private var numberPickerDialog: Dialog? = null
    /**
     * When the helper invokes its callback, the header load state is set through
     * updateHeaderStateLoaded; setAutoScroll attaches it to the list or detaches it with null.
     */
    private val autoScrollHelper by lazy { AutoScrollHelper { updateHeaderStateLoaded() } }
    /**
     * These three lazy listeners keep one instance each, so the add and remove methods below
     * unregister exactly what they registered.
     */
    private val offsetChangedListener by lazy { createOffsetChangedListener() }
    private val appBarListener by lazy { createAppBarListener() }
    private val recyclerViewScrollListener by lazy { createScrollListener() }
    /**
     * Running total of vertical scroll distance in pixels, fed by the tracker from
     * addScrollOffsetTracker; key navigation moves it by a step and scrolls to that distance below
     * the top of the first row.
     */
    private var scrollOffset = 0
    /**
     * Ratio saved by savePendingScrollRatio before the reader re-lays out; onReaderLayoutChanged
     * applies it and clears it.
     */
    private var pendingRatio: Float? = null
    /**
     * Counts reader changes waiting for a layout pass; the first increment attaches the layout
     * listener and the pass that sees the count at 1 restores the scroll and detaches it.
     */
    private var jobCount = 0

    /**
     * Forwards the app bar's height and current vertical offset to the presenter on each offset
     * change; it is added and removed together with appBarListener.
     */
    private fun createOffsetChangedListener(): AppBarLayout.OnOffsetChangedListener {
        return AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout != null) {
                presenter?.onAppBarOffsetChanged(appBarLayout.height, verticalOffset)
            }
        }
    }

    /**
     * Fades the toolbar and its shadow as the app bar collapses and tints the status bar to match.
     */
    private fun createAppBarListener(): AppBarLayout.OnOffsetChangedListener {
        return AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout != null) {
                // appBarLayout.y is a Float and totalScrollRange / 2 is integer division; with a
                // range of 400 the divisor is 200, so y of 0, -200 and -400 give offset 0, -1 and
                // -2, and percent -1, 0 and 1.
                val offset = appBarLayout.y / (appBarLayout.totalScrollRange / 2)
                val percent = (offset + 1) * -1
                // The toolbar's alpha follows percent and the shadow takes the complement, so as
                // the bar collapses the toolbar fades in while the shadow fades out.
                binding?.toolbar?.alpha = percent
                binding?.toolbarShadow?.alpha = 1 - percent
                // Status bar icon appearance and color are only changed on API 23 and up; below
                // that both stay as they were.
                if (Build.VERSION.SDK_INT >= 23) {
                    val window = activity?.window ?: return@OnOffsetChangedListener
                    val decorView = window.decorView
                    // Light status bar icons are requested once the bar is more than 30 percent
                    // collapsed.
                    WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = percent > 0.3f
                    // percent is clamped to 0..1 before scaling the theme color's alpha, so the
                    // expanded half of the range gives a fully transparent tint.
                    window.statusBarColor = blendColorAlpha(ThemeAttrs.getColor(2130968635),
                            Math.max(0f, Math.min(percent, 1f)), 2131100698)
                }
            }
        }
    }

    /**
     * Returns color with its alpha multiplied by percent; for example alpha 255 at 0.5 gives
     * 127.5, which rounds to 128. roundToInt throws on NaN, runCatching turns that into null, and
     * the fallback resource color is used instead.
     */
    fun blendColorAlpha(color: Int, percent: Float, fallbackColorRes: Int): Int {
        val alpha = Color.alpha(color) * percent
        return runCatching { alpha.roundToInt() }.getOrNull()?.let {
            Color.argb(it, Color.red(color), Color.green(color), Color.blue(color))
        } ?: UIUtils.getColor(fallbackColorRes)
    }

    // Keeps the selected tab in sync with the first visible item
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a LinearLayoutManager can report the first visible position; with any other
                // manager the listener returns without acting.
                val position = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition() ?: return
                // Scrolling fires many events at one position; the tab is only recomputed when the
                // first visible row changes.
                if (lastFirstVisiblePosition == position) return
                lastFirstVisiblePosition = position
                updateTabFromPosition(position)
            }
        }
    }

    private fun createTabListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            /**
             * Runs both for user taps and for selectTab; the pending flag tells them apart so a
             * selection made in code does not scroll the list back.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selection made by code, not by the user
                if (tabSwitchPending) {
                    tabSwitchPending = false
                    return
                }
                // The tab's text is matched against ArticleDetailTab titles; findItemPositionOfTab
                // returns -1 when no row matches, and in that case the list stays where it is.
                val position = findItemPositionOfTab(tab.text.toString())
                if (position >= 0) {
                    scrollToItem(position)
                }
            }

            /**
             * Re-selecting the current tab is ignored and does not scroll again.
             */
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }
    }

    /**
     * Logged-out users get the login flow tagged with the action name, which later calls
     * presenter.onLoginSuccess with that tag; logged-in users get the donate dialog, with no
     * effect when no fragment manager is available.
     */
    override fun showDonateDialog(data: DonateInitData?) {
        activity ?: return
        if (UserManager.getInstance().loginStatus != LoginStatus.LOGGED_IN) requireLogin("MEB_COIN") else {
            val fm = safeFragmentManager() ?: return
            UIUtils.showDonateDialog(fm, data, object : DonateDialogListener {
                override fun onDonate(item: DonateItem, donateKey: String?, isPromotionActive: Boolean, googleAdsId: String?, dialog: DonateDialog?) {
                    // The dialog is put in its loading state before the presenter's donate
                    // request, which receives the dialog so it can end that state.
                    dialog?.setLoading(true)
                    presenter?.donate(item, donateKey, googleAdsId, isPromotionActive, dialog)
                }

                override fun onDonateSuccess(item: DonateItem) {
                    presenter?.onDonateSuccess(item)
                }

                override fun onFailure(status: Int, message: String?, throwable: Throwable?) {
                    // Failure messages starting with "cancel" or "forceDismiss" are not shown; any
                    // other non-null message is shown as a toast.
                    if (message != null && !message.startsWith("cancel") && !message.startsWith("forceDismiss")) {
                        Toaster.show(message)
                    }
                }
            })
        }
    }

    /**
     * Called on each layout change of the reader view while a restore is pending. With two quick
     * font changes jobCount is 2: the first pass only decrements it to 1, and the second pass
     * applies the ratio saved by the first change, removes the listener, clears the reader's
     * pending scroll and drops to 0.
     */
    private fun onReaderLayoutChanged() {
        logScroll("percent:$pendingRatio jobCount:$jobCount")
        if (jobCount == 1) {
            pendingRatio?.let {
                scrollToRatio(it)
            }
            currentReaderView()?.removeOnLayoutChangeListener(layoutChangeListener)
            setAlreadyScrollPending(false)
            pendingRatio = null
        }
        jobCount--
    }

    /**
     * Inflates the input dialog into the in-layout dialog container instead of a window;
     * confirming removes it and notifies the presenter.
     */
    override fun showInputDialog(message: String?) {
        val model = createInputDialogData(message)
        val dialog = inflateBinding(2131558561, binding?.dialogContainer) as InputDialogBinding
        dialog.setDialogData(model)
        dialog.setListener(object : InputDialogListener {

            override fun onConfirmClick() {
                hideDialogView()
                presenter?.onInputConfirmed()
            }

            override fun onCancelClick() {

            }

        })
        showDialogView(dialog)
    }

    /**
     * Both buttons remove the in-layout dialog before telling the presenter which choice was made.
     */
    override fun showConfirmDialog(message: String?) {
        val model = createConfirmDialogData(message)
        val dialog = inflateBinding(2131558575, binding?.dialogContainer) as ConfirmDialogBinding
        dialog.setDialogData(model)
        dialog.setListener(object : ConfirmDialogListener {
            override fun onPositiveClick() {
                hideDialogView()
                presenter?.onConfirmDialogAccepted()
            }

            override fun onNegativeClick() {
                hideDialogView()
                presenter?.onConfirmDialogCancelled()
            }
        })
        showDialogView(dialog)
    }

    /**
     * Not cancelable, and both listener methods are empty, so the presenter is never told how the
     * dialog was closed.
     */
    override fun showAlertDialog(message: String?) {
        showInfoDialog(
                isCancelable = false,
                dialogData = InfoDialogData(UIUtils.getString(2131886895), message, UIUtils.getString(2131886139)),
                listener = object : InputDialogListener {
                    override fun onConfirmClick() {}
                    override fun onCancelClick() {}
                })
    }

    override fun showLoveRatingSuccess() {
        val message = UIUtils.getString(R.string.rating_dialog_love_success)
        showSnackbar(message, ThemeAttrs.getResourceId(2130968842))
    }

    override fun openMainPage() {
        startActivity(Intent(context, NewMainActivity::class.java))
    }

    override fun showErrorToast() {
        Toaster.show("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14")
    }

    override fun closeKeyboard() {
        activity?.hideKeyboard()
    }

    /**
     * Routes through selectTab, which marks the change as made by code, so the tab listener does
     * not scroll the list.
     */
    override fun onTabClick(tabData: ArticleDetailTab) {
        selectTab(tabData)
    }

    /**
     * launchWhenCreated defers showing until the lifecycle is at least CREATED; the dialog lives
     * in the child fragment manager and gets the article's obriZa, which may be null.
     */
    override fun showDialogReplaceYourName(viewModel: YourNameViewModel) {
        lifecycleScope.launchWhenCreated {
            ReplaceYourNameDialog.newInstance(presenter?.viewModel?.article?.obriZa, viewModel)
                    .show(this@ArticleDetailFragment.childFragmentManager, "")
        }
    }

    /**
     * Passing null detaches the helper from the list; passing the RecyclerView attaches it.
     */
    override fun setAutoScroll(show: Boolean) {
        autoScrollHelper.attach(if (show) binding?.recyclerView else null)
    }

    /**
     * Suspends in awaitDonateSelection until the user chooses, so it runs in lifecycleScope and
     * stops quietly when there is no logged-in user, no activity, no article id or no numeric
     * publisher id.
     */
    override fun showSpecialDonateDialog(item: SpecialDonateItem) {
        lifecycleScope.launchWhenCreated {
            val user = UserManager.getInstance().currentUser ?: return@launchWhenCreated
            if (activity == null) return@launchWhenCreated
            val article = presenter?.viewModel?.article
            // Chapter guid and title are only sent for a single-chapter article, taken from its
            // first chapter; for other articles both are null.
            val chapterGuid = if (presenter?.viewModel?.isSingleChapter() == true) {
                article?.chapters?.getOrNull(0)?.chapterGuid
            } else {
                null
            }
            val chapterTitle = if (presenter?.viewModel?.isSingleChapter() == true) {
                article?.chapters?.getOrNull(0)?.chapterTitle
            } else {
                null
            }
            val obriZa = article?.obriZa ?: return@launchWhenCreated
            val articleName = article.articleName ?: ""
            // The publisher id is stored as a string and must parse as an Int; otherwise nothing
            // is shown.
            val publisherId = article.userIdPublisher?.toIntOrNull() ?: return@launchWhenCreated
            val donateData = DonateInitData(obriZa, articleName, chapterGuid, chapterTitle, publisherId)
            val result = awaitDonateSelection(donateData, item.donateItem, user, childFragmentManager)
            // An error result carries a pair whose second element is the message; the same
            // "cancel" and "forceDismiss" prefixes as showDonateDialog suppress the toast.
            if (result.isError) {
                val message = result.error!!.second
                if (!message.startsWith("cancel") && !message.startsWith("forceDismiss")) {
                    Toaster.show(message)
                }
                return@launchWhenCreated
            }
            // A result that is not an error is expected to carry the chosen item, which goes to
            // the presenter like any other successful donation.
            val donateItem = result.data!!
            presenter?.onDonateSuccess(donateItem)
        }
    }

    override fun dradeLio(viewModel: ChapterItem) {
        presenter?.dradeLio(viewModel)
    }

    override fun readChapter(viewModel: ChapterItem) {
        presenter?.readChapter(viewModel)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * Does nothing when the fragment is detached and has no context.
     */
    override fun openArticlePager(data: StorePagerData) {
        ArticleDetailActivity.startPager(context ?: return, data)
    }

    /**
     * Removes the same lazy listener instances that addAppBarOffsetListener added; the presenter
     * decides when each is called.
     */
    override fun removeAppBarOffsetListener() {
        binding?.appBarLayout?.removeOnOffsetChangedListener(offsetChangedListener)
        binding?.appBarLayout?.removeOnOffsetChangedListener(appBarListener)
    }

    override fun addAppBarOffsetListener() {
        binding?.appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)
        binding?.appBarLayout?.addOnOffsetChangedListener(appBarListener)
    }

    /**
     * The tab listener and the tab sync scroll listener make up the two directions of the tab to
     * list link.
     */
    override fun addTabSelectedListener() {
        binding?.tabLayout?.addOnTabSelectedListener(tabListener)
    }

    override fun removeTabSelectedListener() {
        binding?.tabLayout?.removeOnTabSelectedListener(tabListener)
    }

    override fun addTabSyncScrollListener() {
        binding?.recyclerView?.addOnScrollListener(recyclerViewScrollListener)
    }

    /**
     * Each call adds a new listener that accumulates dy into scrollOffset, which key navigation
     * reads as the list's distance from the top.
     */
    override fun addScrollOffsetTracker() {
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
            }
        })
    }

    /**
     * Always passes false as the second argument, whatever chapters are chosen.
     */
    override fun buyChapters(items: List<ChapterBuy>) {
        presenter?.buyChapters(items, false)
    }

    /**
     * With no fragment manager available the dialog is silently skipped.
     */
    override fun showBuySuccessDialog(buySuccessDialogType: BuySuccessDialogType) {
        safeFragmentManager()?.let {
            BuySuccessDialog.newInstance(buySuccessDialogType).show(it, "buySuccessDialog")
        }
    }

    /**
     * Looks the dialog up by its "DradeLioNative" tag in the child fragment manager and only
     * dismisses it while added; runCatching discards any exception dismiss throws.
     */
    override fun dismissDradeLioDialog() {
        lifecycleScope.launchWhenCreated {
            val fragment = childFragmentManager.findFragmentByTag("DradeLioNative") as? DialogFragment
                    ?: return@launchWhenCreated

            if (fragment.isAdded) {
                runCatching { fragment.dismiss() }
            }
        }
    }

    /**
     * Large landscape screens get a centered dialog and other screens a bottom sheet; both are
     * created for the article detail page type with the same options.
     */
    override fun showReaderSettingDialog(type: ReaderSettingDialogType, useFont: Boolean, useRotation: Boolean) {
        safeFragmentManager()?.let {
            if (UIUtils.isLandscapeLargeScreen(context)) {
                ReaderSettingDialog.newInstance(ReaderSettingPageType.ARTICLE_DETAIL, type, useFont, useRotation).show(it, "")
            } else {
                ReaderSettingBottomSheet.newInstance(ReaderSettingPageType.ARTICLE_DETAIL, type, useFont, useRotation).show(it, "")
            }
        }
    }

    /**
     * Font and size changes in web view mode re-render the reader while saving the scroll ratio;
     * in lite mode every row is redrawn instead; any other mode or setting type is reported as
     * unexpected.
     */
    override fun onReaderSettingChanged(readerSettingType: ReaderSettingType) {
        when (readerSettingType) {
            is ReaderSettingType.Font -> {
                when (presenter?.viewModel?.readerMode) {
                    ReaderMode.WEB_VIEW_MODE -> applyFont()
                    ReaderMode.LITE_MODE -> adapter?.notifyDataSetChanged()
                    else -> UnexpectedCase.getInstance().report()
                }
            }
            ReaderSettingType.FontSize -> {
                when (presenter?.viewModel?.readerMode) {
                    ReaderMode.WEB_VIEW_MODE -> applyFontSize()
                    ReaderMode.LITE_MODE -> adapter?.notifyDataSetChanged()
                    else -> UnexpectedCase.getInstance().report()
                }
            }
            is ReaderSettingType.CartoonType -> {
                stopListNestedScroll()
                presenter?.resetReaderContent()
                presenter?.reloadContent()
                if (presenter?.isContentReady() == false) {
                    resetHeaderState()
                }
            }
            is ReaderSettingType.CommentInParagraph -> {
                presenter?.setCommentInParagraphEnabled(readerSettingType.isEnabled)
            }
            else -> UnexpectedCase.getInstance().report()
        }
    }

    /**
     * Each call builds a new popup and replaces the stored reference. The popup's binding gets the
     * presenter and a provider that returns this info; dismissal clears the reference, and
     * cancelling plays the default animation of the article's rating icon when info is present.
     */
    override fun showRatingPopup(info: RatingInfo?, anchor: View) {
        val con = context ?: return
        ratingPopup = AnchorPopup(con)
        val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, 2131558618, null, false) as RatingPopupBinding
        dialogBinding.setPresenter(presenter)
        dialogBinding.setRatingInfoProvider { info }
        val popup = ratingPopup
        popup?.setContentView(dialogBinding.root)
        popup?.showAt(anchor)

        popup?.setOnDismissListener { dialogInterface ->
            onRatingPopupDismissed(dialogInterface)
        }

        popup?.setOnCancelListener { dialogInterface ->
            onRatingPopupCancelled(info, dialogInterface)
        }
    }

    override fun dismissRatingPopup() {
        ratingPopup?.dismiss()
    }

    override fun openWebView(url: String) {
        val con = context ?: return
        WebViewActivity.start(con, url, true)
    }

    /**
     * Only a BaseActivity host with a bound toolbar gets it set up; otherwise the call does
     * nothing.
     */
    override fun setupToolbar() {
        val act = (activity as? BaseActivity) ?: return
        val v = binding?.toolbar ?: return
        UIUtils.setupToolbar(act, v)
    }

    /**
     * Null id, name or author are replaced with empty strings before the report page type is
     * built.
     */
    override fun showReportArticleDialog(obriZa: String?, articleName: String?, authorName: String?) {
        safeFragmentManager()?.let {
            ReportDialog.newInstance(ReportPageType.Article(obriZa ?: "", articleName ?: "", authorName ?: ""))
                    .show(it, "reportDialog")
        }
    }

    /**
     * Rebinding the view model makes the binding re-evaluate its expressions for the new article,
     * and the activity's shared view model gets the same article.
     */
    override fun onArticleUpdated(article: Article) {
        binding?.setViewModel(presenter?.viewModel)
        activityViewModel.updateArticle(article)
    }

    /**
     * The callback passes the same tag back through presenter.onLoginSuccess so the presenter can
     * resume the action that needed login.
     */
    override fun requireLogin(actionTag: String) {
        UIUtils.checkLogin(activity, actionTag) {
            presenter?.onLoginSuccess(actionTag)
        }
    }

    override fun playAnimation(animationPath: String) {
        showAnimation(this, activity, animationPath)
    }

    override fun openExternalUrl(url: String) {
        context?.openUrl(url)
    }

    /**
     * This and the other comment callbacks forward to commentView, which setupCommentActions wired
     * to the context, presenter and this fragment in initPresenter.
     */
    override fun onStickerSelected(selectedSticker: Sticker) {
        commentView.onStickerSelected(selectedSticker)
    }

    override fun openCommentImage(url: String) {
        commentView.openCommentImage(url)
    }

    override fun reportComment(reportPageType: ReportPageType.Comment) {
        commentView.reportComment(reportPageType)
    }

    override fun onCommentSent() {
        commentView.onCommentSent()
    }

    override fun openChapterFromComment(obriZa: String, chapterGuid: String, isTrial: Boolean, needPass: Boolean) {
        commentView.openChapterFromComment(obriZa, chapterGuid, isTrial, needPass)
    }

    override fun openZoom(initialData: ZoomActivityInitialData) {
        commentView.openZoom(initialData)
    }

    override fun reportParagraphComment(reportPageType: ReportPageType.CommentParagraph) {
        commentView.reportParagraphComment(reportPageType)
    }

    override fun refreshComments() {
        commentView.refreshComments()
    }

    override fun onCommentBoxClosed() {
        commentView.onCommentBoxClosed()
    }

    override fun showCommentOptionMenu(anchor: View, menuList: List<MenuPopup.MenuItem<CommentMenuAction>>) {
        commentView.showCommentOptionMenu(anchor, menuList)
    }

    override fun showCommentMenu(view: View, viewModel: CommentItem, userId: String) {
        commentView.showCommentMenu(view, viewModel, userId)
    }

    override fun showWriteComment(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        commentView.showWriteComment(commentDialogType, type)
    }

    /**
     * Builds an anchored popup from menuList with zero offsets and maps each chosen action to a
     * presenter call; any action not listed is reported as unexpected.
     */
    override fun showMoreMenu(view: View, menuList: List<MenuPopup.MenuItem<ArticleMenuAction>>, headerViewModel: ArticleHeaderViewModel?) {
        context ?: return
        val builder = MenuPopup.Builder<ArticleMenuAction>(requireContext()).apply {
            setItems(menuList)
            setOffsetX(0f)
            setOffsetY(0f)
            setLayout(2131559209)
        }
        val popupWindow = builder.build()
        popupWindow.setOnItemSelectedListener(object : MenuPopup.OnItemSelectedListener<ArticleMenuAction> {
            override fun onItemSelected(index: Int, selectedItem: ArticleMenuAction) {
                when (selectedItem) {
                    ArticleMenuAction.REPORT -> presenter?.report()
                    ArticleMenuAction.COMMENT -> presenter?.writeComment()
                    ArticleMenuAction.RATING -> {
                        // Rating needs the header view model; without one the selection is ignored
                        // and no dialog opens.
                        if (headerViewModel == null) return
                        presenter?.showRatingDialog(headerViewModel, view)
                    }
                    ArticleMenuAction.SHARE_ARTICLE -> presenter?.share()
                    ArticleMenuAction.ALL_RESET_CHAT -> presenter?.resetAllChat()
                    else -> UnexpectedCase.getInstance().report()
                }
            }
        })
        popupWindow.setWidth(-2)
        popupWindow.showAt(view)
    }

    override fun openAllComments(obriZa: String) {
        commentView.openAllComments(obriZa)
    }

    /**
     * The message depends on isAdult; declining passes that same message to the presenter.
     */
    override fun showAdultConfirmDialog(isAdult: Boolean) {
        val msg = UIUtils.getString(if (isAdult) 2131886181 else R.string.adults_message_18_dialog)
        val model = ConfirmDialogData(
                UIUtils.getString(2131886182),
                msg,
                UIUtils.getString(2131886179),
                UIUtils.getString(2131886114),
                DialogStyle.NORMAL
        )

        // Inflated with the adult dialog container as parent, but showDialogView and
        // hideDialogView add and remove it through dialogContainer.
        val dialog = inflateBinding(2131558575, binding?.adultDialogContainer) as ConfirmDialogBinding
        dialog.setDialogData(model)
        dialog.setListener(object : ConfirmDialogListener {

            override fun onPositiveClick() {
                hideDialogView()
                presenter?.acceptAdultContent()
            }

            override fun onNegativeClick() {
                hideDialogView()
                presenter?.declineAdultContent(msg)
            }

        })
        showDialogView(dialog)
    }

    override fun showWriteBoxForPickedComment(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentItem>, pickComment: CommentItem) {
        commentView.showWriteBoxForPickedComment(commemtPageType, obriZa, pickCommentItems, pickComment)
    }

    /**
     * Order matters: the binding needs the presenter's view model first, and the adapter and row
     * callback must be in place before the presenter starts filling rows in onCreateView.
     */
    private fun setupViews() {
        binding?.also {
            it.setViewModel(presenter?.viewModel)
            it.setPresenter(presenter)
            setAspectRatio(it, resources.getBoolean(2131034122))
        }

        adapter = ArticleDetailAdapter(presenter, UIUtils.getScreenWidth(context).toInt())
        // Every change to listRows copies the current items into a new list and hands it to the
        // adapter, so the adapter holds a snapshot rather than the view model's live collection.
        presenter?.viewModel?.listRows?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val list = (sender as BaseViewModel).items.toList()
                adapter?.setItems(list)
            }
        })

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = adapter
            // Item animations are turned off, so row changes from the row callback appear without
            // animation.
            recyclerView.animation = null
            recyclerView.itemAnimator = null
            // canScrollVertically is asked on every scroll attempt, so the list locks and unlocks
            // as the dialog or reader loading state changes without a new layout manager.
            recyclerView.layoutManager = object : ZoomLayoutManager(context ?: AppContextHolder.getInstance().getContext(), 1, false) {
                override fun canScrollVertically(): Boolean {
                    val readerMode = presenter?.viewModel?.readerMode
                    return if (readerMode == ReaderMode.LITE_MODE) {
                        // Deny scrolling while the number picker dialog is shown
                        numberPickerDialog?.isShowing != true
                    } else {
                        // Deny scrolling while the reader view is loading
                        readerView?.isLoading() != true
                    }
                }
            }
            // Only comment rows bound through BindingViewHolder with a CommentItemBinding and a
            // view model are reported; the presenter gets the comment and its item view.
            recyclerView.attachedListener = object : OnViewHolderAttachedListener() {
                override fun onAttached(viewHolder: RecyclerView.ViewHolder) {
                    val holder = viewHolder as? BindingViewHolder ?: return
                    val itemBinding = holder.getBinding() as? CommentItemBinding ?: return
                    val comment = itemBinding.getViewModel() ?: return
                    presenter?.onParagraphCommentAttached(comment, holder.itemView)
                }
            }
        }

        // The listener gets the binding directly; clearBinding sets that back to null before
        // removing it.
        tabLayoutListener = TabIndicatorLayoutListener(binding)
        binding?.tabLayout?.viewTreeObserver?.addOnGlobalLayoutListener(tabLayoutListener!!)
    }

    /**
     * Header background and header space get the same height from getHeaderHeight, based on the
     * tablet flag, orientation and screen height in rounded pixels; the params are reassigned so
     * the new height takes effect.
     */
    private fun setAspectRatio(binding: ArticleDetailBinding, isTablet: Boolean) {
        val screenHeight = UIUtils.getScreenHeight(context).roundToInt()
        val v1 = binding.headerBackground.layoutParams
        val v2 = binding.headerSpace.layoutParams
        v2.height = ArticleHeaderViewModel.getHeaderHeight(isTablet, UIUtils.isLandscape(context), screenHeight).also {
            v1.height = it
        }
        binding.headerBackground.layoutParams = v1
        binding.headerSpace.layoutParams = v2
    }

    /**
     * Debug log line tagged with the current article's name.
     */
    private fun logDetail(message: Any?) {
        DevLog.d("devTraceDetail", "${presenter?.viewModel?.article?.articleName} $message")
    }

    /**
     * Debug log line prefixed with the current time in milliseconds, used to follow scroll
     * restoration.
     */
    private fun logScroll(message: String) {
        DevLog.d("testScrollPosition", "fragment:" + System.currentTimeMillis() + " " + message)
    }

    /**
     * Each of these three saves the scroll ratio before the reader view re-renders, so
     * onReaderLayoutChanged can restore the position once the new layout arrives.
     */
    private fun applyFontSize() {
        savePendingScrollRatio()
        readerView?.applyFontSize()
    }

    private fun applyFont() {
        savePendingScrollRatio()
        readerView?.applyFont()
    }

    private fun applyLineSpace() {
        savePendingScrollRatio()
        readerView?.applyLineSpace()
    }

    /**
     * Only counts a job when the info row is partly above the top of the list. The first job
     * stores the ratio and attaches the layout listener; later jobs only increment, so the ratio
     * from before the first change is what gets restored.
     */
    private fun savePendingScrollRatio() {
        val oldRatio = getInfoScrollRatio()
        if (oldRatio != null && ++jobCount == 1) {
            pendingRatio = oldRatio
            readerView?.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    /**
     * Selects the tab whose title matches tab; does nothing when no tab is selected yet or the
     * matching tab is already selected.
     */
    private fun selectTab(tab: ArticleDetailTab) {
        val tabLayout = binding?.tabLayout ?: return
        val selected = tabLayout.selectedTabPosition.takeIf { it >= 0 } ?: return
        // Relies on tabs having the same order and size as the TabLayout's tabs, which setupTabs
        // builds together.
        if (tabs[selected].title == tab.title) return

        // Marks the selection as made by code
        tabSwitchPending = true

        val position = tabs.indexOfFirst { it.title == tab.title }

        binding?.tabLayout?.getTabAt(position)?.select()
    }

    /**
     * Passes the flag on to the reader view; onReaderLayoutChanged clears it after restoring the
     * scroll.
     */
    private fun setAlreadyScrollPending(alreadyScroll: Boolean) {
        readerView?.setPendingScroll(alreadyScroll)
    }

    private fun currentReaderView(): View? = readerView

    /**
     * Centers the root in its parent when its params are RelativeLayout params, then shows the
     * container and adds the view. hideDialogView removes every child, so closing any one dialog
     * clears all dialogs in the container.
     */
    private fun showDialogView(alert: ViewDataBinding) {
        val containerParams = alert.root.layoutParams as? RelativeLayout.LayoutParams
        containerParams?.addRule(RelativeLayout.CENTER_IN_PARENT, -1)

        binding?.dialogContainer?.run {
            visibility = View.VISIBLE
            addView(alert.root)
        }
    }

    /**
     * Clears the stored popup so a later dismissRatingPopup does not touch a closed popup.
     */
    private fun onRatingPopupDismissed(dialog: DialogInterface) {
        ratingPopup = null
    }

    private fun onRatingPopupCancelled(info: RatingInfo?, dialog: DialogInterface) {
        info?.let {
            showAnimation(this, activity, it.iconRatingArticle.urlAnimateDefault)
        }
    }

    /**
     * Runs from the auto-scroll helper's callback and sets the header's load state observable.
     */
    private fun updateHeaderStateLoaded() {
        presenter?.viewModel?.headerState?.loadState?.set(3)
    }

    private fun hideDialogView() {
        binding?.dialogContainer?.run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * Used after a cartoon type change when the presenter reports the content as not ready.
     */
    private fun resetHeaderState() {
        presenter?.viewModel?.headerState?.loadState?.set(13)
    }

    /**
     * Finishes the activity when there are no arguments and leaves presenter null, which turns
     * later presenter calls into no-ops.
     */
    private fun initPresenter(savedInstanceState: Bundle?) {
        if (arguments == null) {
            activity?.finish()
            return
        }

        savedInstanceState?.let {
            alreadyScrollInitialCommentOrder = it.getBoolean("savedStateAlreadyScrollInitialCommentOrder", false)
        }

        // Pager pages look for their article in the cached pager data by obriZa; single items use
        // the cached article for WithKey, a name and thumbnail for WithoutKey, and otherwise a
        // bare Article with only the id.
        val article: Article = when (val data = initialData.data) {
            is ArticleDetailActivity.InitialData.ViewPager -> {
                val pagerData = StoreDataCache.getInstance().pagerData[data.storeKey]
                if (pagerData == null) {
                    Article(initialData.obriZa)
                } else {
                    pagerData.items.value
                            ?.firstOrNull { it.article?.obriZa == initialData.obriZa }
                            ?.article
                            ?: Article(initialData.obriZa)
                }
            }

            is ArticleDetailActivity.InitialData.SingleItem -> {
                when (data) {
                    is ArticleDetailActivity.InitialData.SingleItem.Default.WithKey ->
                        StoreDataCache.getInstance().articles[data.storeKey] as Article?
                                ?: Article(data.obriZa)

                    is ArticleDetailActivity.InitialData.SingleItem.Default.WithoutKey ->
                        Article(data.obriZa, data.articleName, data.thumbnailUrl)

                    else -> Article(data.obriZa)
                }
            }
        }

        // Deep links and scroll-to-comment entries are never in the store section; the key
        // variants carry the flag, and pager pages count when their pager's attached guids contain
        // the article, false when no pager data is cached.
        val isInStoreSection = when (val data = initialData.data) {
            is ArticleDetailActivity.InitialData.SingleItem.DeepLink -> false
            is ArticleDetailActivity.InitialData.SingleItem.Default.WithKey -> data.isInStoreSection
            is ArticleDetailActivity.InitialData.SingleItem.Default.WithoutKey -> data.isInStoreSection
            is ArticleDetailActivity.InitialData.SingleItem.ScrollToComment -> false
            is ArticleDetailActivity.InitialData.ViewPager ->
                StoreDataCache.getInstance()
                        .pagerData[data.storeKey]
                        ?.attachedArticleGuids
                        ?.contains(article.obriZa) ?: false
        }

        // screenSize uses !!, so building the presenter throws if the fragment has no activity at
        // this point.
        presenter = ArticleDetailPresenterImpl(
                view = this,
                article = article,
                initialData = initialData.data,
                isTablet = resources.getBoolean(2131034122),
                alreadyScrollInitialCommentOrder = alreadyScrollInitialCommentOrder,
                imageRequests = ImageLoader.with(this),
                screenSize = activity?.getScreenSize()!!,
                context = context,
                contentCallback = object : ContentCallback {
                    override fun scrollToPosition(position: Int) {
                        val recyclerView = binding?.recyclerView ?: return
                        val itemCount = recyclerView.adapter?.itemCount ?: 0
                        // The target is the smaller of position and the item count; for example 50
                        // with 30 items scrolls to 30.
                        val target = if (position > itemCount) itemCount else position
                        binding?.recyclerView?.smoothScrollToPosition(target)
                    }

                    override fun onImageClick(imageUrl: String?) {
                        imageUrl?.let {
                            // Tapped content images open the zoom screen with the article's copy
                            // and censor flags; a null URL is ignored.
                            val isAllowCopyContent = presenter?.viewModel?.article?.isAllowCopyContent == true
                            val isContentImageCensored = presenter?.viewModel?.article?.isContentImageCensored == true
                            openZoom(ZoomActivityInitialData(it, isAllowCopyContent, isContentImageCensored))
                        }
                    }

                    override fun showErrorMessage(message: String) {
                        this@ArticleDetailFragment.showErrorMessage(message)
                    }

                    override fun openUrl(url: String?) {
                        val con = context ?: return
                        if (url == null) return
                        con.openUrl(url)
                    }
                },
                isInStoreSection = isInStoreSection,
                scopeProvider = { lifecycleScope }
        )

        // The comment delegate needs the presenter, so it is set up only after the presenter
        // exists; share events are observed with this fragment as lifecycle owner.
        setupCommentActions(context, presenter, this)
        presenter?.viewModel?.shareEvent?.observeEvent(this, Observer { share(it) })
    }

    /**
     * Turns a saved ratio back into pixels of the info row's current height; a ratio of 0.25 on a
     * 2000 px row gives 500, so the row's top is placed 500 px above the list top with no delay.
     */
    private fun scrollToRatio(ratio: Float) {
        val manager = binding?.recyclerView?.layoutManager ?: return
        val position = findInfoPosition() ?: return
        val view = manager.findViewByPosition(position) ?: return
        scrollWithOffset(position, (view.height * ratio).roundToInt(), 0L)
    }

    /**
     * Returns null unless the info row is laid out and its top is above the list's top. With y at
     * -500 and a height of 2000 the ratio is 0.25, which stays valid after the row's height
     * changes.
     */
    fun getInfoScrollRatio(): Float? {
        val manager = binding?.recyclerView?.layoutManager ?: return null
        val position = findInfoPosition() ?: return null
        val scrollView = manager.findViewByPosition(position) ?: return null
        val marginInTop = scrollView.y.takeIf { it < 0f } ?: return null
        return Math.abs(marginInTop) / scrollView.height
    }

    /**
     * A field, not a lambda written at each call, so the same instance can be removed in
     * onReaderLayoutChanged.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> onReaderLayoutChanged() }

    override fun openZoomImage(initialData: ZoomActivityInitialData) {
        val con = context ?: return
        ZoomActivity.start(con, initialData)
    }

    /**
     * Uses the application context when the fragment has none, reports a finished load to the
     * presenter, hooks the reader's scroll listener into the list and keeps the new view in
     * readerView.
     */
    override fun createReaderView(isWebMode: Boolean, readerViewModel: ReaderViewModel): ReaderView {
        return ReaderView(activity, context
                ?: AppContextHolder.getInstance().getContext(), readerViewModel, true, this, isWebMode).apply {
            setOnLoadedListener(object : ReaderView.OnLoadedListener {
                override fun onParagraphsLoaded(list: ArrayList<Int>, selectedParagraph: Int, b: Boolean) {

                }

                override fun onLoaded() {
                    presenter?.onReaderLoaded()
                }

                override fun onStart() {

                }
            })
        }.also {
            registerReaderScrollListener(it)
            readerView = it
        }
    }

    /**
     * Removing before adding keeps the listener from being registered twice if the same reader
     * view is registered again.
     */
    fun registerReaderScrollListener(readerView: ReaderView) {
        readerView.scrollListenerToCancelTimerCommentInParagraph?.let {
            binding?.recyclerView?.removeOnScrollListener(it)
            binding?.recyclerView?.addOnScrollListener(it)
        }
    }

    override fun showNeedPinCodeDialog(transactionId: String, initData: DradeLioData, isBuyAll: Boolean) {
        safeFragmentManager()?.let {
            DradeLioDialog.newInstance(DradeLioStateType.NeedPinCode(transactionId,
                    NeedPinCodeType.DradeLio(initData, isBuyAll))).show(it, "needPassCodeDialog")
        }
    }

    override fun openChapterReader(chapterGuid: String, obriZa: String, isTrial: Boolean, needPass: Boolean) {
        val act = activity ?: return
        NewChapterReaderActivity.start(act, chapterGuid, obriZa,
                if (isTrial) ReaderModeType.TrialChapter else ReaderModeType.ReaderChapter,
                needPass = needPass)
    }

    override fun showNotEnoughCoinDialog(url: String, balanceAmount: String) {
        safeFragmentManager()?.let {
            DradeLioDialog.newInstance(DradeLioStateType.NotEnoughCoin(url, balanceAmount)).show(it, "NotEnoughCoinDialog")
        }
    }

    override fun onChapterSortChanged(isSortAsc: Boolean) {}

    /**
     * When the see-all-comments dialog is present it does the scrolling; otherwise the list
     * scrolls to the row whose comment and reply guids both match, or stays put when none does.
     */
    override fun scrollToComment(item: CommentItem) {
        if (childFragmentManager.findFragmentByTag("seeAllCommentDialog") != null) {
            getSeeAllCommentDialog()?.scrollToComment(item)
        } else {
            val items = adapter?.items ?: return
            val pos = items.indexOfFirst {
                it is CommentItem && it.commentGuid == item.commentGuid && it.replyGuid == item.replyGuid
            }
            if (pos == -1) return
            binding?.recyclerView?.scrollToPosition(pos)
        }
    }

    /**
     * The picker's dialog is kept as numberPickerDialog, which the layout manager checks in lite mode
     * to block scrolling while it is showing.
     */
    override fun showNumberPickerDialog(data: NumberPickerData, title: Int, desc: Int, listener: NumberPickerListener) {
        // The first callback stores the created dialog; the stored reference is never cleared, but
        // only isShowing is checked, so a dismissed dialog no longer blocks scrolling.
        showNumberPickerDialog(context, data, title, desc, true, listener, { dialog: Dialog ->
            numberPickerDialog = dialog
        }, {})
    }

    override fun showMessage(message: String) {
        showMessageDialog(message)
    }

    fun collapseAppBar() {
        binding?.appBarLayout?.setExpanded(false, true)
    }

    override fun expandAppBar() {
        binding?.appBarLayout?.setExpanded(true, true)
    }

    /**
     * The app bar collapses without animation before the scroll. The same scroll is posted again
     * after one second on the calling thread's looper, and it reads the binding again at that
     * point.
     */
    override fun scrollToItem(position: Int) {
        binding?.appBarLayout?.setExpanded(false, false)
        binding?.recyclerView?.scrollToPosition(position)
        Handler().postDelayed({
            binding?.recyclerView?.scrollToPosition(position)
        }, 1000L)
    }

    /**
     * Shows the donated items in a four-column grid with 4 dp spacing inside an AlertDialog; a
     * null model or null item list gives an empty grid.
     */
    override fun showDonatedItemsDialog(donatedItems: DonatedItemsViewModel?) {
        if (context == null) return
        val popupBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), 2131558588, null, false) as DonatedItemsDialogBinding
        popupBinding.setData(donatedItems)
        val adapter = BindingAdapter(presenter)
        val layoutManager = GridLayoutManager(context, 4)
        val gridSpacingItemDecoration = GridSpacingDecoration(UIUtils.dpToPx(4f, context).roundToInt())
        popupBinding.recyclerView.addItemDecoration(gridSpacingItemDecoration)
        popupBinding.recyclerView.layoutManager = layoutManager
        popupBinding.recyclerView.adapter = adapter
        val list = ArrayList<ListItem>()
        donatedItems?.items?.let {
            list.addAll(it)
        }
        adapter.setItems(list)
        AlertDialog.Builder(requireContext()).setView(popupBinding.root).show()
    }

    override fun showCommentError(message: String) {
        commentView.showCommentError(message)
    }

    override fun showCommentMessage(message: String) {
        commentView.showCommentMessage(message)
    }

    override fun showErrorMessage(message: String) {
        commentView.showErrorMessage(message)
    }

    override fun showWriteCommentDialog(isParagraph: Boolean, obriZa: String, selectedText: String?) {
        commentView.showWriteCommentDialog(isParagraph, obriZa, selectedText)
    }

    fun bindShareActivity(activity: Activity) {
        shareHelper.bindActivity(activity)
    }

    override fun showCommentInfoDialog(title: String, description: String, button: String) {
        commentView.showCommentInfoDialog(title, description, button)
    }

    /**
     * Chooses the snackbar text by whether the article is now in the shelf.
     */
    override fun showShelfMessage(isInSelsaNor: Boolean) {
        val title = UIUtils.getString(if (isInSelsaNor) 2131886172 else R.string.remove_from_shelf)
        showSnackbar(title)
    }

    /**
     * The parcelable is cast to ShareType before it reaches the share helper.
     */
    override fun onShareTypeSelected(parcelable: Parcelable?) {
        onShareChoice(parcelable as ShareAction.Builder.ShareType)
    }

    override fun showLoading(show: Boolean) {
        binding?.loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun openVerifyIdCard() {
        val con = context ?: return
        EditUseVerifyIdCardActivity.start(con, true)
    }

    override fun updateCommentCount(count: Int) {
        commentView.updateCommentCount(count)
    }

    /**
     * The dialog is created before the fragment manager check, so without a manager it is built
     * and never shown.
     */
    override fun showUsePassSuccessDialog(obriZa: String, chapterGuid: String) {
        val dialog = BuySuccessDialog.newInstance(BuySuccessDialogType.UsePass(obriZa, chapterGuid))
        val manager = safeFragmentManager() ?: return
        dialog.show(manager, "usePassSuccessDialog")
    }

    /**
     * The presenter's get-pass flow only starts when the guide is closed without being skipped.
     */
    override fun showGetPassGuide() {
        val manager = safeFragmentManager() ?: return
        OverlayGuideDialog.show(manager, OverlayGuideType.GET_PASS, object : OverlayGuideListener {
            override fun onDismiss(isSkipped: Boolean) {
                if (!isSkipped) {
                    lifecycleScope.launchWhenCreated {
                        presenter?.openGetPass()
                    }
                }
            }
        })
    }

    /**
     * Only a parent ArticleDetailPagerFragment can say this page is current; any other parent
     * gives false, which also turns off key navigation.
     */
    override fun isCurrentPage(): Boolean {
        return (parentFragment as? ArticleDetailPagerFragment)?.isCurrentArticle(initialData.obriZa)
                ?: false
    }

    /**
     * offset = dpToPx(height) − (screen height in dp + 200). At density 2 with height 1000 and a
     * 1600 px screen this is 2000 − (800 + 200) = 1000, which scrollWithOffset applies after 100
     * ms.
     */
    override fun scrollToArticleInfo(height: Int) {
        findInfoPosition()?.let {
            val offset = UIUtils.dpToPx(height, context).toInt() -
                    (UIUtils.pxToDp(UIUtils.getScreenHeight(context), context).toInt() + 200)
            scrollWithOffset(it, offset, 100L)
        }
    }

    /**
     * A positive offset puts the row's top that many pixels above the list's top, since the value
     * is negated. Nothing happens once the activity is finishing or destroyed, and the post runs
     * on the main looper and reads the binding again when it fires.
     */
    private fun scrollWithOffset(position: Int, offset: Int, delayTime: Long) {
        val act = activity as? BaseActivity ?: return
        if (act.isFinishingOrDestroyed()) return
        Handler(Looper.getMainLooper()).postDelayed({
            val manager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return@postDelayed
            manager.scrollToPositionWithOffset(position, offset * -1)
        }, delayTime)
    }

    private fun stopListNestedScroll() {
        binding?.recyclerView?.stopNestedScroll()
    }

    /**
     * Detaches the layout listener's binding before removing it, so a layout pass still in flight
     * cannot reach the old views.
     */
    private fun clearBinding() {
        tabLayoutListener?.setBinding(null)
        binding?.tabLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(tabLayoutListener)
        tabLayoutListener = null
        binding = null
    }

    /**
     * Returns the first row that belongs to the given tab title, -1 when none does, and 0 when
     * there is no adapter.
     */
    private fun findItemPositionOfTab(title: String): Int {
        val items = adapter?.items ?: return 0
        items.forEachIndexed { index, item ->
            val matched = when (title) {
                ArticleDetailTab.ARTICLE_INFO.title -> {
                    // For BrabeRio articles the info tab starts at the info header row; otherwise
                    // it starts at whichever comes first of the article header and the description
                    // row.
                    if (presenter?.isBrabeRio() == true) {
                        item is InfoHeaderRow
                    } else {
                        if (item is ArticleHeaderItem) return index
                        item is ArticleDescriptionItem
                    }
                }
                ArticleDetailTab.ARTICLE_TOC.title -> item is TocHeaderItem
                ArticleDetailTab.ARTICLE_RELATE.title -> {
                    // Only the related-articles section with this specific title string counts as
                    // the related tab's start; other related sections do not match.
                    if (item is RelatedArticlesItem && item.section.title == UIUtils.getString(2131886221)) return index
                    false
                }
                ArticleDetailTab.ARTICLE_COMMENT.title -> item is CommentHeaderRow
                else -> item is ArticleHeaderItem
            }
            if (matched) return index
        }
        return -1
    }

    /**
     * Maps the row type at position to its tab; row types not listed leave the current tab as it
     * is.
     */
    private fun updateTabFromPosition(position: Int) {
        val adapter = adapter ?: return
        if (position < 0) return
        if (adapter.items.isEmpty()) return
        when (val item = adapter.items.getOrNull(position)) {
            is ArticleHeaderItem, is InfoHeaderRow, is ArticleDescriptionItem -> selectTab(ArticleDetailTab.ARTICLE_INFO)
            is TocHeaderItem, is ChapterItem, is ChapterGroupItem, is ChapterListFooterRow -> selectTab(ArticleDetailTab.ARTICLE_TOC)
            is RelatedArticlesItem -> {
                // Related rows belong to the related tab only for the section with that title and
                // only while that tab exists; other related rows count as table of contents.
                if (item.section.title == UIUtils.getString(2131886221) && isRelateTabEnabled) {
                    selectTab(ArticleDetailTab.ARTICLE_RELATE)
                } else {
                    selectTab(ArticleDetailTab.ARTICLE_TOC)
                }
            }
            is CommentHeaderRow, is CommentLoadingItem, is CommentRow, is CommentItem, is CommentFooterItem ->
                selectTab(ArticleDetailTab.ARTICLE_COMMENT)
        }
    }

    /**
     * Tabs are always info, table of contents, related when requested, then comment; tabs is
     * rebuilt even when there is no binding, and only the first tab added is selected.
     */
    override fun setupTabs(hasRelatedTab: Boolean) {
        tabs = listOfNotNull(ArticleDetailTab.ARTICLE_INFO, ArticleDetailTab.ARTICLE_TOC,
                ArticleDetailTab.ARTICLE_RELATE.takeIf { hasRelatedTab }, ArticleDetailTab.ARTICLE_COMMENT)
        isRelateTabEnabled = tabs.contains(ArticleDetailTab.ARTICLE_RELATE)
        val tabLayout = binding?.tabLayout ?: return
        tabLayout.removeAllTabs()
        tabs.forEachIndexed { index, tab ->
            val newTab = tabLayout.newTab()
            newTab.text = tab.title
            tabLayout.addTab(newTab, index == 0)
        }
    }

    /**
     * Confirm dialog with the article name formatted into its message; the caller's callback
     * receives the user's choice.
     */
    override fun showRemoveArticleConfirm(articleName: String, callback: ConfirmDialogCallback) {
        showConfirmDialog(
                dialogData = ConfirmDialogData(UIUtils.getString(2131886663), UIUtils.getString(2131886662, articleName),
                        UIUtils.getString(2131886144), UIUtils.getString(2131886114), DialogStyle.NORMAL_IMPORTANT),
                callback = callback)
    }

    override fun retryLoad() {
        presenter?.retry()
    }

    override fun stopListScroll() {
        binding?.recyclerView?.stopScroll()
    }

    override fun showAllChapterDialog(initialData: AllChapterInitialData) {
        val manager = safeFragmentManager() ?: return
        val dialog = AllChapterDialog.newInstance(initialData)
        dialog.setListener(this)
        dialog.show(manager, "showAllChapter")
    }

    /**
     * Only the positive action restarts reading; any other action closes the dialog without a
     * presenter call.
     */
    override fun showRestartReadingDialog() {
        showConfirmDialog(
                dialogData = ConfirmDialogData(
                        "\u0e40\u0e23\u0e34\u0e48\u0e21\u0e2d\u0e48\u0e32\u0e19\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e19\u0e35\u0e49\u0e43\u0e2b\u0e21\u0e48",
                        "\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e40\u0e23\u0e34\u0e48\u0e21\u0e2d\u0e48\u0e32\u0e19\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e19\u0e35\u0e49\u0e43\u0e2b\u0e21\u0e48\u0e43\u0e0a\u0e48\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48",
                        "\u0e40\u0e23\u0e34\u0e48\u0e21\u0e2d\u0e48\u0e32\u0e19\u0e43\u0e2b\u0e21\u0e48",
                        UIUtils.getString(2131886114)),
                callback = object : ConfirmDialogCallback {
                    override fun onAction(dialogName: String, actionType: DialogAction) {
                        if (actionType == DialogAction.Positive) {
                            presenter?.restartReading()
                        }
                    }
                })
    }

    /**
     * Finds the first horizontal list row, then the inner RecyclerView inside that row's view by
     * id, and smooth-scrolls it. Nothing happens when the row is absent or not laid out.
     */
    override fun createInnerListScroller(): InnerListScroller {
        return object : InnerListScroller {
            override fun scrollToPosition(position: Int) {
                val adapter = adapter ?: return
                val manager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
                val index = adapter.items.indexOfFirst { it is HorizontalListItem }
                val view = manager.findViewByPosition(index) ?: return
                view.findViewById<RecyclerView>(2131363579)?.smoothScrollToPosition(position)
            }
        }
    }

    override fun onTagClick(tagViewModel: TagViewModel) {
        tagDelegate.onTagClick(tagViewModel)
    }

    override fun onTagItemClick(tagItemViewModel: TagItemViewModel) {
        tagDelegate.onTagItemClick(tagItemViewModel)
    }

    /**
     * The builder is filled before the checks; with no article id or no fragment manager nothing
     * is shared.
     */
    fun share(shareData: ShareAction.Builder.ShareData) {
        val builder = ShareAction.Builder()
                .setTitle(getString(R.string.share_to_action_menu_title))
                .setMessage(getShareMessage(shareData))
                .setUrl(shareData.url)
        val obriZa = presenter?.viewModel?.article?.obriZa ?: return
        val manager = safeFragmentManager() ?: return
        shareArticle(obriZa, shareData.url, builder, manager)
    }

    override fun startListNestedScroll() {
        binding?.recyclerView?.startNestedScroll(2, 0)
    }

    /**
     * Shows a 330 dp wide list dialog whose title joins two strings, the second formatted with
     * count, using the parent fragment manager.
     */
    override fun showItemListDialog(items: List<ListItem>, count: Int) {
        val dialog = ListDialog.Builder()
                .setItems(items, 2131558620, presenter)
                .setSize(UIUtils.dpToPx(330f).toInt(), -2)
                .setTitle(UIUtils.getString(2131886217) + " " + UIUtils.getString(2131886244, count))
                .setCloseButton()
                .build()
        val manager = safeParentFragmentManager() ?: return
        dialog.show(manager, "")
    }

    override fun showArticleInfoPopup(view: View, articleInfoList: List<InfoItem<Unit>>) {
        val con = context ?: return
        val list = toMenuItems(articleInfoList, null)
        InfoPopup(con, list).showAt(view)
    }

    /**
     * Converts each chapter row into a ChapterBuy with its guid, order, title, subtitle and baht
     * price, and passes this fragment as the dialog's listener.
     */
    override fun showBuyChaptersDialog(articleName: String, count: Int, buyAllChapter: List<ChapterItem>) {
        val manager = safeFragmentManager() ?: return
        val list = buyAllChapter.map {
            ChapterBuy(it.guid, it.chapter.chapterOrder, it.chapter.chapterTitle, it.chapter.chapterSubtitle, it.chapter.bahtPrice)
        }
        BuyChaptersDialog.newInstance(articleName, count, list, this).show(manager, "buyChapters")
    }

    /**
     * Adds the info fragment on top of the activity's container with custom animations and puts it
     * on the back stack, so back removes it again.
     */
    override fun showArticleInfo(showDetail: Boolean) {
        activity?.supportFragmentManager?.commit {
            setCustomAnimations(2130772009, 2130772011, 2130772010, 2130772012)
            add(2131362327, ArticleInfoFragment.newInstance(showDetail), "articleShowDetail")
            addToBackStack("articleShowDetail")
        }
    }

    /** The cover's writer: the pen name's writer page when the article names one, else the publisher's page. */
    override fun openPublisherPage(data: PublisherPageActivity.InitialData) {
        // A null or empty author guid opens the publisher page; any other value opens the author
        // page with that guid as the extra.
        val context = context ?: return
        val authorGuid = data.authorGuid
        if (authorGuid.isNullOrEmpty()) PublisherPageActivity.start(context, data)
        else startActivity(Intent(context, AuthorPageActivity::class.java).putExtra("author_id", authorGuid))
    }

    fun releaseShareHelper() {
        shareHelper.release()
    }

    override fun reloadArticle() {
        presenter?.reload()
    }

    override fun selectChapterFilter(filter: String?) {
        presenter?.selectChapterFilter(filter)
    }

    fun getShareMessage(shareData: ShareAction.Builder.ShareData): String {
        return shareHelper.getShareMessage(shareData)
    }

    fun shareArticle(obriZa: String, shareUrl: String, builder: ShareAction.Builder, fragmentManager: FragmentManager) {
        shareHelper.share(obriZa, shareUrl, builder, fragmentManager)
    }

    /**
     * Nothing is shown unless the donated item has a name; the dialog gets the index, name and
     * donator name, with an empty string in the fourth slot.
     */
    override fun showDonatedItem(index: Int, donatedItem: DonatedItemViewModel?, publisherId: String) {
        if (donatedItem?.donateItem?.name != null) {
            val dialog = DonatedItemDialog.newInstance(index, donatedItem.donateItem.name ?: "", donatedItem.donatorName, "",
                    DonatedItemDialogType.TYPE_PURCHASE)
            val manager = safeParentFragmentManager() ?: return
            dialog.show(manager, "")
        }
    }

    override fun onDonateItemPurchased(item: DonateItem?) {
        presenter?.onDonateSuccess(item)
    }

    override fun showDonateSuccess(donateItem: DonateItem) {
        activity?.let { UIUtils.showDonateSuccess(it, donateItem) }
    }

    /**
     * Chapters priced at zero or less get no dialog. The article name comes from the chapter, or
     * else from the presenter's article.
     */
    override fun showFlexiblePriceDialog(chapter: ArticleChapter) {
        if (chapter.bahtPrice <= 0.0) return
        if (activity == null) return
        val articleName = chapter.articleName ?: presenter?.viewModel?.article?.articleName
        FlexiblePriceDialog.show(this, articleName, chapter.chapterTitle, chapter.flexiblePricingDescription, chapter.bahtPrice,
                listener = object : PriceSelectedListener {
                    override fun onPriceSelected(price: Double) {
                        // The presenter receives a new chapter made from the guid, the title and
                        // the chosen price only, after which the dialog is dismissed.
                        presenter?.updateChapterPrice(ArticleChapter(chapter.chapterGuid, chapter.chapterTitle, price))
                        FlexiblePriceDialog.dismiss(this@ArticleDetailFragment)
                    }
                })
    }

    fun onShareChoice(choice: ShareAction.Builder.ShareType) {
        shareHelper.onShareTypeSelected(choice)
    }

    /**
     * Positive reloads the article and negative closes the activity; any other action does
     * nothing.
     */
    fun showLoadFailedDialog() {
        val title = UIUtils.getString(2131886168)
        val message = UIUtils.getString(2131886167)
        val negative = UIUtils.getString(2131886136)
        val positive = UIUtils.getString(2131886112)
        showConfirmDialog(
                dialogData = ConfirmDialogData(title, message, positive, negative, DialogStyle.NORMAL_IMPORTANT),
                callback = object : ConfirmDialogCallback {
                    override fun onAction(dialogName: String, actionType: DialogAction) {
                        if (actionType == DialogAction.Positive) {
                            presenter?.reload()
                        } else if (actionType == DialogAction.Negative) {
                            activity?.finish()
                        }
                    }
                })
    }

    fun setupCommentActions(context: Context?, commentPresenter: CommentPresenter?, fragment: Fragment?) {
        commentView.setup(context, commentPresenter, fragment)
    }

    fun getSeeAllCommentDialog(): SeeAllCommentDialog? {
        return commentView.getSeeAllCommentDialog()
    }

    fun bindTagActions(fragment: Fragment, tagPresenter: TagPresenter?) {
        tagDelegate.bind(fragment, tagPresenter)
    }

    /**
     * The title goes into the bookmarkIcon view's text.
     */
    override fun setToolbarTitle(title: String?) {
        binding?.bookmarkIcon?.text = title
    }

    override fun showDradeLioWebtoon(initialData: DradeLioWebtoonData) {
        safeFragmentManager()?.let {
            DradeLioDialog.newInstance(DradeLioStateType.Webtoon(initialData)).show(it, "dradeLioWebtoon")
        }
    }

    /**
     * Store-cache and chat-original groups open the category screen, with isFanfic taken from the
     * page type; translate groups open the translate variant; other groups do nothing.
     */
    override fun openCategory(categoryId: Int?, subCategoryId: Int?, categoryName: String, pageType: PageType,
                              categoryTagStyle: CategoryTagStyle, categoryGroupType: CategoryGroupType, species: ArticleSpecies?) {
        val con = context ?: return
        when (categoryGroupType) {
            CategoryGroupType.CategoryCache, CategoryGroupType.ChatOriginal ->
                NewStoreCategoryActivity.start(con, categoryId, subCategoryId, null, categoryName,
                        pageType = pageType,
                        categoryTagStyle = categoryTagStyle,
                        isFanfic = pageType is PageType.FANFIC,
                        categoryGroupType = categoryGroupType,
                        species = species)
            CategoryGroupType.Translate ->
                NewStoreCategoryActivity.startTranslate(con, categoryId, subCategoryId, null, categoryName,
                        pageType = pageType,
                        categoryTagStyle = categoryTagStyle,
                        categoryGroupType = categoryGroupType)
            else -> {
            }
        }
    }

    /**
     * An empty character list shows nothing; otherwise the character fragment is added to the
     * activity's container with a back stack entry.
     */
    override fun showChatCharacters(characterList: List<BrabeRioCharacterModel>, item: ChatNovelItem, isFirstTime: Boolean,
                                    canEdit: Boolean, version: YourNameWithVersion?) {
        if (characterList.isEmpty()) return
        activity?.supportFragmentManager?.beginTransaction()
                ?.add(2131362327, ChatCharacterFragment.newInstance(characterList, item.info.guid, isFirstTime, canEdit, version), "ChatCharacter")
                ?.addToBackStack("ChatCharacter")
                ?.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Needed so onCreateOptionsMenu runs and the more item appears in the toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * initPresenter must come before setupViews, which reads the presenter's view model, and
     * presenter.start runs after the row callback is registered so the first rows reach the
     * adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, 2131558670, container, false)
        registerEventBus()
        initPresenter(savedInstanceState)
        setupViews()
        activity?.also {
            bindShareActivity(it)
        }
        presenter?.start()
        bindTagActions(this, presenter)
        return binding?.root
    }

    /**
     * The share helper is released here, while its activity binding happens in onCreateView.
     */
    override fun onDestroy() {
        dismissRatingPopup()
        releaseShareHelper()
        super.onDestroy()
    }

    /**
     * The presenter is notified before clearBinding, while the views still exist; the rating popup
     * is closed first since it was tied to them.
     */
    override fun onDestroyView() {
        dismissRatingPopup()
        unregisterEventBus()
        presenter?.onDestroyView()
        clearBinding()
        super.onDestroyView()
    }

    /**
     * Only the current, resumed page reacts. With a 2000 px screen the step is 400, so a
     * scrollOffset of 1000 becomes 1400 for one key code, or 600 for the other, and the list is
     * placed that far below the top of its first row after 100 ms.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onKeyDown(event: KeyDownEvent) {
        val step = (UIUtils.getScreenHeight(context) * 0.2).toInt()
        if (isCurrentPage() && isResumed) {
            if (event.keyCode == 20) {
                collapseAppBar()
                scrollOffset += step
                scrollWithOffset(0, scrollOffset, 100L)
            } else if (event.keyCode == 19) {
                collapseAppBar()
                scrollOffset -= step
                scrollWithOffset(0, scrollOffset, 100L)
            }
        }
    }

    /**
     * Web view mode re-applies line spacing while saving the scroll ratio; lite mode redraws every
     * row; other modes are reported as unexpected.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onLineSpaceChangedEvent(event: LineSpaceChangedEvent) {
        when (presenter?.viewModel?.readerMode) {
            ReaderMode.WEB_VIEW_MODE -> applyLineSpace()
            ReaderMode.LITE_MODE -> adapter?.notifyDataSetChanged()
            else -> UnexpectedCase.getInstance().report()
        }
    }

    /** The toolbar's more item, which drops the article's menu down under the toolbar. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is always shown as an action; onOptionsItemSelected handles it by its id.
        menu.add(Menu.NONE, R.id.detail_more_menu, Menu.NONE, R.string.article_menu_more)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Home goes back through the activity, and the more item asks the presenter for the menu with
     * the toolbar as its anchor; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        if (item.itemId == R.id.detail_more_menu) {
            binding?.toolbar?.let { presenter?.onMoreMenuClick(it) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        commentTimer.pause()
        super.onPause()
    }

    /**
     * The article is pushed to the shared view model on every resume, before the comment timer and
     * the presenter resume.
     */
    override fun onResume() {
        super.onResume()
        presenter?.viewModel?.article?.let {
            activityViewModel.updateArticle(it)
        }
        commentTimer.resume()
        presenter?.onResume()
    }

    /**
     * Saves false when there is no presenter, so a restored fragment then repeats the first
     * comment scroll.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("savedStateAlreadyScrollInitialCommentOrder", presenter?.isAlreadyScrollInitialCommentOrder() ?: false)
        super.onSaveInstanceState(outState)
    }

    /**
     * Hands the presenter a copy of the adapter's current rows, or an empty list when there is no
     * adapter yet.
     */
    override fun onStart() {
        super.onStart()
        presenter?.let {
            it.restoreItems(adapter?.items?.toList() ?: emptyList())
        }
    }

    /**
     * Only a WebView touch with the action value checked here is inspected; when the hit test has
     * the checked type and its extra string does not start with either excluded prefix, the image
     * opens in the zoom screen with copying allowed and the event is consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        DevLog.d("testscroll1", "Fragment onTouch action:" + event.action)
        if (v is WebView && event.action == 1 && event.action != 8) {
            val hitTestResult = v.hitTestResult ?: return false
            val extra = hitTestResult.extra ?: return false
            if (hitTestResult.type == 5
                    && !extra.startsWith("file:///android_asset/web/comment_paragraph")
                    && !extra.startsWith("emoji_icon.png")) {
                val contentImageCensored = presenter?.viewModel?.article?.isContentImageCensored ?: false
                val data = ZoomActivityInitialData(extra, true, contentImageCensored)
                val con = context ?: return false
                ZoomActivity.start(con, data)
                return true
            }
        }
        return false
    }

    /**
     * Follow changes posted on the event bus update the presenter's follow state.
     */
    @org.greenrobot.eventbus.Subscribe
    fun updateFollowButton(event: FollowChangedEvent) {
        presenter?.updateFollowStatus(event.isFollowing)
    }

    /**
     * Position of the first info header row, or null when the adapter is missing or has no such
     * row; the ratio save, restore and info scroll all depend on it.
     */
    override fun findInfoPosition(): Int? {
        return adapter?.items
                ?.indexOfFirst {
                    it is InfoHeaderRow
                }
                ?.takeIf { it >= 0 }
    }
}
