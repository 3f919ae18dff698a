/*
 * Shows one chapter and acts as the view for ChapterReaderViewPresenterImpl. onCreateView inflates
 * the binding and wires item taps. onViewCreated runs initArguments, which builds the presenter
 * from saved state or the arguments and starts loading. initView, an interface method, then builds
 * the rows model, picks the chat or text adapter and attaches the touch, drag and scroll handlers.
 * Comment actions go to commentController, and font changes keep the scroll place through
 * cachedScale, jobCount and layoutChangeListener. presenter is lateinit, so nothing may read it
 * before initArguments; onDestroyView releases the presenter, player and speech engine.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import app.access.ServiceLocator
import common.ChapterScreenCallback
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import article.ArticleRepository
import app.dradelio.DonateListener
import chapter.ChapterHelper
import chapterlist.ChapterViewModel
import braberio.BrabeRioItem
import app.braberio.reader.ReaderItemImage
import com.dorvoza.readawrite.business.articles.model.RecentReading
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.utils.ShareHelper
import app.event.AppContextHolder
import app.event.ResourceUtils
import common.toImageUrl
import app.databinding.ChapterReaderBinding
import synonex.ChapterDataSource
import synonex.EndOfLastChapterDialog
import app.synonex.ChapterNavigator
import app.synonex.ReaderMode
import adapter.CommentStateViewModel
import presenter.ChapterReaderViewPresenterImpl
import reader.ReaderCallback
import app.items2.ReaderItemLoading
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import readerview.ReaderChapterView
import readerview.ChapterSettings
import sort.SortChoiceCallback
import app.webview.ReaderWebPage
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.max
import adapter.AnnotationItem
import chapterlist.ChapterListModel
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.dorvoza.readawrite.ui.reader.detail.BillingWebService
import com.dorvoza.readawrite.ui.view.CustomScrollbarRecyclerView
import chapterdata.ChapterLockChecker
import settings.ReaderSettings
import app.event.AnalyticsLogger
import app.event.AppStartupHelper
import utils.saveToUri
import kotlin.math.abs
import kotlin.math.roundToInt
import adapter.ChapterItemBuilder
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.DialogFragment
import chatitem.ChatNovelTextItem
import braberio.BrabeRioReaderView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.OverlayGuideDialog
import com.dorvoza.readawrite.ui.OverlayGuideType
import com.dorvoza.readawrite.ui.main.NewMainActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import app.contentnotfound.ContentNotFoundListener
import synonex.ReaderActionListener
import app.extensions.findFragmentManager
import extensions.getFragmentManagerOrNull
import profile.webtoon.AuthorPageFragment
import listitem.ReaderState
import menu.MenuListView
import app.stats.StatsItem
import menu.toItems
import app.access.ApiError
import com.dorvoza.readawrite.business.users.ChatSound
import util.AlertDialogCallback
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.DialogActionType
import app.event.DialogCallback
import com.dorvoza.readawrite.business.users.DialogConfig
import app.event.ResourceUtils.dpToPx
import util.getDimenPx
import common.getResString
import util.openTag
import app.event.showAlertDialog
import app.event.showDialog
import app.event.showToast
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import app.items2.CountableItem
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import app.article.CommentViewModel
import app.event.DialogAction
import app.event.ToastUtils
import donate.awaitDonateSelection as requestSpecialDonate
import donateitems.AuthorDonateInfo
import specialdonate.SpecialDonateItem
import readerhelper.ReaderHelper
import readercontent.ReaderContentView
import reading.ReadingCallback
import access.AccessManager
import android.os.Parcelable
import android.view.KeyEvent
import api.ChapterContentResponse
import com.dorvoza.readawrite.ui.reader.detail.view.toc.TOCDialogInitialData
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareData
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareType
import content.isDirectContent
import content.needsPostLoadUpdate
import dialog.ParagraphDialogListener
import app.donate.GroupItem
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paragraph.CommentInParagraphView
import paragraphcomment.CommentInParagraphHelper
import toc.ChapterLoadCallback
import toc.TocDialogFragment
import helper.BundleHelper
import util.CommentSettings
import app.event.DateFormatter
import app.event.DialogUtils
import app.event.ParagraphDialogData
import util.UIUtils
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import bottomsheet.ListBottomSheet
import chatcharacter.ChatCharacterFragment
import chatreader.ChatReaderListener
import chatreader.ChatReaderView
import app.collab.CollaboratorItem
import collaborator.CollaboratorUtils
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.comment.ui.CommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioStateType
import com.dorvoza.readawrite.ui.reader.dradelio.NeedPinCodeType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioDialog as NewChapterBuyDialog
import com.dorvoza.readawrite.ui.user.edit.EditUseVerifyIdCardActivity
import app.databinding.DialogDonatedItemsBinding as ChapterRowBinding
import app.databinding.SpeedChoiceBinding
import app.ui.sheet.SpacingItemDecoration
import app.donate.DonateItemAdapterItem
import app.donate.DonateItemGroupAdapterItem
import donateadapter.DonateItemAdapter
import donateadapter.DonateView
import app.popup.PopupMenu
import purchasedialog.PurchaseChapterDialogFragment
import purchasedialog.PurchaseType
import app.braberio.reader.ChapterBookmarkAction
import app.braberio.reader.ChapterCloseAction
import app.braberio.reader.ChapterCommentAction
import readeritem.ChapterLockItem
import app.braberio.reader.ChapterOpenAction
import app.braberio.reader.ChapterRetryAction
import app.braberio.reader.BrabeRioReaderUtils
import report.ReportListener
import setting.SettingView
import speed.SpeedChoice
import util.SettingNotifier
import app.event.SortOption
import java.util.ArrayList
import android.annotation.SuppressLint
import androidx.databinding.Observable
import androidx.recyclerview.widget.DefaultItemAnimator
import com.bumptech.glide.Glide
import app.event.DialogResult
import app.event.DialogResultListener
import common.showAlert
import app.reader.link.ContentFormatter
import kotlin.jvm.internal.Ref
import mode.isPagingMode
import synonex.PaginatedController
import app.report.ArticleItemListener
import content.ChapterSaveRequest
import followmodel.AuthorInfo
import adapter.ChatNovelReaderItem
import ads.AdContent
import panel.ReaderPanel
import readeritems.ChapterAdapter
import reader.MangaSnapHelper
import status.ChapterStatusListener
import app.util.BrowserHelper
import extensions.getScreenSize
import utils.onReachEnd
import utils.preventScreenCapture
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import app.access.ResultCallback
import readersetting.DonateCallback
import readersetting.ReaderListener
import app.reader.settings.ReaderSettingBottomSheet
import app.reader.settings.ReaderSettingDialog
import app.event.DialogHelper
import util.UIUtils.isTablet
import common.requestLogin
import common.showDonateBottomSheet
import common.text
import common.toast
import adapter.AdapterItem
import reading.ReadingProgressTracker
import paypal.PaymentResult
import options.OptionItemCallback
import app.braberio.reader.BrabeRioReaderCallback
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.ui.BaseActivity
import androidx.fragment.app.FragmentManager
import bus.OnEvent
import chatcomment.BrabeRioCommentListener
import app.braberio.social.BrabeRioSocialView
import app.braberio.social.BrabeRioSocialFragment
import app.braberio.social.TagDelegate
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialMessageModel
import common.ReaderCache
import databinding.ReaderItemBinding
import events.LineSpaceChangedEvent
import events.UserResumeChapterReaderEvent
import extensions.EventBusHelper
import permission.PermissionHelper
import extensions.applyDefaults
import util.safeTransaction
import holder.BaseViewHolder
import app.list.ListItem
import app.reader.mode.ChapterDisplayMode
import popupmenu.ChapterSettingsPopup
import popupmenu.buildActionsList
import readeritems.OnItemTapListener
import readeritems.ShareContentItem
import readeritems.ShareDialogBuilder
import readeritems.ShareDialogListener
import readeritems.ShareHeader
import ttsdialog.ChapterReaderActionHelper
import viewmodel.ReaderMenuAction
import app.synonex.ReaderViewModel
import android.app.Activity
import android.os.Build
import ui.comment.author.ArticleLikeItem
import chatmessage.ChatNovelMessageListener
import braberio.BrabeRioImage
import braberio.BrabeRioMessage
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioDialog as DradeLioDialogFragment
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import app.event.ButtonConfig
import common.openDonate
import common.resToFormattedString
import common.resToString
import events.ToggleMenuBarEvent
import extensions.postAction
import app.items2.ChapterItem

/**
 * Reader fragment that shows the chapter content: sharing, dialogs, scrolling,
 * chapter range and comment handling.
 *
 * Reader screen that implements several view interfaces. Most calls are forwarded to the presenter
 * or to commentController.
 */
class NewChapterReaderViewFragment : Fragment(), ChapterView, ChapterScreenCallback, CommentCallback,
        Refreshable, ReaderCallback, SortChoiceCallback<Parcelable>, PaymentCallback, DonateListener,
        BillingWebService, ContentNotFoundListener, ReaderActionListener,
        ReadingCallback, ChapterLoadCallback, ChapterReaderView, DonateView, CommentView,
        ChatReaderView, SettingView, ReaderContentView, ChatReaderListener, ChapterStatusListener,
        OptionItemCallback, ReaderListener, BrabeRioReaderCallback, BrabeRioCommentListener,
        ChatNovelMessageListener {

    /**
     * Set in onCreateView. Most reads use safe calls, so view updates made before the view exists
     * do nothing.
     */
    private var binding: ChapterReaderBinding? = null
    /**
     * Handed to the layout as its chapter state in onCreateView; nothing else in this class
     * changes it.
     */
    private val chapterState: CommentStateViewModel = CommentStateViewModel(false, null)
    /**
     * Receives almost every comment call from the presenter: sheets, menus, reports, the see-all
     * dialog and zoom. setupCommentView binds it during initArguments, and openZoomView only hands
     * work to it once its commentPresenter is set.
     */
    private val commentController: NewCommentView = NewCommentView()
    /**
     * Used by shareWithType and showShareAction; share text and startShare go through the separate
     * shareController.
     */
    private val shareHelper: ShareHelper = ShareHelper()
    /**
     * Looked up once, when the fragment is built. When it is null, purchaseChapter sees a status
     * other than LOGGED_IN and asks for a login, and setLoadingVisible hides the premium marker.
     */
    private val userManager: UserManager? = ServiceLocator.userManager()
    /**
     * Assigned in initArguments, which onViewCreated runs. Reading it earlier throws, which is why
     * onStop checks isPresenterReady first.
     */
    private lateinit var presenter: ChapterReaderViewPresenterImpl

    /**
     * Taken from the arguments only, defaulting to ReaderChapter. Any other mode turns on the
     * presenter's fifth constructor flag and the isWebtoonTrial setting flag; preview mode also
     * shows the preview bar.
     */
    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter
    /**
     * Both ids come from saved state or the arguments. onSaveInstanceState writes them back,
     * preferring the guid of the chapter now shown, and handleBackPress falls back to obriZa when
     * the presenter has no chapter.
     */
    private var chapterGuid: String? = null
    private var obriZa: String? = null
    /**
     * Holds the saved webviewContentHeight from a restored state (0 when none was saved) and is
     * handed to ReaderWebPage when initView builds it.
     */
    private var selectedIndex: Int = 0
    private var chapterSettings: ChapterSettings? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * The next four fields carry one drag of the next-chapter panel through onDragTouch.
     * touchOffsetY is the drag view's Y minus the finger's raw Y, and fontScale is the drag view's
     * Y at touch-down. lastScrollY is the touched view's height, used as the panel's base height,
     * and isDragging marks a drag in progress.
     */
    private var touchOffsetY: Float = 0f
    private var fontScale: Float = 0f
    private var lastScrollY: Int = 0
    private var isDragging: Boolean = false
    private var isLoading: Boolean = false
    /**
     * Pixel offset for row 0 used by onKeyScroll. Each D-pad press adds or subtracts one step, and
     * the four-argument scrollToPosition overwrites it with the offset it was given, so key
     * scrolling continues from the last requested offset.
     */
    private var scrollOffset: Int = 0
    /**
     * onDragTouch refuses a touch-down while this is above 0.
     */
    private var currentPosition: Int = 0
    private val lazyHolder = lazy(DefaultModelFactory)

    /**
     * mediaResId remembers which sound the player was built for, so playSound can rewind that same
     * sound instead of creating a new player; stopSound clears both.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mediaResId: Int? = null

    /**
     * While set, the next finger lift on the chat list only clears it and does not toggle the
     * reader views.
     */
    private var isTtsPlaying: Boolean = false
    /**
     * Built for chat chapters in initView. The previous engine is shut down first, and
     * onDestroyView shuts down the last one.
     */
    private var textToSpeech: TextToSpeech? = null

    /**
     * Three dialogs are kept so they can be closed later. confirmDialog is the speed choice dialog
     * closed by dismissSpeedChoiceDialog, and dialog is the paragraph dialog closed by
     * dismissParagraphDialog. alertDialog is the share dialog, whose list is also the source of
     * the screenshot bitmaps.
     */
    private var confirmDialog: AlertDialog? = null
    private var dialog: Dialog? = null
    private var alertDialog: AlertDialog? = null

    /**
     * isFromArticleDetail decides whether leaving the reader just finishes or opens the article
     * screen first. These flags are restored from saved state or the arguments and written back in
     * onSaveInstanceState, except isDeepLink, which is read from the arguments only.
     */
    private var isFromArticleDetail: Boolean = false
    private var isAllowCacheArticle: Boolean = false
    private var isShouldCheckLatestReading: Boolean = false
    private var isDeepLink: Boolean = false
    /**
     * Set after the presenter is built and before loading starts; onStop relies on it so it never
     * reads an unset presenter.
     */
    private var isPresenterReady: Boolean = false
    private var isFirstLoad: Boolean = true
    private var isLoading2: Boolean = false

    /**
     * adapter serves text, manga and web chapters; chapterAdapter is built only for chat chapters.
     * initView puts one of them on the RecyclerView, and many helpers branch on
     * isBrabeRioWithMessages to pick which one to read.
     */
    private var adapter: ChapterListModel? = null
    private var chapterAdapter: ChapterAdapter? = null
    /**
     * Read only by openShareImageScreen for the background extras; null gives an empty URL and
     * false.
     */
    private var chapterHelper: ChapterHelper? = null

    /**
     * Created on the first setScreenDimmed call. It holds the menu visibility, auto-hide, bookmark
     * and chapter-end flags. Until then, or after clearBackgroundViewModel, menu calls that go
     * through it do nothing, and toggleReaderViews hides the bars.
     */
    private var backgroundViewModel: ChapterNavigator? = null
    /**
     * Built in initView from the presenter and the current display mode. It owns the rows, the end
     * marker and the chapter info that the visibility checks use. loadedRowsModel points to the
     * same object once its items are built.
     */
    private var rowsModel: ReaderMode? = null
    /**
     * Built only in web view mode; initView releases the previous page before replacing it.
     */
    private var chapterWebPage: ReaderWebPage? = null
    private var chapterView: ReaderChapterView? = null

    /**
     * cachedScale is the fraction of the top row hidden when a font change began. jobCount is the
     * number of font changes still waiting for a relayout of the content view.
     * layoutChangeListener consumes both.
     */
    private var cachedScale: Float? = null
    private var jobCount: Int = 0

    // ── State ───────────────────────────────────────────────
    private var readerSettings: ReaderSettings? = null
    /**
     * Reached only through safe calls, so with no reader set, prepareLoad and showChatMessage skip
     * it.
     */
    private var brabeRioReader: BrabeRioReaderView? = null
    /**
     * Receives the chat sound list in showBrabeRioList.
     */
    private var menuListView: MenuListView? = null
    private var loadingDialog: Dialog? = null
    private var isFixedChapter = false
    private val readerState = ReaderState(false, null)
    private val chapterItemBuilder: ChapterItemBuilder by lazy { ChapterItemBuilder() }
    private val errorState = CommentStateViewModel(false, null)
    private var chapterListModel: ChapterListModel? = null
    private var readerHelper: ReaderHelper? = null
    private var currentDialog: Dialog? = null
    private var isInitialized: Boolean = false
    /**
     * Only clearPending uses this handler. postScroll posts on a new main-looper Handler each
     * time, so clearPending does not cancel those scrolls.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var commentInParagraphView: CommentInParagraphView? = null
    private var currentPage: Int = 0
    private var isContentLoading: Boolean = false
    private var lastScrollOffset = 0f
    private var isReaderReady = false
    private var readerPanel: ReaderPanel? = null
    /**
     * Detached at the start of every initView and attached again only in the two manga modes, so
     * other modes scroll without snapping.
     */
    private val mangaSnapHelper: MangaSnapHelper by lazy { MangaSnapHelper() }
    /**
     * A second comment view, separate from commentController. It receives info messages, plain
     * messages and chapter openings.
     */
    private val writeCommentBoxView = NewCommentView()
    private var readerViewModel: ReaderViewModel? = null
    /**
     * Points at the same ChapterNavigator as backgroundViewModel once setScreenDimmed builds it.
     * The share dialog reads the header colour and dark flag from it, and clearBackgroundViewModel
     * does not clear it.
     */
    private var chapterNavigator: ChapterNavigator? = null
    private var webViewState: ReaderWebPage? = null
    private var scaleFactor: Float = 0f
    // navigator
    private var navigator: ChapterNavigator? = null
    /**
     * Holds the same adapter as adapter once initView runs; getFirstChapterItemPosition searches
     * it for the first ChapterItem.
     */
    private var contentListAdapter: ChapterListModel? = null
    /**
     * Holds the same object as rowsModel once buildItems has run. The bookmark count, night
     * toggle, ad items and reload all read it.
     */
    private var loadedRowsModel: ReaderMode? = null
    /**
     * Activity-scoped, unlike the fragment-scoped ChapterViewModel built in initArguments, so
     * messages stored here last as long as the activity.
     */
    private var sharedChapterViewModel: ChapterViewModel? = null
    private var savedPosition: Int = 0
    private var savedOffset: Int = 0
    private val shareController = ShareHelper()
    /**
     * Checked by updateItems to decide whether the reading position is saved after the first jump.
     */
    private var readerModeType: ReaderModeType = ReaderModeType.ReaderChapter
    private val viewModel3 = CommentStateViewModel(false, null)
    /**
     * Stays true until updateItems sees a like or image row. While it is true, each updateItems
     * call without auto scroll jumps the list.
     */
    private var isFirstLoadFragment = true
    /**
     * Kept so initView can remove the listener it added last time before adding a new one. Without
     * that, each initView would stack another listener on the list.
     */
    private var chapterScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Where the last finger-down landed. onWebViewTouch compares later moves against it to tell a
     * tap from a scroll.
     */
    private var webTouchDownX: Float = 0f
    private var webTouchDownY: Float = 0f

    /**
     * Runs on every layout of the content view while registered. Each run lowers jobCount by one.
     * Only the run that finds jobCount at 1, the last pending font change, scrolls back to
     * cachedScale, unregisters itself and clears the fraction. Example: two font changes before
     * any layout raise jobCount to 2. The first layout finds 2 and lowers it to 1; the second
     * finds 1, restores the place and leaves 0.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            logTestScroll("percent:$cachedScale jobCount:$jobCount")
            if (jobCount == 1) {
                cachedScale?.let { percent -> scrollToPercent(percent) }
                rowsModel?.getContentItem()?.getView()?.removeOnLayoutChangeListener(this)
                setLayoutListenerActive(false)
                cachedScale = null
            }
            jobCount = jobCount - 1
        }
    }

    companion object {
        /**
         * One shared tag lets showEndOfLastChapterDialog find a dialog that was shown earlier.
         */
        private const val TYPE_LAST_CHAPTER_DIALOG = "endOfLastChapterDialog"

        /**
         * Request codes for the storage permission asked before saving (COMMENT) or sharing
         * (READER) a chat screenshot. onRequestPermissionsResult matches them to run the same
         * action once the permission is granted.
         */
        private const val REQUEST_SHARE_BEFORE_ACTION_COMMENT = 854
        private const val REQUEST_SHARE_BEFORE_ACTION_READER = 347

        /**
         * Copies the reader extras from an intent into the arguments that initArguments reads. A
         * null intent gives null ids, false flags and ReaderChapter. The web view height and
         * reading position are not copied here; they only come from saved state.
         */
        fun createFromIntent(intent: Intent?): NewChapterReaderViewFragment {
            val bundle = Bundle().apply {
                putString("chapterGuid", intent?.getStringExtra("chapterGuid"))
                putString("obriZa", intent?.getStringExtra("obriZa"))
                putBoolean(
                    "isFromArticleDetail",
                    intent?.getBooleanExtra("isFromArticleDetail", false) ?: false
                )
                putBoolean(
                    "isAllowCacheArticle",
                    intent?.getBooleanExtra("isAllowCacheArticle", false) ?: false
                )
                // From Android 13 (TIRAMISU) the typed getParcelableExtra is used; older versions
                // read the untyped extra and cast it. Either way, a missing or wrongly typed value
                // falls back to ReaderChapter.
                putParcelable(
                    "readerModeType",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent?.getParcelableExtra("readerModeType", ReaderModeType::class.java)
                    } else {
                        intent?.getParcelableExtra<Parcelable>("readerModeType") as? ReaderModeType
                    } ?: ReaderModeType.ReaderChapter,
                )
                putBoolean(
                    "isShouldCheckLatestReading",
                    intent?.getBooleanExtra("isShouldCheckLatestReading", false)
                        ?: false
                )
                putBoolean(
                    "isDeepLink",
                    intent?.getBooleanExtra("isDeepLink", false) ?: false
                )
                putBoolean(
                    "showArticleBlocked",
                    intent?.getBooleanExtra("showArticleBlocked", false) ?: false,
                )
            }
            return NewChapterReaderViewFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Builds the presenter and starts the first load; i is the saved state. readerMode and the
     * blocked-article flag always come from the arguments. The ids, flags, web view height and
     * reading position come from i when the fragment is restored, otherwise from the arguments.
     * isDeepLink is read from the arguments only, so after a restore it stays false.
     */
    private fun initArguments(i: Bundle?) {
        var showArticleBlockedError = false
        // binding already exists here, because onCreateView runs before onViewCreated.
        setLoadMoreVisible(true)

        readerMode = arguments?.getParcelable("readerModeType") ?: ReaderModeType.ReaderChapter
        showArticleBlockedError = arguments?.getBoolean("showArticleBlocked", false) ?: false
        // index stays null on a fresh start, so paragraphIndex is left alone. A restored state
        // always gives a number, 0 when none was saved.
        var index: Int? = null
        var recentReader: RecentReading? = null
        if (i != null) {
            this.chapterGuid = i.getString("chapterGuid", "")
            this.obriZa = i.getString("obriZa", "")
            this.isFromArticleDetail = i.getBoolean("isFromArticleDetail", false)
            this.isAllowCacheArticle = i.getBoolean("isAllowCacheArticle", false)
            this.selectedIndex = i.getInt("webviewContentHeight")
            index = i.getInt("readingPosition", 0)
            isShouldCheckLatestReading = i.getBoolean("isShouldCheckLatestReading", false)
            i.getBoolean("isShowSeeAllChat", false)
            recentReader = i.getParcelable("recentReading")
        } else {
            arguments?.let { args ->
                this.chapterGuid = args.getString("chapterGuid", "")
                this.obriZa = args.getString("obriZa", "")
                this.isFromArticleDetail = args.getBoolean("isFromArticleDetail", false)

                this.isAllowCacheArticle = args.getBoolean("isAllowCacheArticle", false)
                this.isShouldCheckLatestReading = args.getBoolean("isShouldCheckLatestReading", false)
                isDeepLink = args.getBoolean("isDeepLink", false)
            }
        }
        // Scoped to this fragment and separate from the activity-scoped model that setChatMessages
        // uses.
        val viewModel = ViewModelProvider(this).get(ChapterViewModel::class.java)
        val articleRepository = ArticleRepository(context)
        val dataSource = ChapterDataSource(viewModel, chapterGuid)
        // The fifth argument is true for every reader mode except ReaderChapter, for example
        // preview or trial reading.
        presenter = ChapterReaderViewPresenterImpl(articleRepository, this, dataSource, requireActivity(), 
                readerMode !is ReaderModeType.ReaderChapter,
                isShouldCheckLatestReading, viewModel, isDeepLink, showArticleBlockedError)
        
        presenter.recentReading = recentReader
        // The layout gets the presenter and model before loading starts, so bound views can react
        // to the first results. The two header buttons open the more menu and toggle the bookmark.
        binding?.presenter = (presenter)
        binding?.viewModel = (viewModel)
        binding?.headerBar?.findViewById<View>(R.id.readerMoreButton)?.setOnClickListener { presenter.onMoreMenuClick(it) }
        binding?.headerBar?.findViewById<View>(R.id.readerBookmarkButton)?.setOnClickListener { onReaderAction(ChapterBookmarkAction) }

        if (index != null) {
            presenter.paragraphIndex = index
        }
        // Binds commentController with this fragment. The presenter is passed as report listener,
        // and becomes null when it is not an ArticleItemListener.
        setupCommentView(context, presenter, this)

        // Marked ready before loading, so an onStop that arrives during loading can stop reading.
        isPresenterReady = true
        
        // Loads the article first, then the chapter. getString with a default does not return
        // null, so the chapter load runs whenever a bundle was read; it is skipped only when there
        // was neither saved state nor arguments.
        presenter.loadContent(obriZa)

        chapterGuid?.let { presenter.loadChapterByGuid(it) }
    }

    /**
     * Handles the pull-up panel below the chapter that leads to the next chapter. Returning false
     * on ACTION_DOWN, when currentPosition is above 0, means no later events of that gesture
     * arrive; every other event is consumed.
     */
    private fun onDragTouch(fragment: NewChapterReaderViewFragment, view: View, event: MotionEvent): Boolean {
        val action = event.action and MotionEvent.ACTION_MASK
        
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (fragment.currentPosition > 0) return false
                
                // The offset lets ACTION_MOVE measure how far the finger went up from the
                // touch-down point. With the drag view at Y 900 and the finger at raw Y 1000, the
                // offset is -100.
                val currentY = fragment.binding?.dragView?.y ?: 0f
                fragment.touchOffsetY = currentY - event.rawY
                fragment.fontScale = currentY
                fragment.lastScrollY = view.height
                fragment.isDragging = true
            }
            
            MotionEvent.ACTION_UP -> {
                val lp = fragment.binding?.panel?.layoutParams as ConstraintLayout.LayoutParams
                val fromHeight = lp.height
                val progress = fragment.binding?.progressBar?.progress ?: 0
                // The panel goes back to its base height; only the full-bar branch below goes on,
                // once per release (animateHeight's callback runs on every frame).
                fragment.binding?.panel?.let { view ->
                    fragment.animateHeight(view, lp.height, fragment.lastScrollY)
                }
                // After a full pull, the next chapter opens, resetDragHeight may clear
                // isAtChapterEnd, and the bar and drag flag reset so the next pull starts from 0.
                // A partial pull only animates back and leaves isDragging set.
                if (progress >= 100) {
                    fragment.presenter.goToNextChapter()
                    fragment.resetDragHeight()
                    fragment.binding?.progressBar?.progress = (0)
                    fragment.isDragging = false
                }
            }
            
            MotionEvent.ACTION_MOVE -> {
                val lp = fragment.binding?.panel?.layoutParams as ConstraintLayout.LayoutParams
                // newHeight is how far the finger has moved up since touch-down, never below 0.
                // Continuing the example, a finger at raw Y 800 gives 900 - (800 - 100) = 200, so
                // the panel is animated with duration 0 to its base height plus 200.
                val newHeight = max(0f, fragment.fontScale - (event.rawY + fragment.touchOffsetY)).toInt()
                fragment.binding?.panel?.let { view ->
                    fragment.animateHeight(view, lp.height, max(fragment.lastScrollY, fragment.lastScrollY + newHeight), 0L)
                }
                // Progress is the panel's growth over its base, divided by 35% of the screen
                // height and capped at 100. On a 2000 px screen the target is 700 px, so a panel
                // 350 px above its base reads 50 and one 700 px or more above reads 100. The panel
                // height used is its current layout height.
                val progress = Math.min(((lp.height - fragment.lastScrollY) / ((ResourceUtils.getScreenHeight(fragment.context ?: AppContextHolder.getInstance().getContext()) * 0.35)  )), 1.0) * 100
                fragment.binding?.progressBar?.progress = (progress.toInt())
            }
        }
        return true
    }

    /**
     * Only the positive button marks text-to-speech as stopped in the presenter; any other button
     * leaves it as is.
     */
    private fun onConfirmDialogClick(fragment: NewChapterReaderViewFragment, action: Int) {
        if (action == DialogInterface.BUTTON_POSITIVE) {
            fragment.presenter.ttsStopped = (true)
        }
    }

    /**
     * Tells taps from scrolls on the reader's web view and other touch targets. isScrolling is
     * shared by the events of one gesture and cleared on every lift. Returning false for the web
     * view lets it keep its own scrolling and link handling; other views consume the event unless
     * their id matches the one compared at the end.
     */
    private fun onWebViewTouch(isScrolling: BooleanRef, fragment: NewChapterReaderViewFragment, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.webTouchDownX = event.x
            fragment.webTouchDownY = event.y
        }
        // A move counts as scrolling once it passes the system touch slop on either axis from the
        // touch-down point. With a slop of 8 px, moving 5 px sideways and 10 px down is a scroll,
        // so the lift opens nothing.
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        if (event.action == MotionEvent.ACTION_SCROLL || (event.action == MotionEvent.ACTION_MOVE &&
                (abs(event.x - fragment.webTouchDownX) > touchSlop || abs(event.y - fragment.webTouchDownY) > touchSlop))) {
            isScrolling.element = true
        }
        if (event.action == MotionEvent.ACTION_UP && !isScrolling.element) {
            if (view is WebView) {
                val result = view.hitTestResult ?: return false
                val extra = result.extra
                // Only image hits that carry a URL open the zoom view; links, text and empty space
                // do nothing here.
                if (result.type == WebView.HitTestResult.IMAGE_TYPE && extra != null) {
                    // Comment-paragraph and emoji images are not opened in the zoom view
                    if (!extra.startsWith("file:///android_asset/web/comment_paragraph") && !extra.startsWith("emoji_icon.png")) {
                        // Copying counts as allowed when the presenter has no chapter; the
                        // censored flag comes from the chapter state instead.
                        val allowCopyContent = fragment.presenter.getChapter()?.isAllowCopyContent() ?: true
                        val url = extra.toImageUrl()
                        val isBlockedImage = fragment.presenter.getChapterState().getChapter()?.isContentImageCensored() == true
                        val initialData = ZoomActivityInitialData(url, allowCopyContent, isBlockedImage)
                        fragment.openZoomView(initialData)
                    }
                }
            } else {
                fragment.toggleReaderViews()
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            isScrolling.element = false
        }
        return view !is WebView && view.id != 2131362336
    }

    /**
     * Returns null when there is no LinearLayoutManager, no visible item (-1) or no
     * rowsModel. Otherwise returns true when that position lies above the first visible
     * item.
     */
    private fun isChapterAfterVisible(): Boolean? {
        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val firstVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // findLastVisibleItemPosition returns -1 when no row is laid out, and that gives null
            // rather than a guess.
            if (firstVisiblePosition == -1) return null
            // A null end marker also gives null. With the marker at row 12 and row 15 reported,
            // this returns true; with row 10 reported, it returns false.
            return rowsModel?.getEndMarkerPosition()?.let { it < firstVisiblePosition }
        }
        return null
    }

    /**
     * Used for left-to-right manga in isChapterEndVisible: the chapter info's latest-seen flag, or
     * null without a rows model or chapter info.
     */
    private fun getLatestSeenFlag(): Boolean? {
        return rowsModel?.getChapterInfo()?.isLatestSeen()
    }

    /**
     * Used for right-to-left manga; it reads the same latest-seen flag as getLatestSeenFlag.
     */
    private fun getChapterFlag(): Boolean? {
        return rowsModel?.getChapterInfo()?.isLatestSeen()
    }

    /**
     * An empty list never shows the footer. Otherwise it is hidden only when the last item is a
     * BrabeRioItem that is not a ReaderItemImage.
     */
    private fun shouldShowFooter(view: RecyclerView): Boolean {
        if (chapterAdapter?.getItems().isNullOrEmpty()) return false
        val manager = view.layoutManager as LinearLayoutManager
        val listItem = chapterAdapter?.getItems()?.last()
        return listItem !is BrabeRioItem || listItem is ReaderItemImage
    }

    /**
     * True while the list has not yet reached the row that marks the chapter's end. That row is
     * the first ReaderItemImage in chapterAdapter for chat chapters and the first
     * ReaderItemLoading in adapter otherwise. With the loading row at 40 and row 35 last on
     * screen, it returns true. With no items or no marker it returns false.
     */
    private fun isBeforeMarker(view: RecyclerView): Boolean {
        if (presenter.isBrabeRioWithMessages()) {
            if (chapterAdapter?.getItems().isNullOrEmpty()) return false
            val currentPosition = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            val imageIndex = chapterAdapter?.getItems()?.indexOfFirst { it is ReaderItemImage } ?: -1
            return imageIndex != -1 && currentPosition < imageIndex
        } else {
            if (adapter?.getItems().isNullOrEmpty()) return false
            val currentPosition = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            val loadingIndex = adapter?.getItems()?.indexOfFirst { it is ReaderItemLoading } ?: -1
            return loadingIndex != -1 && currentPosition < loadingIndex
        }
    }

    /**
     * Counterpart of isBeforeMarker: true once the last visible row is at or below the same marker
     * row, for example row 40 reached with the marker at 40. With no items or no marker, both
     * checks are false.
     */
    private fun isLastChapterVisible(view: RecyclerView): Boolean {
        if (presenter.isBrabeRioWithMessages()) {
            val items = chapterAdapter?.items
            if (!items.isNullOrEmpty()) {
                val layoutManager = view.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val loadingPos = chapterAdapter?.items?.indexOfFirst {
                    it is ReaderItemImage
                } ?: -1
                return loadingPos != -1 && lastVisible >= loadingPos
            }
            return false
        }

        val items = adapter?.items
        if (!items.isNullOrEmpty()) {
            val layoutManager = view.layoutManager as LinearLayoutManager
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val loadingPos = adapter?.items?.indexOfFirst {
                it is ReaderItemLoading
            } ?: -1
            return loadingPos != -1 && lastVisible >= loadingPos
        }
        return false
    }

    /**
     * Recomputed from the presenter's page type on every read; both scrollToPosition overloads
     * branch on it.
     */
    private val isPresenterFlagSet: Boolean
        get() {
            return ChapterLockChecker.isLocked(presenter.getPageType())
        }

    /**
     * Logs where the first ChapterItem row sits and how much of it is off screen, prefixed with s.
     * A row at y -300 that is 1200 px tall logs a percent of 0.25. Nothing is logged when the
     * list, its layout manager or that row is missing.
     */
    private fun logScrollPosition(s: String) {
        val view = binding?.recyclerView ?: return
        val manager = view.layoutManager ?: return
        
        val selectedId = getFirstChapterItemPosition() ?: return
        val itemView = manager.findViewByPosition(selectedId) ?: return
        
        val currentY = itemView.y
        val itemHeight = itemView.height
        val actualY = abs(currentY)
        val percent = actualY / itemHeight
        
        logTestScroll("$s y:$currentY parentHeight:$itemHeight actualY:$actualY percent:$percent")
    }

    /**
     * Every scroll log goes to AnalyticsLogger under one tag with the current time in
     * milliseconds, so the entries can be put in order.
     */
    private fun logTestScroll(message: String) {
        AnalyticsLogger.log(
            "testScrollPosition",
            "fragment:${System.currentTimeMillis()} $message"
        )
    }

    /**
     * Passes the presenter's saved reading position to adapter.p only when it is 0 or more; -1
     * means nothing was saved, and no call is made.
     */
    private fun scrollToSavedPosition() {
        val savedPosition = getSavedPosition()
        if (savedPosition > -1) adapter?.p(savedPosition)
    }

    /**
     * Font changes come in three stages. start and end tell the current page's content view and
     * then return to the saved reading position; update only tells the view. Each stage first
     * calls onFontSizeChanged, which may register the relayout listener.
     */
    private fun applyFontChangeStart() {
        onFontSizeChanged()
        rowsModel?.currentPage?.contentView?.onFontChangeStart()
        scrollToSavedPosition()
    }

    private fun applyFontChangeEnd() {
        onFontSizeChanged()
        rowsModel?.currentPage?.contentView?.onFontChangeEnd()
        scrollToSavedPosition()
    }

    private fun applyFontChangeUpdate() {
        onFontSizeChanged()
        rowsModel?.currentPage?.contentView?.onFontChangeUpdate()
    }

    /**
     * Records how far the top row is scrolled out before the text reflows. When no row is visible,
     * nothing is recorded and no job is added. Each call that finds a row adds one job, which
     * layoutChangeListener removes on a layout. Example: a 1000 px row with its top at -250 stores
     * 0.25.
     */
    private fun onFontSizeChanged() {
        logTestScroll("fontSizeChanged jobCount:$jobCount percent:$cachedScale")
        val scale = getHiddenFraction()
        if (scale != null) {
            jobCount++
            if (jobCount == 1) {
                cachedScale = scale
                // Only the first pending change remembers the scroll fraction and waits for the relayout
                rowsModel?.currentPage?.contentView?.addOnLayoutChangeListener(layoutChangeListener)
            }
        }
    }

    /**
     * Draws the first row of the share dialog's list into a bitmap and saves it as PNG at quality
     * 90. It returns true only when saving produced a Uri; a missing dialog, list or laid-out row,
     * or a failed save, gives false. The result picks the toast text in the share dialog.
     */
    private fun hasCapturableScreenshot(): Boolean {
        val maybeRecyclerView = alertDialog?.findViewById<CustomScrollbarRecyclerView>(2131363548)
        val bitmap = maybeRecyclerView?.let { captureFirstChild(it) } ?: return false
        return bitmap.saveToUri(mimeType = "image/png", quality = 90) != null
    }

    /**
     * Same capture as hasCapturableScreenshot, but the saved Uri is then shared; each missing step
     * ends the call quietly.
     */
    private fun shareScreenshot() {
        val maybeRecyclerView = alertDialog?.findViewById<CustomScrollbarRecyclerView>(2131363548) ?: return
        val bitmap = captureFirstChild(maybeRecyclerView) ?: return
        val shareUri: Uri = bitmap.saveToUri(mimeType = "image/png", quality = 90) ?: return
        AppStartupHelper.shareImage(this, shareUri)
    }

    /**
     * Used for paragraph positions. postScroll posts even with a 0 delay, so the direct
     * scrollToPosition(positionStart) at the end runs first. When an AnnotationItem exists, its
     * scroll runs after that one and decides where the list ends up. The annotation is told the
     * target paragraph before it is refreshed.
     */
    private fun scrollToAnnotation(positionStart: Int) {
        val annotationIndex = adapter?.allItems?.indexOfFirst { it is AnnotationItem } ?: -1
        if (annotationIndex > -1) {
            val item = adapter?.allItems?.getOrNull(annotationIndex) as? AnnotationItem
            item?.setTargetPosition(positionStart)
            postScroll(annotationIndex, 0, 0L)
            item?.refresh()
        }
        binding?.recyclerView?.scrollToPosition(positionStart)
    }

    /**
     * Puts the first ChapterItem row back so the same share of it is hidden as before. A 1200 px
     * row and 0.25 give 300, which scrollList turns into an offset of -300, leaving 300 px of the
     * row above the top. Nothing happens when that row is not laid out.
     */
    private fun scrollToPercent(percent: Float) {
        val view = binding?.recyclerView ?: return
        val manager = view.layoutManager ?: return
        val selectedId = getFirstChapterItemPosition() ?: return
        val itemView = manager.findViewByPosition(selectedId) ?: return
        postScroll(
            selectedId,
            (itemView.height * percent).roundToInt(),
            0L
        )
    }

    /**
     * Touch handling for the chat list. Each call makes its own Handler, and the down coordinates
     * live in the listener's closure. A down coordinate of 0 or less counts as no touch-down seen,
     * so the move distances stay null. Every event also tells the presenter the reader was
     * touched, and the listener returns performClick's result.
     */
    private fun RecyclerView.setOnTouchForBrabeRio() {
        val handler = Handler()
        var downX = 0f
        var downY = 0f
        setOnTouchListener { v, event ->
            val moveDistX = if (downX <= 0f) null else abs(downX - event.x)
            val moveDistY = if (downY <= 0f) null else abs(downY - event.y)
            presenter.onReaderTouched()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    // The event object is recycled after dispatch, so keep its coordinates
                    val touchX = event.x
                    val touchY = event.y
                    // Holding still for 1.5 s reports the touched item as a long press
                    handler.postDelayed({
                        // Runs only if no move or lift cancels it within 1.5 s; when no child lies
                        // under the point, nothing is reported.
                        val rv = v as RecyclerView
                        val view = rv.findChildViewUnder(touchX, touchY)
                        if (view != null) {
                            val adapterPosition = (v as? RecyclerView)?.getChildAdapterPosition(view)
                            presenter.onItemLongPressed(adapterPosition ?: 0, true)
                        }
                    }, 1500L)
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move that stays within 1 px on either axis counts as a click: the click is
                    // performed and the long-press timer keeps running.
                    if (moveDistX != null && moveDistY != null && (moveDistX <= 1f || moveDistY <= 1f)) {
                        return@setOnTouchListener v.performClick()
                    }
                    // A real move cancels the long press and resizes the footer. When
                    // shouldShowFooter is true the footer wraps its content and the overlay hides;
                    // otherwise the footer gets a fixed dimension height and the overlay shows.
                    // The resize is posted so it runs after the current layout pass.
                    handler.removeCallbacksAndMessages(null)
                    if (shouldShowFooter(this)) {
                        binding?.footerContainer?.post {
                            val params = binding?.footerContainer?.layoutParams
                            if (params != null) {
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            binding?.footerContainer?.layoutParams = params
                        }
                        binding?.footerOverlay?.visibility = View.GONE
                    } else {
                        binding?.footerContainer?.post {
                            val params = binding?.footerContainer?.layoutParams
                            if (params != null) {
                                val context = this@setOnTouchForBrabeRio.context
                                params.height = ResourceUtils.getDimension(context ?: AppContextHolder.getInstance().appContext, 2131166454).toInt()
                            }
                            binding?.footerContainer?.layoutParams = params
                        }
                        binding?.footerOverlay?.visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    downX = 0f
                    downY = 0f
                    handler.removeCallbacksAndMessages(null)
                    // While the TTS flag is set, a lift only clears the flag and never toggles the
                    // reader views.
                    if (isTtsPlaying) {
                        isTtsPlaying = false
                    } else if (moveDistX != null && moveDistY != null && moveDistX <= 1f && moveDistY <= 1f) {
                        // A tap of at most 1 px on both axes toggles the reader views only when
                        // the chat list is empty.
                        val items = chapterAdapter?.items
                        if (items != null && items.isEmpty()) {
                            toggleReaderViews()
                        }
                    }
                }
            }
            v.performClick()
        }
    }

    private fun setStatusBarColorFor(checkCustom: Boolean) {
        val window: Window? = activity?.window
        // Every call sets the status bar to the same colour resource; the argument does not change
        // it.
        @Suppress("DEPRECATION")
        window?.statusBarColor = ResourceUtils.getColor(2131099704)
    }

    /**
     * Wired to the update date in setUpdateDate; tapping the date closes the reader.
     */
    private fun onDateClick(view: View?) {
        closeReader()
    }

    /**
     * Returning false leaves every event to the list's own scrolling.
     */
    private fun disableTouch(recyclerView: RecyclerView) {
        recyclerView.setOnTouchListener { _, _ -> false }
    }

    /**
     * Shows the header and bottom bars and marks the menu visible. In preview mode the normal menu
     * is swapped for the preview bar. When autoHideMenu is set, the same call hides them again, so
     * menuVisible ends false.
     */
    private fun showReaderViews() {
        backgroundViewModel?.menuVisible?.set(true)
        binding?.headerBar?.visibility = View.VISIBLE
        binding?.bottomBar?.visibility = View.VISIBLE
        
        val mode = readerMode
        if (mode is ReaderModeType.PreviewChapter) {
            binding?.menuBinding?.root?.visibility = View.GONE
            binding?.previewBar?.visibility = View.VISIBLE
        }
        if (backgroundViewModel?.autoHideMenu?.get() == true) {
            hideReaderViews()
        }
    }

    /**
     * Resets the view before the next load. It clears the drag progress, hides the empty views,
     * scrolls the chat reader to the top, stops reading in the presenter and copies the
     * presenter's bookmark state.
     */
    private fun prepareLoad() {
        binding?.progressBar?.progress = 0
        hideEmptyViews()
        brabeRioReader?.scrollToTop()
        presenter.stopReading()
        backgroundViewModel?.setBookmarked(presenter.isBookmarkedState)
    }

    private fun closeReaderClick(v: View) {
        closeReader()
    }

    /**
     * Shows at most one guide: the comment-in-paragraph guide for text chapters, the chat sound
     * guide for chat chapters, and none for cartoon chapters that are not chat. The guard looks
     * for the overlayGuide tag in this fragment's child manager.
     */
    private fun showOverlayGuide() {
        if (childFragmentManager.findFragmentByTag("overlayGuide") != null) return
        if (!presenter.isBrabeRioWithMessages && !presenter.isCartoonSpecies) {
            val fm = findFragmentManager() ?: return
            OverlayGuideDialog.show(fm, OverlayGuideType.COMMENT_IN_PARAGRAPH)
            return
        }
        if (presenter.isBrabeRioWithMessages) {
            val fm = findFragmentManager() ?: return
            OverlayGuideDialog.show(fm, OverlayGuideType.CHAT_SOUND)
        }
    }

    // Grows the bottom space once the end of the chapter is on screen, leaving room for the preview bar when it shows.
    private fun adjustBottomMargin() {
        val recyclerView = binding?.recyclerView
        // Applies only when the end of the chapter is on screen and the reader is not in preview
        // mode; otherwise the bottom space keeps its size.
        if (recyclerView != null && isLastChapterVisible(recyclerView) && readerMode !is ReaderModeType.PreviewChapter) {
            backgroundViewModel?.isAtChapterEnd?.set(true)

            // With the preview bar shown, the space takes 120 dp minus fab_margin and the same
            // margin goes below it, so the total stays 120 dp. At 3 px per dp and a 48 px margin,
            // that is 312 px of space over a 48 px margin.
            if (binding?.previewBar?.visibility == View.VISIBLE) {
                binding?.bottomSpace?.let {
                    animateHeight(
                        view = it,
                        initialHeight = it.height,
                        toHeight = dpToPx(value = 120.0f).toInt() - getDimenPx(dimensionId = R.dimen.fab_margin).toInt(),
                        duration = 0L
                    )
                    val bottomSpaceParams = it.layoutParams as? ConstraintLayout.LayoutParams
                    bottomSpaceParams?.setMargins(0, 0, 0, getDimenPx(dimensionId = R.dimen.fab_margin).toInt())
                }
                return
            }
            // Without the preview bar the space takes the full 120 dp and has no margin.
            binding?.bottomSpace?.let {
                animateHeight(
                    view = it,
                    initialHeight = it.height,
                    toHeight = dpToPx(value = 120.0f).toInt(),
                    duration = 0L
                )
                val bottomSpaceParams = it.layoutParams as? ConstraintLayout.LayoutParams
                bottomSpaceParams?.setMargins(0, 0, 0, 0)
            }
        }
    }

    /**
     * Always posts to the main looper, even with a 0 delay, so the scroll happens after the
     * current message. Each call uses a new Handler, so nothing here can cancel it.
     */
    private fun postScroll(position: Int, offsetPx: Int, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                scrollList(
                    position = position,
                    offsetPx = offsetPx
                )
            },
            delayMillis
        )
    }

    /**
     * The offset is negated: a positive offsetPx puts the row's top that many pixels above the
     * list's top. Only a LinearLayoutManager list scrolls.
     */
    private fun scrollList(position: Int, offsetPx: Int) {
        val layoutManager = binding?.recyclerView?.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offsetPx * -1)
    }

    /**
     * Animates a view's layout height through updateHeight. Equal heights return at once, without
     * calling doOnEnd. The interpolator is set on the AnimatorSet that plays the single animator.
     */
    private fun animateHeight(
        view: View,
        initialHeight: Int,
        toHeight: Int,
        duration: Long = 200L,
        doOnEnd: ((Int) -> Unit)? = null
    ) {
        if (initialHeight == toHeight) return

        val animator = ValueAnimator.ofInt(initialHeight, toHeight).apply {
            this.duration = duration
            addUpdateListener { updateHeight(view, doOnEnd, it) }
        }

        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(animator)
            start()
        }
    }

    /**
     * Turns input on the chapter web page on or off; nothing happens when no page exists.
     */
    private fun setCommentScrollEnabled(enabled: Boolean) {
        chapterWebPage?.setEnabled(enabled)
    }

    // Applies each animated height value and reports it to the callback.
    private fun updateHeight(
        view: View,
        doOnEnd: ((Int) -> Unit)?,
        it: ValueAnimator
    ) {
        // doOnEnd is called on every frame that changes the height, not only at the end; frames
        // that repeat the current height are skipped. A value that is not an Int sets the height
        // to 0.
        val animatedValue = it.animatedValue as? Int
        if (animatedValue == null || animatedValue != view.layoutParams.height) {
            view.layoutParams.height = animatedValue ?: 0
            view.requestLayout()
            doOnEnd?.invoke(animatedValue ?: 0)
        }
    }

    /**
     * Draws adapter row 0 into an ARGB_8888 bitmap of the row's current size; a row that is not
     * laid out gives null.
     */
    private fun captureFirstChild(readerView: RecyclerView): Bitmap? {
        val layoutManager = readerView.layoutManager as LinearLayoutManager
        val position = 0
        val view = layoutManager.findViewByPosition(position) ?: return null

        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun findBrabeRioIndex(): Int {
        // -1 when there is no adapter or no ChatNovelTextItem in the list.
        return adapter?.items?.indexOfFirst { it is ChatNovelTextItem }
            ?: -1
    }

    /**
     * showErrorState and showRetryState hide the state layout, progress, action and retry views,
     * and differ only in the message string they set.
     */
    private fun showErrorState() {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
            messageText.text = getResString(2131887388)
        }
    }

    private fun showRetryState(error: ApiError) {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
            messageText.text = getResString(2131887389)
        }
    }

    private fun openWebUrl(url: String) {
        val ctx = context ?: return
        WebViewActivity.open(ctx, url)
    }

    /**
     * The state methods differ only in which of the four views show. Loading shows the state
     * layout and the retry button, content shows the state layout and the action button, and
     * showEmptyView shows only the progress view.
     */
    private fun showLoadingState() {
        binding?.apply {
            stateLayout.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the loading look. It clears the loading flag, hides the overlay, shows the preview bar
     * and menu only in preview mode, and recomputes the bottom space when the end of the chapter
     * was already reached.
     */
    private fun hideEmptyViews() {
        backgroundViewModel?.isLoading?.set(false)
        binding?.overlayView?.visibility = View.GONE
        binding?.previewBar?.visibility =
            if (readerMode is ReaderModeType.PreviewChapter) View.VISIBLE else View.GONE
        if (readerMode is ReaderModeType.PreviewChapter) {
            binding?.bottomMenuLayout?.root?.visibility = View.GONE
            binding?.previewMenu?.visibility = View.VISIBLE
        }
        if (backgroundViewModel?.isAtChapterEnd?.get() == true) {
            adjustBottomMargin()
        }
    }

    private fun showContentState() {
        binding?.apply {
            stateLayout.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
        }
    }

    /**
     * Clears isAtChapterEnd once the list is back above the end marker, so hideEmptyViews stops
     * growing the bottom space.
     */
    private fun resetDragHeight() {
        val recyclerView = binding?.recyclerView
        if (recyclerView != null && isBeforeMarker(recyclerView)) {
            backgroundViewModel?.isAtChapterEnd?.set(false)
        }
    }

    override fun openMainPage() {
        startActivity(Intent(context, NewMainActivity::class.java))
    }

    override fun showFailureDialog(failureDescription: String, callback: AlertDialogCallback) {
        showAlertDialog(
            cancelable = false,
            data = AlertDialogData(getResString(2131886895), failureDescription, getResString(2131886139)),
            callback = callback
        )
    }

    /**
     * Both branches end in ToastUtils.showToast; the failure branch goes through showToastMessage.
     */
    override fun showFavoriteMessage(message: String, success: Boolean) {
        if (success) {
            ToastUtils.showToast(message)
        } else {
            showToastMessage(message)
        }
    }

    override fun startChapterPurchase() {
        purchaseChapter(requireActivity())
    }

    /**
     * Finds the comment dialog by its tag; nothing happens when the manager or fragment is missing
     * or the fragment is not a DialogFragment.
     */
    override fun dismissCommentDialog() {
        val manager = getFragmentManagerOrNull()
        val commentFragment = manager?.findFragmentByTag("commentDialogTag")
        val commentDialog = commentFragment as? DialogFragment
        commentDialog?.dismiss()
    }

    override fun showChatMessage(talkContent: String) {
        brabeRioReader?.showMessage(talkContent)
    }

    /**
     * The built items send their clicks to the presenter.
     */
    override fun showBrabeRioList(menuList: List<StatsItem<ChatSound>>) {
        menuListView?.setItems(menuList.toItems(presenter))
    }

    override fun showResumeReadingDialog(chapterGuid: String, chapterNumber: Int) {
        showDialog(
            data = DialogConfig(
                title = "มีตอนที่อ่านค้างไว้",
                message = "คุณอ่าน ตอนที่ $chapterNumber ค้างไว้ \nจะกลับไปอ่านต่อหรือไม่?",
                okButtonText = "อ่านตอนที่ $chapterNumber",
                cancelButtonText = "ไม่จ้า ",
                bannerType = AlertBannerType.NORMAL_IMPORTANT
            ),
            callback = object : DialogCallback {
                override fun onDialogResult(
                    dialogName: String,
                    actionType: DialogActionType
                ) {
                    // Both buttons clear continueReading, so the resume question is not asked
                    // again; only confirm opens the unfinished chapter. Any other action leaves
                    // the flag set.
                    when (actionType) {
                        DialogActionType.Confirm -> {
                            presenter.continueReading = false
                            presenter.openChapter(chapterGuid)
                        }
                        DialogActionType.Cancel -> {
                            presenter.continueReading = false
                        }
                        else -> Unit
                    }
                }
            }
        )
    }

    override fun handleActionTag(actionTag: String) {
        openTag(requireActivity(), actionTag) {
            openWebUrl(actionTag)
        }
    }

    /**
     * Replaces the player for the chosen sound; a sound without a resource id keeps the current
     * player. mediaResId is not updated here, so a later playSound compares against the id it set
     * last.
     */
    override fun prepareSound(soundType: SoundMenuListPopup) {
        val soundResId = soundType.soundResId
        if (soundResId != null) {
            mediaPlayer?.release()
            val context = context ?: return
            mediaPlayer = MediaPlayer.create(context, soundResId.toInt())
        }
    }

    override fun openPickCommentSheet(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentViewModel>, pickComment: CommentViewModel) {
        commentController.showPickCommentSheet(
            commemtPageType,
            obriZa,
            pickCommentItems,
            pickComment
        )
    }

    override fun hideMenu() {
        setLoadMoreVisible(true)
        adapter?.hideMenu()
    }

    /**
     * Runs in lifecycleScope, so it ends with the fragment's lifecycle. It returns quietly when
     * there is no user, no activity or no chapter id, or when the publisher id is not a whole
     * number. requestSpecialDonate suspends until the donate selection finishes.
     */
    override fun showSpecialDonateDialog(item: SpecialDonateItem) {
        lifecycleScope.launch {
            val user = ServiceLocator.getUserManager().getUser() ?: return@launch
            activity ?: return@launch
            val chapter = presenter.getArticleChapter()
            val obriZa = chapter?.obriZa ?: return@launch
            val data = DonateInitData(
                obriZa,
                chapter.articleName ?: "",
                chapter.chapterGuid,
                chapter.chapterTitle,
                chapter.userIdPublisher.toIntOrNull() ?: return@launch
            )
            val result = requestSpecialDonate(data, item.donateItem, user, childFragmentManager)
            if (result.isFailure) {
                // the second value of the error holds the reason
                val message = result.error!!.second as String
                val isCancel = "cancel" in message || "forceDismiss" in message // the user closed the dialog, nothing to show
                if (!isCancel)
                    ToastUtils.showToast(message)
            } else {
                // On success, the chosen result goes to the presenter, which sends the donation.
                presenter.sendDonate(result.data!!)
            }
        }
    }

    override fun openUrl(url: String) {
        val context = context ?: return
        WebViewActivity.open(context, url, true)
    }

    /**
     * The error text and visibility are set on errorState as well as on the view. Input is
     * disabled whether the error is shown or hidden.
     */
    override fun showError(visible: Boolean, message: String?) {
        errorState.message.set(message)
        errorState.isVisible.set(visible)
        binding?.errorView?.visibility = if (visible) View.VISIBLE else View.GONE
        setLoadMoreVisible(false)
    }

    override fun onCommentViewClick(view: View, viewModel: CommentViewModel, userId: String) {
        commentController.showCommentMenu(view, viewModel, userId)
    }

    override fun showDialog(articleName: String, callback: DialogCallback) {
        showAlertDialog(
            alertDialogData = AlertDialogData(
                ResourceUtils.getString(R.string.already_buy_chapter_title),
                ResourceUtils.getFormattedString(R.string.already_buy_chapter_message, articleName),
                ResourceUtils.getString(R.string.btn_ok_en),
                ResourceUtils.getString(R.string.btn_cancel_en),
                AlertBannerType.NORMAL_IMPORTANT
            ),
            listener = callback
        )
    }

    /**
     * With refresh, the rows are rebuilt and the list redrawn; without it, only the author info is
     * stored.
     */
    override fun updateAuthorInfo(item: AuthorDonateInfo, refresh: Boolean) {
        adapter?.updateAuthorInfo(item)
        if (refresh) {
            adapter?.refreshItems()
            adapter?.notifyItemsChanged()
        }
    }

    /**
     * When the reader was opened from the article screen, the normal back handling returns there.
     * Otherwise the article screen is opened with the chapter's id, this fragment's obriZa or an
     * empty id, and the reader stays open.
     */
    override fun backToArticleDetail() {
        if(isFromArticleDetail) {
            onBackPressed()
        }
        else {
            ArticleDetailActivity.start(
                activity ?: return,
                presenter.getArticleChapter()?.obriZa ?: this.obriZa ?: "",
                presenter.getArticleChapter()?.getCoverImageUrlSmall(
                    ServiceLocator.getAppSettings().isShowAllCoverEnabled
                ) ?: ""
            )
        }
    }

    override fun onArticleSelected(obriZa: String) {
        commentController.openArticle(obriZa)
    }

    /**
     * Sets both the model's bookmark state and the header button's selected state, so the icon and
     * the bound views agree.
     */
    override fun onUpdateBookmarkIcon(showIcon: Boolean, animate: Boolean) {
        backgroundViewModel?.setBookmarked(showIcon)
        binding?.headerBar?.findViewById<View>(R.id.readerBookmarkButton)?.isSelected = showIcon
        backgroundViewModel?.setBookmarkAnimated(animate)
    }

    override fun isTabletDevice() = activity?.let { ResourceUtils.isTablet(it) } ?: false

    /**
     * The premium marker shows only while loading and only for a premium user; the status bar
     * colour is set on each call.
     */
    override fun setLoadingVisible(visible: Boolean) {
        backgroundViewModel?.setPremiumVisible(visible && userManager?.getUser()?.isPremium() == true)
        setStatusBarColorFor(visible)
        binding?.loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        commentController.onStickerSelected(selectedSticker)
    }

    override fun showRestartChapterDialog() {
        showAlertDialog(
            alertDialogData = AlertDialogData(
                "เริ่มอ่านตอนนี้ใหม่",
                "คุณต้องการเริ่มอ่านตอนนี้ใหม่ใช่หรือไม่",
                "เริ่มอ่านใหม่",
                ResourceUtils.getString(R.string.btn_cancel_en)
            ),
            listener = object : DialogCallback {
                override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        // Confirm restarts the chapter, resets the spacer above the content to the
                        // horizontal margin dimension and shows the loading view; cancel does
                        // nothing.
                        DialogAction.Confirm -> {
                            presenter.restartChapter()
                            binding
                                ?.spacerView
                                ?.layoutParams
                                ?.apply {
                                    height =
                                        ResourceUtils.getDimension(context
                                            ?: AppContextHolder.getInstance().getContext(), R.dimen.chapter_reader_margin_horizontal)
                                            .toInt()
                                }
                            binding
                                ?.loadingView
                                ?.visibility = View.VISIBLE
                        }
                        DialogAction.Cancel -> {

                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Scrolls to a comment row. When the see-all dialog is open, that dialog scrolls instead.
     * Otherwise the row is found by username and page label, and no match does nothing. The
     * negative action bar height becomes a positive offset in scrollList, so a 168 px bar puts the
     * row 168 px below the list's top.
     */
    override fun scrollToComment(item: CommentViewModel) {
        if (childFragmentManager.findFragmentByTag("seeAllCommentDialog") != null)
            getSeeAllCommentDialog()?.scrollToComment(item)
        else {
            val listAdapter = adapter ?: return
            val modifiedIndex = listAdapter.items?.indexOfFirst {
                it.run { this is CommentViewModel && username == item.username && pageLabel == item.pageLabel }
            }.takeIf { it != -1 } ?: return
            val actionBarHeight = TypedValue().run {
                // Uses the theme's actionBarSize; without it the height falls back to 50 dp.
                if (activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, this, true) == true) {
                    TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
                } else ResourceUtils.dpToPx(
                    50f,
                    context ?: AppContextHolder.getInstance().getContext()
                )
            }

            scrollToPosition(modifiedIndex, -actionBarHeight.toInt())
        }
    }

    /**
     * With no model yet, or the menu marked visible, the bars are hidden; only a model that marks
     * the menu hidden brings them back.
     */
    override fun toggleReaderViews() {
        if (backgroundViewModel?.menuVisible?.get() == false)
            showReaderViews()
        else hideReaderViews()
    }

    override fun clearBackgroundViewModel() {
        backgroundViewModel = null
    }

    override fun onLinkClicked(url: String) {
        commentController.openUrl(url)
    }

    /**
     * A playing sound is paused and rewound so start() plays it from the beginning; player errors
     * are swallowed.
     */
    override fun replaySound() {
        try {
            mediaPlayer?.run {
                if (isPlaying) {
                    pause()
                    seekTo(0)
                }
            }
            mediaPlayer?.start()
        } catch (e: Exception) {}
    }

    /**
     * Works out the paragraph at the top of the screen. lastVisible holds the first visible row,
     * and firstVisible holds the adapter row of the first paragraph. It returns -1 without a
     * layout manager, adapter or first paragraph, and -10 when no row is visible;
     * saveReadingPosition keeps only values of 0 or more.
     */
    override fun getCurrentParagraphIndex(): Int {
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return -1
        val lastVisible = layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: return -10
        val listAdapter = adapter ?: return -1
        val firstVisible = listAdapter.getFirstParagraphPosition().takeIf { it != RecyclerView.NO_POSITION } ?: return -1
        val lastThreadIndex = listAdapter.getEndOfChapterPosition()

        // Once the top row is at or past the end-of-chapter row, the end row decides. It gives its
        // own paragraph index when it is a CountableItem, otherwise its distance from the first
        // paragraph; end row 50 and first paragraph 3 give 47.
        if (lastVisible >= lastThreadIndex) {
            val item = listAdapter.items.getOrNull(lastThreadIndex) ?: return -1
            if (item is CountableItem) {
                logScrollPosition("1.set paragraph ${item.paragraphIndex}")
                return item.paragraphIndex
            }
            val index = lastThreadIndex - firstVisible
            logScrollPosition("2.set paragraph $index")
            return index
        } else {
            // If findLastCompletelyVisibleItemPosition has no position, findLastVisibleItemPosition
            // is tried before giving up with -10.
            val lastPart = layoutManager.findLastCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findLastVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: return -10

            logScrollPosition("last visible index: $lastPart")
            // The last fully or partly visible row decides. It gives its paragraph index when
            // countable, otherwise the top row's distance from the first paragraph; top row 10 and
            // first paragraph 3 give 7.
            val item = listAdapter.items.getOrNull(lastPart)
            return if (item is CountableItem) {
                logScrollPosition("3.set paragraph ${item.paragraphIndex}")
                item.paragraphIndex
            } else {
                val index = lastVisible - firstVisible
                logScrollPosition("4.set paragraph $index")
                index
            }
        }
    }

    override fun showEmptyView() {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
        }
        // The list is also scrolled back to the top.
        binding
            ?.recyclerView
            ?.smoothScrollToPosition(0)
    }

    /**
     * Logs the Y of rows 0 and 1 and of the web page for scroll tracing; rows that are not laid
     * out log null.
     */
    override fun logFirstRowPositions() {
        binding
            ?.recyclerView
            ?.layoutManager
            ?.let { lm ->
                val (view0, view1) = lm.findViewByPosition(0) to lm.findViewByPosition(1)
                logTestScroll("Y view0:${view0?.y} view1:${view1?.y} reader:${chapterWebPage?.y}")
            }
    }

    /**
     * Gives 0 without a LinearLayoutManager; an empty list can still return the manager's -1.
     */
    override fun getFirstVisiblePosition(): Int = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

    override fun showErrorRow(pos: Int, failureDescription: String) {
        chapterAdapter?.showError(failureDescription)
        setLoadMoreVisible(false)
    }

    fun refreshList2() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Feeds loaded content to the list. Direct content only needs an id: the comment-enriched
     * content in ReaderChapter mode when comment-in-paragraph is on, otherwise obriZa. Other
     * content is built on Dispatchers.Default with the saved paragraph index and the comment map.
     */
    override fun updateContent(content: ChapterContentResponse.Data?) {
        val pageType = presenter.getPageType()
        val isCommentEnabled = CommentInParagraphHelper.isEnabled(CommentSettings.getCommentInParagraphSettingType())
        if (pageType.isDirectContent()) {
            val guid = if (isCommentEnabled && readerMode is ReaderModeType.ReaderChapter) {
                val content = presenter.buildCommentContent(presenter.getObriZaOrEmpty())
                content
            } else {
                presenter.getObriZaOrEmpty()
            }

            chapterAdapter?.setContent(commentInParagraphView, guid)

        } else {
            lifecycleScope.launch(Dispatchers.Default) {
                val isLoading = AtomicBoolean(false)
                chapterAdapter?.loadContent(
                    presenter.getParagraphIndex(),
                    content,
                    presenter.getCommentMap(),
                    { isLoading.set(true) },
                    { }
                )
                // Rows other than chat messages are the reader mode's: it builds them again.
                if (chapterAdapter == null) view?.post { rowsModel?.reload() }
                // These also run on the Default dispatcher; onChapterEnd posts its view work back
                // to the view.
                if (pageType.needsPostLoadUpdate()) {
                    onChapterEnd()
                    presenter.onCoinDonate()
                }
            }
        }
    }

    override fun refreshCommentCounts(enabled: Boolean) {
        // Chat chapters keep their counts; other chapters refresh their comment rows and log those
        // comments.
        if (!presenter.isBrabeRioWithMessages()) {
            chapterAdapter?.refreshComments()
            AnalyticsLogger.d(
                "comment",
                chapterAdapter?.getItems()?.filterIsInstance<CommentViewModel>()?.map { it.getComment() }.toString()
            )
        }
    }

    override fun updateChapterRange(data: GroupItem?, group: GroupItem?) {
        chapterAdapter?.updateChapterRange(data, group)
    }

    override fun shareContent(shareData: ShareData) {
        // Does nothing once the fragment is detached or has no child fragment manager.
        if (isAdded) {
            val shareInitialData = ShareAction.Builder()
                .setTitle(getString(R.string.share_to_action_menu_title))
                .setUrl(shareData.url)
                .setText(buildShareText(shareData))
            val manager = BundleHelper.getChildFragmentManager(this@NewChapterReaderViewFragment)
                ?: return
            showShareAction(shareInitialData, manager)
        }
    }

    override fun refresh() {
        // No-op
    }

    override fun reloadContent() {
        presenter.reloadChapter()
    }

    override fun attachParagraphCommentScrollListener() {
        // Removing before adding keeps a single copy of the listener however often this is called.
        val scrollListener = commentInParagraphView?.scrollListenerToCancelTimerCommentInParagraph ?: return
        binding?.recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            it.addOnScrollListener(scrollListener)
        }
    }

    override fun showCommentAlertDialog(title: String, description: String, button: String) {
        commentController.showAlertDialog(title, description, button)
    }

    override fun isNightMode(): Boolean = UIUtils.isNightMode(context)

    /**
     * scale is used as an adapter position; the result is null when that row is not laid out.
     */
    override fun getItemViewY(scale: Int): Int? = (binding?.recyclerView?.layoutManager)?.findViewByPosition(scale)?.y?.toInt()

    override fun setUpdateDate(releaseDateTime: Date) {
        // Shows the date bar with the formatted update date and hides the load-more view.
        binding?.includedBinding?.apply {
            root.visibility =
                View.VISIBLE
            dateLayout.setOnClickListener { p ->
                this@NewChapterReaderViewFragment.onDateClick(
                    p
                )
            }
            dateText.text = UIUtils.getString(R.string.update, DateFormatter.format(releaseDateTime))
        }
        setLoadMoreVisible(false)
    }

    override fun showParagraphDialog(
        data: ParagraphDialogData,
        scale: Int,
        type: Int,
        listener: ParagraphDialogListener
    ) {
        // The shown dialog is stored in dialog, so dismissParagraphDialog can close it.
        val context = context
        DialogUtils.showParagraphDialog(
            context,
            data,
            scale,
            type,
            true,
            listener,
            { dialog -> this.dialog = dialog },
            { }
        )
    }

    override fun onShareTypeSelected(type: Parcelable?) {
        shareWithType(type as ShareType)
    }

    override fun enableSwipe() {
        setLoadMoreVisible(true)
        prepareLoad()
    }

    override fun scrollToFirstContentRow(scale: Int) {
        // scale is a dimension resource read as the offset; the scroll waits 100 ms and leaves the
        // menu bar alone.
        getFirstChapterItemPosition()?.let {
            scrollToPosition(it, UIUtils.getDimension(scale, context).toInt(), 100L, false)
        }

    }

    /**
     * The first call builds the ChapterNavigator that menu visibility, auto-hide and bookmark
     * state depend on. It is filled from the chapter title, cover, chat flag and modes, and
     * chapterNavigator is pointed at it. Later calls only change dimming, and nothing happens
     * without a context.
     */
    override fun setScreenDimmed(enabled: Boolean) {
        if (context == null) return
        val itemModel = backgroundViewModel
        if (itemModel == null) {
            backgroundViewModel = ChapterNavigator(
                false,
                enabled,
                presenter.getChapterData().title ?: "",
                presenter.getChapter()?.getCoverImageUrlSmall(
                    AccessManager.get().isShowAllCoverEnabled()
                ) ?: "",
                presenter.isBrabeRioWithMessages(),
                chapterAdapter?.getMode() == ReaderMode.Chapter,
                readerMode is ReaderModeType.PreviewChapter,
                true
            )
            chapterNavigator = backgroundViewModel
        } else {
            itemModel.setScreenDimmed(enabled)
        }
    }

    // Scrolls by a fifth of the screen height on D-pad up/down; other keys are not handled.
    fun onKeyScroll(scale: Int): Boolean {
        // The offset applies to row 0 and accumulates. On a 2000 px screen each press moves 400
        // px, so two presses down put row 0 800 px above the top. Presses up can make the offset
        // negative, which puts row 0 below the top.
        val layoutManager = (binding?.recyclerView?.layoutManager) as? LinearLayoutManager
        val pixels = (UIUtils.getScreenHeight(context) * 0.20).toInt()

        when (scale) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                scrollOffset -= pixels
                layoutManager?.scrollToPositionWithOffset(0, scrollOffset * -1)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                scrollOffset += pixels
                layoutManager?.scrollToPositionWithOffset(0, scrollOffset * -1)
            }

            else -> return false
        }
        return true

    }

    fun shareWithType(type: ShareType) {
        shareHelper.share(type)
    }

    override fun openTocDialog(data: TOCDialogInitialData) {
        TocDialogFragment.newInstance(data).also {
            val manager = BundleHelper.getChildFragmentManager(this) ?: return
            it.show(manager, "")
        }
    }

    override fun loadChapter(chapter: ArticleChapter) {
        presenter.openChapter(chapter.chapterGuid)
    }

    /**
     * The field isLoading, set in onViewCreated, is a separate value. This method returns true
     * only when there are rows and end items and the first end item is a ChapterLockItem.
     */
    override fun isLoading(): Boolean =
        if (getAdItems().isNotEmpty() && getAllItems().isNotEmpty()) {
            getAdItems().first() is ChapterLockItem
        } else {
            false
        }

    /**
     * The report listener is passed only if it is also an ArticleItemListener, otherwise null.
     */
    fun setupCommentView(context: Context?, reportListener: ReportListener, fragmentManager: Fragment) {
        commentController.bindView(context, reportListener as? ArticleItemListener, fragmentManager)
    }

    override fun closeReader() {
        activity?.finish()
    }

    /**
     * Inflated by layout id. Without a context the binding is filled but no dialog shows. The
     * dialog is kept so dismissSpeedChoiceDialog can close it.
     */
    override fun showSpeedChoiceDialog(choices: List<SpeedChoice>, selectedModel: SpeedChoice) {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, 2131558574, null, false) as SpeedChoiceBinding
        val index = choices.indexOf(selectedModel)
        binding.presenter = presenter
        binding.choiceList = choices
        binding.selectedIndex = index
        val context = context ?: return
        val alertDialog = AlertDialog.Builder(context).setView(binding.root).show()
        confirmDialog = alertDialog
    }

    override fun clearSeeAllCommentDialog() {
        commentController.clearSeeAllDialog()
    }

    override fun openCommentCount(totalComments: Int) {
        commentController.openCommentCount(totalComments)
    }

    override fun dismissSeeAllCommentDialog() {
        commentController.dismissSeeAllDialog()
    }

    override fun reportCommentParagraph(reportPageType: ReportPageType.CommentParagraph) {
        commentController.showReportParagraph(reportPageType)
    }

    override fun showToastMessage(message: String) {
        ToastUtils.showToast(message)
    }

    override fun showPopupMenu(anchor: View, menuList: List<PopupMenu.PopupMenuItem<SortOption>>) {
        commentController.showMenu(anchor, menuList)
    }

    override fun setRowsModelLoadingVisible(visible: Boolean) {
        rowsModel?.setLoadingVisible(visible)
    }

    /**
     * A null message keeps the text already in the error view; retry hides the error and reloads.
     */
    override fun showNotFountArticle(message: String?) {
        binding?.errorBinding?.root?.visibility = View.VISIBLE
        binding?.errorBinding?.retryButton?.setOnClickListener { view: View -> onRetryClickedReload() }
        if (message != null) {
            binding?.errorBinding?.errorText?.text = message
        }
        setLoadMoreVisible(false)
    }

    /**
     * The reader mode's error model gets the message before the error row shows.
     */
    override fun showReaderError(errorDescription: String) {
        rowsModel?.getErrorViewModel()?.getErrorMessage()?.set(errorDescription)
        rowsModel?.showError()
        setLoadMoreVisible(false)
    }

    override fun showDonateTarget(adapterPosition: Int, viewModel: DonateItemAdapterItem, publisherId: String) {
        // Only items with a donation label open the purchase dialog; others do nothing.
        if (viewModel.donateItem.donationLabel != null) {
            val donateLabel = viewModel.donateItem.donationLabel
            val fragment = PurchaseChapterDialogFragment.newInstance(
                adapterPosition,
                donateLabel!!,
                viewModel.donateId,
                "",
                PurchaseType.TYPE_PURCHASE
            )
            val fm = BundleHelper.getFragmentManager(this) ?: return
            fragment.show(fm, "")
        }
    }

    override fun setLocked(isLock: Boolean) {
        // Shows loadingView while locked and hides it otherwise.
        binding?.loadingView?.visibility = if (isLock) View.VISIBLE else View.GONE
    }

    override fun setNightModeEnabled(isNight: Boolean) {
        val message = ResourceUtils.getString((if (isNight) 2131886172 else 2131887346))
        DialogUtils.show(this, message)
    }

    /**
     * Shows the group's items in a four-column grid with 4 dp gaps. The adapter gets a copy of the
     * list and sends clicks to the presenter. The dialog is not stored, so nothing here closes it
     * later.
     */
    override fun showDonateItemsDialog(rowViewModel: DonateItemGroupAdapterItem) {
        var binding = DataBindingUtil.inflate<ChapterRowBinding>(
            LayoutInflater.from(activity),
            2131558588,
            null,
            false
        )
        binding.bind(rowViewModel)
        val adapter = DonateItemAdapter(presenter)
        val activity = activity
        binding.recyclerView.apply {
            addItemDecoration(SpacingItemDecoration(ResourceUtils.convertDpToPx(4f, activity).roundToInt()))
            layoutManager = GridLayoutManager(activity, 4)
            setAdapter(adapter)
        }
        adapter.rewriteAllItems(ArrayList(rowViewModel.donateItems))
        val context: Context = requireContext()
        AlertDialog.Builder(context).setView(binding.root).show()
    }

    override fun showCollaboratorList(chapterInfo: ArticleChapter) {
        // Needs the rows model for the current chapter; without it nothing shows.
        if (rowsModel == null) {
            return
        }
        val publisherId = chapterInfo.userIdPublisher ?: ""
        val authorName = chapterInfo.authorName ?: ""
        val collaboratorItems = CollaboratorUtils.buildCollaboratorItems(
            publisherId,
            authorName,
            rowsModel!!.getCurrentChapter(),
            chapterInfo.collaboratorList ?: emptyList()
        )
        // Only CollaboratorItem rows among the built items are counted for the title.
        val collaboratorCount = collaboratorItems.filterIsInstance<CollaboratorItem>().size
        // Width is 330dp converted to pixels.
        val dialog = ListBottomSheet.Builder()
            .setItems(collaboratorItems, 2131558620, presenter)
            .setSize(ResourceUtils.dpToPx(330f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setTitle(ResourceUtils.getString(2131886217) + " " + ResourceUtils.getFormattedString(2131886244, collaboratorCount))
            .showCloseButton()
            .build()
        val fm = BundleHelper.getFragmentManager(this) ?: return
        dialog.show(fm, "")
    }

    override fun showChatCharacter(
        character: BrabeRioCharacterModel,
        isEditable: Boolean,
        isPreview: Boolean,
        version: YourNameWithVersion?
    ) {
        // Added with a back stack entry, so back removes it; nothing happens without a fragment
        // manager.
        BundleHelper.getFragmentManager(this)?.beginTransaction()
            ?.add(
                2131363527,
                ChatCharacterFragment.newInstance(listOf(character), character.displayName, isEditable, isPreview, version),
                "ChatCharacter"
            )
            ?.addToBackStack("ChatCharacter")
            ?.commit()
    }

    /**
     * Applies one changed reader setting. Font and font size go by display mode: the web view
     * reloads its HTML, chat content is rebuilt, and list modes keep the scroll place through the
     * font-change steps. In list modes the reading position is saved before a size change.
     * Settings not listed go to SettingNotifier.
     */
    override fun onReaderSettingChanged(readerSettingType: ReaderSettingType) {
        when (readerSettingType) {
            is ReaderSettingType.Font -> {
                when (presenter.getReaderType()) {
                    ChapterDisplayMode.WEB_VIEW_MODE -> applyWebViewFont()
                    ChapterDisplayMode.CHAT_MODE -> presenter.reloadChatContent()
                    else -> applyFont()
                }
            }
            is ReaderSettingType.Background -> presenter.changeBackground(readerSettingType.background)
            is ReaderSettingType.Sound -> {
                val soundId = readerSettingType.sound.resId
                // A sound without a resource id stops playback.
                if (soundId == null) {
                    stopSound()
                } else {
                    playSound(soundId)
                }
            }
            is ReaderSettingType.CartoonType -> {
                presenter.switchCartoonType()
                onCartoonTypeChanged()
            }
            ReaderSettingType.FontSize -> {
                when (presenter.getReaderType()) {
                    ChapterDisplayMode.WEB_VIEW_MODE -> applyWebViewFontSize()
                    ChapterDisplayMode.CHAT_MODE -> presenter.reloadChatContent()
                    else -> {
                        saveReadingPosition()
                        applyFontSize()
                    }
                }
            }
            is ReaderSettingType.Theme -> presenter.changeTheme()
            is ReaderSettingType.CommentInParagraph -> {
                // The three calls run in this order: show comments, refresh them, then store the
                // new setting value.
                presenter.setShowCommentInParagraph(true)
                presenter.refreshParagraphComments()
                presenter.setCommentInParagraph(readerSettingType.value)
            }
            else -> SettingNotifier.getInstance().notifyChanged()
        }
    }

    override fun showDradeLioDialog(transactionId: String, initData: DradeLioData) {
        val fm = BundleHelper.getChildFragmentManager(this)
        fm?.let {
            NewChapterBuyDialog
                .newInstance(DradeLioStateType.NeedPinCode(transactionId, NeedPinCodeType.DradeLio(initData, false)))
                .show(it, "needPassCodeDialog")
        }
    }

    override fun openVerifyIdCard() {
        val context = context ?: return
        EditUseVerifyIdCardActivity.start(context, true)
    }

    override fun refreshComments() {
        commentController.updateCommentPage()
    }

    override fun openShareImageScreen(messageCount: Int, messagePosition: Int) {
        // A share screen is opened only if no fragment tagged "BrabeRioShareImageFragment" is
        // already present, so repeated calls do not stack a second copy.
        val boolean = BundleHelper.getFragmentManager(this)?.findFragmentByTag("BrabeRioShareImageFragment") != null

        if (!boolean) {
            val scrollPosition = binding?.recyclerView?.layoutManager?.let { layoutManager ->
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        // When messageCount - 1 equals the value from findLastVisibleItemPosition(),
                        // that value is used; otherwise findFirstVisibleItemPosition() supplies it. A
                        // layout manager that is not a
                        // LinearLayoutManager, or a missing one, gives 0.
                        if (messageCount - 1 == layoutManager.findLastVisibleItemPosition()) layoutManager.findLastVisibleItemPosition() else layoutManager.findFirstVisibleItemPosition()
                    }
                    else -> 0
                }
            } ?: 0

            // The extras carry the chosen message and the scroll row, for example 19 for 20
            // messages with the last one on screen. They also carry the chapter and author texts
            // and the background settings from chapterHelper.
            val intent = Intent().apply {
                putExtra("positionMessage", messagePosition)
                putExtra("positionScroll", scrollPosition)
                putExtra("chapterGuid", presenter.getChapterData().getChapter()?.articleName ?: "")
                putExtra("chapterName", presenter.getChapterData().getChapter()?.chapterTitle ?: "")
                putExtra("authorName", presenter.getChapterData().getChapter()?.authorName ?: "")
                putExtra("backgroundUrl", chapterHelper?.getBackgroundUrl() ?: "")
                putExtra("isShowImageBackground", chapterHelper?.isShowImageBackground()?.get() ?: false)
            }
            // Added to the activity's fragment container with a back stack entry, under the same
            // tag the guard checks.
            BundleHelper.getFragmentManager(this)?.beginTransaction()
                ?.add(
                    (activity as? NewChapterReaderActivity)?.readerBinding?.fragmentContainer?.id!!,
                    NewChapterShareImageFragment.createFromIntent(intent),
                    "BrabeRioShareImageFragment"
                )
                ?.addToBackStack("BrabeRioShareImageFragment")
                ?.commit()
        }
    }

    override fun onReaderAction(eventAction: BrabeRioReaderUtils) {
        // Each reader action maps to one step: close, open the given chapter, reload chat content,
        // toggle the bookmark or open the comment sheet.
        when (eventAction) {
            ChapterCloseAction -> onCloseAction(this)
            is ChapterOpenAction -> onOpenAction(this, eventAction)
            ChapterRetryAction -> onRetryAction(this)
            ChapterBookmarkAction -> onBookmarkAction(this)
            ChapterCommentAction -> onCommentAction(this)
        }

    }

    override fun onRetryClicked() {
        // Retry reloads the chat character list, with false passed to the presenter.
        presenter.loadChatCharacterList(false)
    }

    /**
     * Builds the reader for the presenter's current chapter: mode-specific tools, rows model and
     * adapter, layout bindings and settings, the list's layout manager, touch and scroll handling,
     * previous and next buttons, and lock state. Steps that can run twice replace what the
     * previous call left, such as the web page, the speech engine and the scroll listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // The hint starts hidden; its text is set here.
        binding?.hintLayout?.visibility = View.GONE
        binding?.hintBackground?.visibility = View.GONE
        binding?.hintText?.text = "\u0e08\u0e34\u0e49\u0e21 1 \u0e04\u0e23\u0e31\u0e49\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e15\u0e23\u0e07\u0e19\u0e35\u0e49\n\u0e01\u0e14\u0e04\u0e49\u0e32\u0e07\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e25\u0e48\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34"
        // Without a context nothing is built.
        if (context == null) return
        mangaSnapHelper.attachToRecyclerView(null)
        // Everything up to the new adapter is built only when the presenter has a current chapter.
        presenter.getCurrentChapter()?.let {
            when (presenter.getPageType()) {
                ChapterDisplayMode.WEB_VIEW_MODE -> {
                    chapterWebPage?.release()
                    chapterWebPage = ReaderWebPage(
                        activity,
                        presenter.getReaderViewModel(),
                        this@NewChapterReaderViewFragment,
                        selectedIndex,
                        (readerMode is ReaderModeType.ReaderChapter)
                    )
                }
                ChapterDisplayMode.MANGA_L_TO_R_MODE, ChapterDisplayMode.MANGA_R_TO_L_MODE -> {
                    mangaSnapHelper.attachToRecyclerView(binding?.recyclerView)
                }
                ChapterDisplayMode.CHAT_MODE -> {
                    // The old engine is shut down first. The presenter gets the new engine at
                    // once, and its init status reaches onTextToSpeechInit.
                    textToSpeech?.shutdown()
                    val speech = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
                        onTextToSpeechInit(this@NewChapterReaderViewFragment, status)
                    }, "com.google.android.tts")
                    textToSpeech = speech
                    presenter.setTextToSpeech(speech)
                }
                else -> {}
            }

            val validateState = UIUtils.isDarkMode(context)
            // Paging display modes use the paging reader mode; all others use the vertical one.
            val readerModeIndex = if (presenter.getPageType().isPagingMode()) {
                ReaderMode.getPagingMode()
            } else {
                ReaderMode.getVerticalMode()
            }
            val isBrabeRio = presenter.isChatMode()
            val mode = readerMode
            val requestManager = Glide.with(this@NewChapterReaderViewFragment)
            val size = activity?.getScreenSize()!!
            val deviceFont = presenter.getDeviceFont()
            rowsModel = ReaderMode(
                validateState, presenter, readerModeIndex, isBrabeRio, mode, requestManager, size, object : ContentFormatter {
                    override fun scrollToItem(index: Int) {
                        // An index past the item count is clamped to the count; 80 with 50 items
                        // scrolls to 50.
                        val itemCount = binding?.recyclerView?.adapter?.itemCount ?: 0
                        if (index > itemCount) {
                            binding?.recyclerView?.smoothScrollToPosition(itemCount)
                        } else {
                            binding?.recyclerView?.smoothScrollToPosition(index)
                        }
                    }

                    override fun onChapterLinkClick(text: String?) {
                        if (text != null) {
                            presenter.openChapterLink(text)
                        }
                    }

                    override fun onShowMessage(message: String) {
                        this@NewChapterReaderViewFragment.showMessage(message)
                    }

                    override fun onExternalLinkClick(text: String?) {
                        context?.let {
                            // A null link does nothing.
                            if (text == null) return
                            BrowserHelper.openUrl(it, text)
                        }
                    }
                }, deviceFont, UIUtils.isTablet(context)
            )

            // The display mode loads before the rows are built, and the adapter starts with that
            // snapshot of the rows; later rows arrive through the property callback below.
            rowsModel!!.loadDisplayMode()
            rowsModel!!.buildItems()
            loadedRowsModel = rowsModel
            val screenWidth = UIUtils.getScreenWidth(context).toInt()
            val items = rowsModel!!.getItems()
            adapter = ChapterListModel(items, presenter, requireActivity(), this@NewChapterReaderViewFragment, screenWidth)
            contentListAdapter = adapter
        }

        // No rows model means no current chapter reached the build. The non-cancelable alert then
        // finishes the activity whether it is dismissed or cancelled.
        if (rowsModel == null) {
            val title = UIUtils.getString(2131886895)
            val buttonText = UIUtils.getString(2131886139)
            showAlert(
                cancelable = false,
                dialogConfig = DialogConfig(
                    title,
                    "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d",
                    buttonText
                ),
                listener = object : DialogResultListener {
                    override fun onDialogResult(name: String, result: DialogResult) {
                        if (result == DialogResult.Dismissed) {
                            activity?.finish()
                        } else if (result == DialogResult.Cancelled) {
                            activity?.finish()
                        }
                    }
                }
            )

            return
        }

        binding?.let { binding ->
            run {
                binding.setPresenter(presenter)
                binding.setReaderViewModel(presenter.getReaderViewModel())

                // The settings are built once, with isDonateSuccess true; later calls only update
                // the chapter name, cover and auto-scroll flag.
                if (chapterSettings == null) {
                    val isChapterRead = presenter.isChapterRead()
                    val isLocked = presenter.isChapterLocked()
                    val chapterName = presenter.getReaderViewModel().chapterName ?: ""
                    val chapter = presenter.chapterData.articleChapter
                    val imageUrl = chapter?.getCoverImageUrlSmall(ServiceLocator.getSettings().isShowAllCoverEnabled()) ?: ""
                    val isBrabeRio = presenter.isChatMode()
                    val isAutoLooping = rowsModel?.getScrollMode() == ReaderMode.getAutoScrollMode()
                    val isPreviewChapter = readerMode is ReaderModeType.PreviewChapter

                    chapterSettings = ChapterSettings(
                        isChapterRead = isChapterRead,
                        isLocked = isLocked,
                        chapterName = chapterName,
                        chapterImage = imageUrl,
                        isBrabeRio = isBrabeRio,
                        isAutoLooping = isAutoLooping,
                        isPreviewChapter = isPreviewChapter,
                        isDonateSuccess = true
                    )
                } else {
                    chapterSettings?.setChapterName(presenter.getReaderViewModel().chapterName ?: "")
                    chapterSettings?.setCoverImage(
                        presenter.chapterData.articleChapter?.getCoverImageUrlSmall(ServiceLocator.getSettings().isShowAllCoverEnabled()) ?: "",
                        rowsModel?.getScrollMode() == ReaderMode.getAutoScrollMode()
                    )
                }
                binding.setChapterSettings(chapterSettings)
            }
        }

        val chapter = presenter.getCurrentChapter()!!
        // Chapters that forbid copying also block screen capture.
        if (!chapter.isAllowCopyContent()) {
            activity?.preventScreenCapture()
        }
        // Without chapter data, an error dialog closes the reader; the rows built above stay in
        // place.
        presenter.chapterData.articleChapter ?: run {
            showErrorDialog("ไม่พบเนื้อหา", object : DialogResultListener {
                override fun onDialogResult(name: String, result: DialogResult) {
                    if (result == DialogResult.Dismissed) {
                        activity?.finish()
                    } else if (result == DialogResult.Cancelled) {
                        activity?.finish()
                    }
                }
            })
            return
        }
        val isBrabeRio = presenter.isChatMode()
        // Chat chapters get a header space of a fixed dimension and their own ChapterAdapter;
        // other chapters keep a wrapping header and use adapter.
        var imagePadding = ViewGroup.LayoutParams.WRAP_CONTENT
        if (isBrabeRio) {
            imagePadding = UIUtils.getDimension(context ?: AppContextHolder.getInstance().getContext(), 2131166454).toInt()
            chapterAdapter = ChapterAdapter(presenter)
        }
        // initReaderControls shows the bars before updateChatMode sets autoHideMenu, so that show
        // reads the auto-hide value already in the model.
        initReaderControls()
        updateChatMode(isBrabeRio)

        val context = this@NewChapterReaderViewFragment.context ?: AppContextHolder.getInstance().getContext()
        // Top inset for the chat list: a dimension plus the status bar height, so the first
        // message starts below the status bar.
        val insetTop = UIUtils.getDimension(context, 2131165429) + UIUtils.getStatusBarHeight(context)
        binding?.headerSpace?.layoutParams?.height = imagePadding
        binding!!.recyclerView.visibility = View.VISIBLE

        binding!!.recyclerView.let { listView ->
            listView.setLayoutManager(object : LinearLayoutManager(context) {
                // Every child is forced to screen width. Outside chat mode, items also wrap their
                // height and lose their margins, while chat items keep their own height and
                // margins.
                override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
                    if (layoutParams != null) {
                        layoutParams.width = UIUtils.getScreenWidth(context).toInt()
                        if (!this@NewChapterReaderViewFragment.presenter.isChatMode()) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.setMargins(0, 0, 0, 0)
                        }
                    }
                    return super.checkLayoutParams(layoutParams)
                }
            })

            // Chat rows animate their changes; other rows change without animation.
            listView.setAdapter(if (isBrabeRio) chapterAdapter else adapter)
            listView.setItemAnimator(if (isBrabeRio) DefaultItemAnimator() else null)

            // Shared with the web page's touch handler across each gesture; each initView makes a
            // new one.
            val isScrolling = Ref.BooleanRef()
            // Chat lists get the chat touch handling and padding, with the top inset and 30 dp at
            // the bottom. Other lists return to the saved paragraph and load more rows when the
            // end is reached.
            if (isBrabeRio) {
                setupChatList(listView)
                listView.setPadding(0, insetTop.toInt(), 0, UIUtils.dpToPx(30.0f, context).toInt())
            } else {
                setupContentList(listView)
                listView.onReachEnd {
                    presenter.loadMore()
                }
            }

            // Only web view mode has a page, so other modes skip this.
            chapterWebPage?.setOnTouchWebView { view, event ->
                onWebViewTouch(isScrolling, this@NewChapterReaderViewFragment, view, event)
            }
            applyReaderSettings()

            chapterScrollListener?.let { listView.removeOnScrollListener(it) }
            chapterScrollListener = ChapterScrollListener(
                listView,
                this@NewChapterReaderViewFragment,
                isBrabeRio,
                context
            ).also { listView.addOnScrollListener(it) }
        }

        rowsModel?.let { model ->
            model.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, it: Int) {
                    // For this one property id, the adapter that matches the mode receives the
                    // rows model's current items; other ids are ignored.
                    if (it == -134) {
                        if (presenter.isChatMode()) {
                            rowsModel?.let {
                                val list = it.getItems()

                                if (list != null) {
                                    chapterAdapter?.dataSet(list)
                                }
                            }
                        } else {
                            adapter?.dataSet(rowsModel!!.getItems())
                        }
                    }
                }
            })
        }

        // The previous and next buttons follow whether the chapter has a neighbouring guid. With
        // no next chapter, the rows model also turns the next chapter off and a text is shown;
        // otherwise the text is cleared.
        val chapterForPreviousButton = presenter.chapterData.articleChapter
        if (chapterForPreviousButton?.previousChapterGuid.isNullOrEmpty()) {
            chapterSettings?.hidePreviousButton()
        } else {
            chapterSettings?.showPreviousButton()
        }
        val chapterForNextButton = presenter.chapterData.articleChapter
        if (chapterForNextButton?.nextChapterGuid.isNullOrEmpty()) {
            chapterSettings?.hideNextButton()
            rowsModel?.disableNextChapter()
            binding?.nextChapterText?.text = UIUtils.getString(2131887388)
        } else {
            chapterSettings?.showNextButton()
            rowsModel?.enableNextChapter()
            binding?.nextChapterText?.text = null
        }

        // The presenter is told after the list, listeners and buttons are ready.
        presenter.onViewInitialized()

        // The touch area and the drag view both feed onDragTouch, so they share one drag state.
        binding?.touchArea?.setOnTouchListener { view, event -> onDragTouch(this@NewChapterReaderViewFragment, view, event) }

        // Applies the lock state last; either branch hides the load-more view.
        updateLockState(presenter.isChapterLocked())

        chapterSettings?.setSupportInfo(presenter.getSupportInfo())
    }

    override fun keepScreenOn() {
        // keepScreenOn adds the window flag and refreshList clears it.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun showInfoMessage(message: String) {
        writeCommentBoxView.showInfoMessage(message = message)
    }

    /**
     * The same sound is paused and rewound instead of rebuilt; a new sound releases the old player
     * first. Player errors are swallowed.
     */
    override fun playSound(soundFile: Int) {
        try {
            if (mediaResId != soundFile) {
                mediaResId = soundFile
                mediaPlayer?.release()
                val context = context ?: return
                mediaPlayer = MediaPlayer.create(context, soundFile)
            } else {
                mediaPlayer?.pause()
                mediaPlayer?.seekTo(0)
            }
            mediaPlayer?.start()
        } catch (e: Exception) {
        }
    }

    override fun stopSound() {
        // Clearing mediaResId makes the next playSound build a new player, even for the same
        // sound.
        mediaPlayer?.release()
        mediaPlayer = null
        mediaResId = null
    }

    override fun showFlexiblePricing(chapter: ArticleChapter) {
        // A price of 0 or less shows nothing, and so does a missing activity.
        if (chapter.bahtPrice <= 0) {
            return
        }
        activity?.let {
            ReadingProgressTracker.show(
                this,
                chapter.articleName,
                chapter.chapterTitle,
                chapter.flexiblePricingDescription,
                chapter.bahtPrice,
                listener = ReadingProgressListener(chapter, this)
            )
        }
    }

    /**
     * Shows the end-of-series dialog under one tag. A dialog already in the manager that is not
     * added is shown again. A new dialog is then built from the chapter. A null chapter, or a
     * publisher id that is not a whole number, shows nothing new. showNow shows it right away.
     */
    override fun showEndOfLastChapterDialog(chapter: ArticleChapter?) {
        if (chapter == null) return
        val eolDialog = BundleHelper.fragmentManagerOrNull(this)
            ?.findFragmentByTag(TYPE_LAST_CHAPTER_DIALOG) as? EndOfLastChapterDialog
        eolDialog?.let {
            if (!it.isAdded) {
                it.showNow(
                    BundleHelper.fragmentManagerOrNull(this) ?: return,
                    TYPE_LAST_CHAPTER_DIALOG
                )
            }
        }
        val idStr = chapter.userIdPublisher
        idStr?.toIntOrNull()?.let { id ->
            EndOfLastChapterDialog.newInstance(
                chapter.articleName.orEmpty(),
                chapter.obriZa.orEmpty(),
                chapter.usingImageUrl.orEmpty(),
                chapter.unpromotedCoverImage.type,
                chapter.publisherName.orEmpty(),
                id,
                chapter.publisherThumbnailPath.orEmpty()
            ).showNow(
                BundleHelper.fragmentManagerOrNull(this) ?: return,
                TYPE_LAST_CHAPTER_DIALOG
            )
        }
    }

    override fun showToast(url: String) {
        openUrl(url)
    }

    override fun dismissSpeedChoiceDialog() {
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    // ==============================COIN section===========================================================
    fun purchaseChapter(context: FragmentActivity) {
        // A user who is not logged in, or a missing user manager, leads to a login request, and
        // success starts the purchase again; a failed login does nothing.
        if (userManager?.getUserStatus() != UserStatus.LOGGED_IN) {
            context.requestLogin("MEB_COIN", object : ResultCallback<String> {
                override fun onSuccess(result: String) {
                    purchaseChapter(context)
                }

                override fun onFailure(code: Int, errorMessage: String?, t: Throwable?) {
                }
            })
        } else {
            val chapter = presenter.getChapter()
            // Flexible pricing applies only when it is enabled and the price is above 0; every
            // other chapter goes to the presenter's chapter dialog.
            if (chapter != null && chapter.isFlexiblePricingEnable && chapter.bahtPrice > 0) {
                showFlexiblePricing(chapter = chapter)
            } else {
                presenter.showChapterDialog(context, presenter.getChapter()!!)
            }
        }
    }

    fun showConfirmDialog(message: String, callback: DialogResultListener) {
        val confirmDialogHelper = DialogHelper(
            R.string.pay.text(),
            message,
            R.string.ok.text()
        )


        // Non-cancelable, so the dialog closes only through its button and the listener hears the
        // outcome.
        showAlertDialog(
            cancelable = false,
            dialogHelper = confirmDialogHelper,
            listener = callback
        )
    }

    override fun refreshList() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun dismissParagraphDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun dismissDialogs() {
        // The presenter closes its dialogs, and the content box and overlay return to their normal
        // state.
        presenter.onDismissDialogs()
        binding?.contentContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding?.overlayView?.visibility = View.GONE
    }

    override fun showReaderSettings() {
        val chapter = presenter.getChapter()
        val type = if (chapter != null) {
            // Manga settings need both a manga display style and the presenter's manga mode. Chat
            // comes next, and everything else, including no chapter, gets novel settings.
            when {
                chapter.getDisplayStyle().isManga && presenter.isMangaMode() ->
                    ReaderSettingDialogType.MANGA

                presenter.isChatMode() ->
                    ReaderSettingDialogType.CHAT

                else ->
                    ReaderSettingDialogType.NOVEL
            }
        } else {
            ReaderSettingDialogType.NOVEL
        }
        BundleHelper.fragmentManagerOrNull(this)?.let {
            // Tablets get a dialog, phones a bottom sheet
            if (isTablet(context)) {
                // isWebtoonTrial is true for every reader mode except ReaderChapter.
                ReaderSettingDialog.newInstance(
                    pageType = ReaderSettingPageType.CHAPTER_READER,
                    type = type,
                    isWebtoonTrial = readerMode !is ReaderModeType.ReaderChapter
                )
            } else {
                ReaderSettingBottomSheet.newInstance(
                    pageType = ReaderSettingPageType.CHAPTER_READER,
                    type = type,
                    isWebtoonTrial = readerMode !is ReaderModeType.ReaderChapter
                )
            }.show(it, "")
        }
    }

    override fun forwardChapterEvent(
        obriZa: String,
        chapterGuid: String,
        isCloseEol: Boolean,
        registered: Boolean
    ) {
        // The parameters map across: isCloseEol becomes isTrial and registered becomes isComment.
        writeCommentBoxView.openChapter(
            obriZa = obriZa,
            chapterGuid = chapterGuid,
            isTrial = isCloseEol,
            isComment = registered
        )
    }

    override fun onBackPressed(): Boolean {
        // Always reports the press as handled. The real work waits until the fragment is resumed:
        // an open child fragment is popped first, and only an empty child back stack leaves the
        // reader.
        lifecycleScope.launch {
            // Handles the back press once the fragment is resumed
            lifecycle.withResumed {
                if (childFragmentManager.backStackEntryCount == 0) {
                    handleBackPress()
                } else {
                    childFragmentManager.popBackStack()
                }
            }
        }
        return true
    }

    override fun handleBackPress(): Boolean {
        // The activity can consume the press before the reader does.
        if ((activity as? BaseActivity)?.isBackPressConsumed()!!) {
            return true
        }

        // All paths that don't go through the presenter end in openArticleOrFinish. The guid
        // prefers the chapter's, then this fragment's obriZa, and is empty if both are null.
        if (presenter.getChapter() != null) {
            // The presenter handles back only when it says it should. A NullPointerException from
            // that path falls back to leaving the reader.
            try {
                if (presenter.shouldHandleBackPress()) {
                    presenter.onBackPressed()
                } else {
                    openArticleOrFinish(
                        isFromArticleDetail = isFromArticleDetail,
                        obriZa = presenter.getChapter()?.obriZa
                            ?: obriZa.orEmpty(),
                        coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                            ServiceLocator.appSettings().isShowAllCoverEnabled
                        ).orEmpty(),
                    )
                }
            } catch (e: NullPointerException) {
                openArticleOrFinish(
                    isFromArticleDetail = isFromArticleDetail,
                    obriZa = presenter.getChapter()?.obriZa
                        ?: obriZa.orEmpty(),
                    coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                        ServiceLocator.appSettings().isShowAllCoverEnabled
                    ).orEmpty(),
                )
            }
        } else {
            openArticleOrFinish(
                isFromArticleDetail = isFromArticleDetail,
                obriZa = presenter.getChapter()?.obriZa
                    ?: obriZa.orEmpty(),
                coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                    ServiceLocator.appSettings().isShowAllCoverEnabled
                ).orEmpty(),
            )
        }
        return true
    }

    override fun canLoadMore(): Boolean {
        // Loading more is allowed only in the rows model's load-more mode; no model gives false.
        return rowsModel?.getMode() == ReaderMode.loadMoreMode()
    }

    override fun setLoadMoreVisible(canFetchMore: Boolean) {
        if (canFetchMore) binding?.loadMoreView?.visibility = View.VISIBLE
        else binding?.loadMoreView?.visibility = View.GONE
    }

    override fun getAllItems(): List<AdapterItem> {
        return rowsModel?.getAllItems() ?: ArrayList()
    }

    override fun showDonateDialog(donateInitData: DonateInitData) {
        showDonateBottomSheet(
            fManager = childFragmentManager,
            initData = donateInitData,
            donateCallback = object : DonateCallback {
                override fun onDonate(
                    item: DonateItem,
                    currency: String?,
                    isPaypal: Boolean,
                    payload: String?,
                    paypalResult: PaymentResult?,
                ) {
                    // The presenter gets the selection with its currency, payload and payment
                    // result.
                    presenter.donate(
                        item,
                        currency,
                        payload,
                        isPaypal,
                        paypalResult,
                    )
                }

                override fun onDonateItemSelected(item: DonateItem) {
                    showDonateItem(item)
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    // Failures with no message, or with a message containing cancel or
                    // forceDismiss, show no toast.
                    if (message != null && !message.contains("cancel") &&
                        !message.contains("forceDismiss")
                    ) {
                        message.toast()
                    }
                }
            },
        )
    }

    override fun showMoreMenu(view: View, menuList: List<StatsItem<ReaderMenuAction>>) {
        val context = context ?: return
        // The menu entries are built with the presenter as their handler; without a context
        // nothing shows.
        val settingsList = menuList.buildActionsList(presenter)
        ChapterSettingsPopup(context, settingsList, presenter).also {
            it.show(view)
        }
    }

    override fun showBrabeRioSocial(brabeRio: BrabeRioSocialMessageModel, createNew: Boolean) {
        safeTransaction {
            // Only a host that is a NewChapterReaderActivity gets the social fragment, added to
            // its container with a back stack entry.
            val parent = activity as? NewChapterReaderActivity
            parent?.binding?.fragmentContainer?.apply {
                applyDefaults().addToBackStack(null).add(id, BrabeRioSocialFragment.newInstance(BrabeRioSocialItemModel(brabeRio.id, TagDelegate.Plain, brabeRio.character, ""), false, createNew))
            }
        }
    }

    override fun showShareMessageDialog(messageAutoSelectedList: List<ListItem>, messageList: List<BrabeRioMessage>, selectedPosition: Int) {
        // Only one share dialog is shown at a time. The header uses the current chapter's texts
        // and the navigator's colour and dark flag, falling back to empty or false.
        if (alertDialog?.isShowing == true) return
        val book = presenter.currentChapter.get()?.articleName.orEmpty()
        val epsiode = presenter.currentChapter.get()?.chapterTitle.orEmpty()
        val author = presenter.currentChapter.get()?.authorName.orEmpty()
        val theme = chapterNavigator?.headerBgColor ?: ""
        val isB = chapterNavigator?.backgroundDark?.get() ?: false
        val headerData = ShareHeader(book, epsiode, author, isB, theme)
        val temp = ArrayList<ShareContentItem>().apply {
            add(ShareContentItem(headerData, messageAutoSelectedList))
        }
        alertDialog = ShareDialogBuilder.show(this, temp, object : ShareDialogListener {
            override fun onSaveClicked() {
                REQUEST_SHARE_BEFORE_ACTION_COMMENT.let {
                    // When checkPermission returns true, the image is saved at once and a toast
                    // tells the result. When it returns false, a later grant for this request code
                    // saves again from onRequestPermissionsResult, without the toast.
                    if (ResourceUtils.checkPermission(this@NewChapterReaderViewFragment, it)){
                        alertDialog?.dismiss()
                        val str = if (hasCapturableScreenshot()) R.string.save_success else R.string.save_fail
                        showToastMessage(UIUtils.getString(str))
                    }
                }
            }

            override fun onClosed() {
                // Puts the list back to the full message list, then opens the share image screen at
                // the selected position, before the dialog goes away.
                setChatMessages(messageList, messageAutoSelectedList)
                openShareImageScreen(messageList.size, selectedPosition)
                alertDialog?.dismiss()
            }

            override fun onShareClicked() {
                REQUEST_SHARE_BEFORE_ACTION_READER.let {
                    // Sharing follows the same pattern: when the check passes it shares at once,
                    // and a later grant shares from onRequestPermissionsResult.
                    if (ResourceUtils.checkPermission(this@NewChapterReaderViewFragment, it)){
                        alertDialog?.dismiss()
                        shareScreenshot()
                    }
                }
            }
        })
    }

    override fun onContentUnlocked() {
        // Shows the unlocked content, marks the navigator unlocked and hides the load-more view.
        rowsModel?.showUnlockedContent()
        chapterNavigator?.setUnlocked(true)
        setLoadMoreVisible(false)
    }

    override fun scrollToPosition(position: Int, offset: Int, delay: Long, hideMenuBar: Boolean) {
        logTestScroll(
            "scrollToPosition:$position offset:$offset delay:$delay hideMenuBar:$hideMenuBar"
        )
        // The offset is kept in scrollOffset so D-pad scrolling continues from it. When
        // ChapterLockChecker reports the page type locked, the scroll goes through
        // scrollToAnnotation and ignores the offset and delay. Otherwise it returns early when the
        // host is not a BaseActivity or is closing, which also skips the comment refresh.
        scrollOffset = offset
        if (isPresenterFlagSet) {
            scrollToAnnotation(position)
        } else {
            val baseActivity = activity as? BaseActivity
            if (baseActivity == null || baseActivity.isClosing) {
                return
            }
            postScroll(position, offset, delay)
        }
        if (hideMenuBar) {
            refreshComments()
        }
    }

    fun showShareAction(builder: ShareAction.Builder, fragmentManager: FragmentManager) {
        shareHelper.share(builder, fragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the reader layout. Each item tap toggles the bars first. A reader row then goes
        // to the presenter, and a selected chapter row goes to the rows model with the current
        // setting value.
        binding = DataBindingUtil.inflate(inflater, R.layout.new_fragment_reader_view, container, false)
        binding?.recyclerView?.onItemTapListener = object : OnItemTapListener {
            override fun onItemTap(holder: RecyclerView.ViewHolder) {
                // The reader views toggle on every tap, even when the holder is not a
                // BaseViewHolder or its item is null.
                toggleReaderViews()
                val target = holder as? BaseViewHolder ?: return
                when (val binding = target.binding) {
                    is ReaderItemBinding -> {
                        val item = binding.item ?: return
                        presenter.onItemClicked(item, target.itemView)
                    }
                    is ChapterReaderBinding -> {
                        val item = binding.item ?: return
                        if (item.selected.get()) {
                            rowsModel?.onItemTapped(item.position, presenter.readerSettings.selectedValue)
                        }
                    }
                }
            }
        }
        binding?.setChapterState(chapterState)
        // Registered here and unregistered in onDestroyView, so events are received only between
        // those two calls.
        EventBusHelper.register(this)
        // With an activity, sharing is prepared through shareController.
        activity?.let(::startShare)
        return binding?.rootLayout!!
    }

    override fun onDestroyView() {
        // Unregisters first so no event arrives during teardown, then releases the presenter,
        // clears both item lists and frees the player and speech engine.
        EventBusHelper.unregister(this)
        pageChangeListener = null
        presenter.release()
        rowsModel?.items?.clear()
        readerViewModel?.items?.clear()
        mediaPlayer?.release()
        textToSpeech?.shutdown()
        super.onDestroyView()
    }

    @OnEvent
    fun onLineSpaceChangedEvent(event: LineSpaceChangedEvent) {
        // Line spacing is applied per mode. Lite mode redraws the list, web view mode goes through
        // the font update step and reloads its HTML, and the other modes clear ReaderCache.
        when(presenter.readerMode) {
            ChapterDisplayMode.LITE_MODE -> {
                refreshList2()
            }

            ChapterDisplayMode.MANGA_L_TO_R_MODE,
            ChapterDisplayMode.MANGA_R_TO_L_MODE,
            ChapterDisplayMode.UNKNOW,
            ChapterDisplayMode.CHAT_MODE -> {
                ReaderCache.getInstance().clear()
            }

            ChapterDisplayMode.WEB_VIEW_MODE -> {
                applyFontChangeUpdate()
                applyWebViewFont()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // After any pause, the presenter checks the latest reading again.
        if (!presenter.isShouldCheckLatestReading) {
            presenter.setShouldCheckLatestReading(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result, as when the request was interrupted, goes to the default handling.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        activity?.let { val activity = it
            // A denied permission goes to the default handling, and a granted one repeats the
            // action of its request code. The save path shows no result toast here, and a null
            // result from checkResult does nothing.
            PermissionHelper.checkResult(activity, permissions, grantResults)?.let {
                if (!it.isGranted) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    return
                }

                if (requestCode == REQUEST_SHARE_BEFORE_ACTION_READER) shareScreenshot()
                if (requestCode == REQUEST_SHARE_BEFORE_ACTION_COMMENT) hasCapturableScreenshot()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save article guid, episode guid
        val episode = presenter.currentChapter.get()?.chapterGuid ?: chapterGuid
        // The keys match those initArguments reads from a restored state. The guid prefers the
        // chapter shown now, so a restore reopens that chapter.
        outState.putString("chapterGuid", episode)
        outState.putString("obriZa", obriZa)

        // save content height
        if (ChapterLockChecker.isWebViewMode(presenter.readerMode)){
            // The web page's content height is saved only in web view mode; initArguments reads it
            // back into selectedIndex.
            outState.putInt(
                "webviewContentHeight",
                chapterWebPage?.contentHeight ?: 0
            )
        }

        outState.putBoolean("isFromArticleDetail", isFromArticleDetail)
        outState.putBoolean("isAllowCacheArticle", isAllowCacheArticle)
        // The reading position, the latest-reading check and the recent reading restore the
        // presenter's place.
        outState.putInt("readingPosition", presenter.readingPosition)
        outState.let {
            it.putBoolean("isShouldCheckLatestReading", presenter.isShouldCheckLatestReading)
            it.putParcelable("recentReading", presenter.recentReading)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Reading stops only once the presenter exists.
        if (isPresenterReady) {
            presenter.stopReading()
        }
    }

    @OnEvent
    fun onUserResumeChapterReaderEvent(event: UserResumeChapterReaderEvent) {
        // Ignored until onViewCreated sets isLoading; a resume event then restarts reading only
        // when it asks to.
        if (!isLoading) {
            return
        }
        if (event.shouldResume) {
            presenter.resumeReading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments come first, so the presenter exists before isLoading lets resume events
        // through.
        initArguments(savedInstanceState)
        isLoading = true
    }

    override fun showErrorTSSDialog() {
        // Shown from a coroutine in lifecycleScope, so it stops with the fragment.
        lifecycleScope.launch { ChapterReaderActionHelper.showErrorDialog(this@NewChapterReaderViewFragment, context) }
    }

    override fun onContentLocked() {
        rowsModel?.showLockedContent()
        // Locking and unlocking both call setLoadMoreVisible(false); only unlocking also marks the
        // navigator as unlocked.
        setLoadMoreVisible(false)
    }

    override fun isChapterEndVisible(): Boolean? {
        // Lite and web view modes check the list against the end marker, the manga modes read the
        // latest-seen flag, and unknown or chat mode gives null.
        return when (presenter.readerMode) {
            ChapterDisplayMode.LITE_MODE -> isChapterAfterVisible()
            ChapterDisplayMode.MANGA_L_TO_R_MODE -> getLatestSeenFlag()
            ChapterDisplayMode.MANGA_R_TO_L_MODE -> getChapterFlag()
            ChapterDisplayMode.WEB_VIEW_MODE -> isChapterAfterVisible()
            ChapterDisplayMode.UNKNOW,
            ChapterDisplayMode.CHAT_MODE -> null
        }
    }

    override fun showNotEnoughCoinDialog(url: String, balanceAmount: String) {
        // Nothing shows without a fragment manager.
        BundleHelper.getFragmentManagerOrNull(this)?.let {
            DradeLioDialogFragment.newInstance(
                state = DradeLioStateType.NotEnoughCoin(url, balanceAmount)
            ).show(
                it,
                "NotEnoughCoinDialog",
            )
        }
    }

    override fun onPageSelected() {
        loadedRowsModel?.onPageSelected()
    }

    /**
     * Returns -1 when loadedRowsModel or its first countable row is absent.
     */
    override fun getBookmarkCount(): Int = loadedRowsModel?.getFirstCountableItem()?.getCount() ?: -1

    override fun setNightModeToggle(isNight: Boolean) {
        // Sets the rows model's night toggle; nothing happens without a rows model.
        loadedRowsModel?.let {
            it.getNightModeToggle()?.setChecked(isNight)
        }
    }

    fun buildShareText(shareData: ShareAction.Builder.ShareData): String? {
        return shareController.getShareText(shareData)
    }

    override fun showDonateItem(donateItem: DonateItem) {
        // The item is deselected and the donation marked in progress before the payment opens, and
        // the payment result goes to payDonate. Without an activity nothing opens.
        donateItem.setSelected(false)
        activity ?: return
        presenter.setDonateInProgress(true)
        requireActivity().openDonate(donateItem) { presenter.payDonate(it) }
    }

    /**
     * Gives the index of the first ChapterItem in contentListAdapter, or null when there is none or
     * contentListAdapter is absent.
     */
    override fun getFirstChapterItemPosition(): Int? {
        return contentListAdapter?.getItems()?.indexOfFirst {
            it is ChapterItem
        }?.takeIf {
            it >= 0
        }
    }

    /**
     * True only when the layout manager is a LinearLayoutManager whose
     * findFirstCompletelyVisibleItemPosition() returns 0. It is false with no binding or with another
     * layout manager.
     */
    override val isScrolledToTop: Boolean
        get() = binding?.recyclerView?.layoutManager?.let {
            it as? LinearLayoutManager
        }?.takeIf {
            it.findFirstCompletelyVisibleItemPosition() == 0
        } != null

    override fun setChatMessages(
        messageList: List<BrabeRioMessage>,
        messageAutoSelectedList: List<ListItem>,
    ) {
        sharedChapterViewModel = activity?.let { ViewModelProvider(it)[ChapterViewModel::class.java] }
        sharedChapterViewModel?.setMessages(messageList)
        sharedChapterViewModel?.setAutoSelectedMessages(messageAutoSelectedList)
    }

    /**
     * Fraction of the first ChapterItem row scrolled above the top: a row at y -200 that is 800 px
     * tall gives 0.25. A row at or below the top, or no such row, gives null.
     */
    fun getEstimatedScrollOffset(): Float? {
        val returnView = binding ?: return null
        val layoutManager = returnView.recyclerView?.layoutManager ?: return null
        val position = getFirstChapterItemPosition() ?: return null
        val view = layoutManager.findViewByPosition(position) ?: return null
        if (view.y < 0f) {
            return abs(view.y) / view.height
        }
        return null
    }

    @org.greenrobot.eventbus.Subscribe
    fun toggleMenuBar(event: ToggleMenuBarEvent) {
        // Toggles the bars the same way a tap does.
        onToggleMenuBar()
    }

    override fun showConfirmDialog(message: String) {
        // Dismissed (the OK button) and Cancelled (the cancel button) both reach the presenter the
        // same way; OK also buys the chapter. Any other result is ignored. With isCancelable
        // false, these results are the only way out.
        val listener = object : DialogResultListener {
            override fun onDialogResult(dialogName: String, action: DialogResult) {
                when {
                    action == DialogResult.Dismissed -> {
                        presenter.onDialogDismissed()
                        activity?.let { purchaseChapter(it) }
                    }
                    action == DialogResult.Cancelled -> {
                        presenter.onDialogDismissed()
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }
        DialogUtils.showDialog(this,
            isCancelable = false,
            info = ButtonConfig(UIUtils.getString(2131886895), message, ResourceUtils.getString(R.string.btn_ok_en),
                negativeText = ResourceUtils.getString(R.string.btn_cancel_en)),
            dialogResultListener = listener
        )
    }

    override fun getAdItems(): List<ListItem> {
        // Gives an empty list without a rows model.
        return loadedRowsModel?.getEndMarkerAndErrorItems() ?: ArrayList()
    }

    override fun onCommentUpdated(isCanceled: Boolean, obriZa: String, message: String?) {
        commentController.onCommentUpdated(isCanceled, obriZa, message)
    }

    fun getSeeAllCommentDialog(): SeeAllCommentDialog? {
        return commentController.seeAllCommentDialog()
    }

    override fun showWriteCommentDialog(
        commentDialogType: CommentDialogType,
        imageOrStickerType: WriteCommentBoxViewModel.ImageOrStickerType?,
    ) {
        commentController.showWriteCommentDialog(
            commentDialogType = commentDialogType,
            type = imageOrStickerType
        )
    }

    /**
     * True only when there are ad items, the first item of getAllItems() is one of them, and the
     * last ad item is not a BrabeRioMessage or is a BrabeRioImage. An empty ad list or an empty
     * item list gives false.
     */
    override val isDownloaded: Boolean
        get() = loadedRowsModel?.getAllItems()
            ?.firstOrNull()
            ?.takeIf { getAdItems().isNotEmpty() }
            ?.let { firstItem ->
                loadedRowsModel?.getAllItems()?.takeIf { list -> list.isNotEmpty() } != null &&
                    getAdItems().contains(firstItem)
            }
            ?.let { isStartWithAdItem ->
                isStartWithAdItem && getAdItems().lastOrNull()
                    ?.let { (it !is BrabeRioMessage) || it is BrabeRioImage }
                    ?: true
            } ?: false

    override fun onDonateItemSelected(donateItem: DonateItem?) {
        donateItem?.let {
            showDonateItem(it)
        }
    }

    override fun showMessage(message: String) {
        // The write box shows the message too (the comment view's message).
        writeCommentBoxView.showMessage(message = message)
        // The message dialog is non-cancelable with one button, and its result is ignored.
        DialogUtils.showDialog(this,
            isCancelable = false,
            info = ButtonConfig(
                R.string.all_mark_login_message.resToString(),
                R.string.chat_novel_payback_notice_general_1_format.resToFormattedString(message),
                R.string.reader_cancel.resToString(),
            ),
            dialogResultListener = object : DialogResultListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {
                }
            }
        )
    }

    override fun showSpeedChoice(model: SpeedChoice) {
        binding?.speedTextView?.text = model.getTitle()
    }

    override fun openZoomView(initialData: ZoomActivityInitialData) {
        // The comment view opens it once setupCommentView bound it to the article; before that,
        // the fragment does. The call does nothing when the fragment has no context.
        if (commentController.commentPresenter != null) {
            commentController.openZoomView(initialData)
            return
        }
        ZoomActivity.start(context ?: return, initialData)
    }

    override fun hasCommentPermission(): Boolean = AppStartupHelper.isCommentEnabled()

    override fun hideCommentPanel() {
    }

    override fun updateItems(items: List<ListItem>, isEnableAutoScroll: Boolean) {
        // The background is refreshed unless the navigator reports one of its two balance flags as
        // true; with no navigator it is always refreshed.
        if (this.navigator?.balanceSKY?.get() != true) {
            if (this.navigator?.balanceBONUS?.get() != true) {
                refreshBackground()
            }
        }

        adapter?.let {
            it.setItems(items)
        }

        // This is the last index holding an ArticleLikeItem or BrabeRioImage, or -1 when there is
        // none.
        val selectedItemPosition = items.indexOfLast {
            (it is ArticleLikeItem || it is BrabeRioImage)
        }

        // On a first load without auto scroll, the list jumps to the last like or image row, or
        // else to the last row. With 30 rows and a like at 27, it jumps to 27 and clears the
        // first-load flag. With no such row the flag stays set, so the next update jumps again.
        if (isFirstLoadFragment) {
            if (!isEnableAutoScroll) {
                binding?.recyclerView?.scrollToPosition(if (selectedItemPosition != -1) selectedItemPosition else items.lastIndex)
            }
        }
        if (selectedItemPosition != -1) {
            isFirstLoadFragment = false
            // The reading position is saved after the list has laid out, and only in ReaderChapter
            // mode.
            if (readerModeType is ReaderModeType.ReaderChapter) {
                binding?.recyclerView?.apply {
                    postAction {
                        presenter.saveReadingPosition()
                    }
                }
            }
        } else {
            isFirstLoadFragment = true
        }
    }

    fun reloadContent2() {
        loadedRowsModel?.reload()
    }

    override fun scrollToPosition(
        position: Int,
        isUnitIndex: Boolean,
    ) {
        // Scrolls to a paragraph or a row. Locked page types go straight to goToPosition. In lite
        // display mode the position is first matched to the row of the CountableItem with that
        // index, so paragraph 5 found at row 8 scrolls to 8. With no match, and in other modes,
        // the position is used as given.
        logScrollPosition("go:$position")

        if (isPresenterFlagSet) {
            goToPosition(position, 0, 0L, isUnitIndex)
        } else {
            val model = loadedRowsModel
            if (model == null) {
                logScrollPosition("vm null go to position:$position")
                goToPosition(position, isUnitIndex = isUnitIndex)
            } else if (model.getDisplayMode() == ReaderMode.liteDisplayMode()) {
                logScrollPosition("lite mode")
                val scrollToIndex = model.getItems().indexOfFirst { item ->
                    item is CountableItem && item.getIndex() == position
                }
                if (scrollToIndex != -1) {
                    logScrollPosition("1.go to position:$scrollToIndex")
                    goToPosition(scrollToIndex, isUnitIndex = isUnitIndex)
                } else {
                    logScrollPosition("2.go to position:$position")
                    goToPosition(position, isUnitIndex = isUnitIndex)
                }
            } else {
                logScrollPosition("3.go to position:$position")
                goToPosition(position, isUnitIndex = isUnitIndex)
            }
        }
    }

    override fun onReportComment(reportPageType: ReportPageType.Comment) {
        commentController.showReportComment(reportPageType)
    }

    fun startShare(activity: Activity) {
        shareController.share(activity)
    }

    // ── Members the screen's interfaces declare ──────────────────

    override fun onChoiceSelected(choice: Parcelable) = onShareTypeSelected(choice)

    /**
     * Always shows the error view.
     */
    override fun showErrorMessage(message: String) = showError(true, message)

    override fun onRetry() = presenter.reloadChapter()

    override fun logLikeComment() = commentController.logLikeComment()

    override fun scrollToItem(index: Int) {
        binding?.recyclerView?.smoothScrollToPosition(index)
    }

    override fun onChapterLinkClick(text: String?) {
        text?.let { presenter.openChapterLink(it) }
    }

    override fun onExternalLinkClick(text: String?) {
        val ctx = context ?: return
        text?.let { BrowserHelper.openUrl(ctx, it) }
    }

    override fun onShowMessage(message: String) = showMessage(message)

    /** Saving the shared message asks for the storage permission first. */
    override fun onSaveClicked() {
        hasCapturableScreenshot()
    }

    override fun onShareClicked() = shareScreenshot()

    override fun onClosed() = dismissSeeAllCommentDialog()

    override fun showPickCommentSheet(
        commentPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) = openPickCommentSheet(commentPageType, obriZa, pickCommentItems, pickComment)

    override fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) =
        onCommentViewClick(view, viewModel, userId)

    override fun showAlertDialog(title: String, description: String, button: String) =
        showCommentAlertDialog(title, description, button)

    override fun openChapter(obriZa: String, chapterGuid: String, isTrial: Boolean, isComment: Boolean) {
        // isTrial opens the chapter in trial mode, otherwise as a normal chapter.
        val ctx = context ?: return
        NewChapterReaderActivity.start(
            ctx, chapterGuid, obriZa,
            if (isTrial) ReaderModeType.TrialChapter else ReaderModeType.ReaderChapter,
            isComment
        )
    }

    override fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) =
        reportCommentParagraph(reportPageType)

    override fun showReportComment(reportPageType: ReportPageType.Comment) = onReportComment(reportPageType)

    override fun showProgress() {
        binding?.loadingView?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.loadingView?.visibility = View.GONE
    }

    override fun onChapterLoaded() = hideEmptyViews()

    override fun showMessageForCode(code: Int, msg: String) = showToastMessage(msg)

    override fun showSocialShare(socialShareData: ChapterSaveRequest.SocialShareData) {
        // Shares the title and URL as plain text through the chooser. A null URL shares nothing,
        // and a null title is left out.
        val ctx = context ?: return
        socialShareData.url?.let { url ->
            val text = listOfNotNull(socialShareData.title, url).joinToString("\n")
            ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }, null))
        }
    }

    /** Whether a donation was made from this chapter; null before the settings are built. */
    override fun isDonateSuccess(): Boolean? = chapterSettings?.isDonateSuccess

    override fun showChapter(chapter: ArticleChapter) = loadChapter(chapter)

    override fun updateAdList(adItems: List<ListItem>, chatItems: List<ChatNovelReaderItem>, code: Int) {
        // Redraws the whole list.
        adapter?.notifyDataSetChanged()
    }

    override fun showSelectedSpeed(item: SpeedChoice) = showSpeedChoice(item)

    override fun showEmptyMessage() = showEmptyView()

    override fun showChapterAds(view: View, ads: List<StatsItem<AdContent>>) {
        // The reader shows no ads here; the list keeps its rows.
        view.visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showPayConfirmDialog(text: String, listener: DialogResultListener) = showConfirmDialog(text, listener)

    /**
     * Any nonzero state shows the locked cover.
     */
    override fun setChapterLocked(state: Int, hasAds: Boolean) = setLocked(state != 0)

    override fun showTutorial() = showOverlayGuide()

    override fun showNextChapter() = presenter.goToNextChapter()

    override fun showBrabeRioMessage(message: BrabeRioSocialMessageModel, isPhone: Boolean) =
        showBrabeRioSocial(message, isPhone)

    override fun updateAuthorInfo(authorInfo: AuthorInfo?, showFullIcon: Boolean) {
        // A non-null author refreshes the support info from the presenter.
        authorInfo?.let { chapterSettings?.setSupportInfo(presenter.getSupportInfo()) }
    }

    // ── The screen's own steps ──────────────────

    /** Turns on or off the listener that restores the scroll place after a font change. */
    private fun setLayoutListenerActive(active: Boolean) {
        // Removing first keeps a single registration; passing false only removes it.
        val view = rowsModel?.getContentItem()?.getView() ?: return
        view.removeOnLayoutChangeListener(layoutChangeListener)
        if (active) view.addOnLayoutChangeListener(layoutChangeListener)
    }

    /** The row the reading stopped at, or -1 for none. */
    private fun getSavedPosition(): Int = presenter.getReadingPosition()

    /** How much of the first row is scrolled out of sight (0 to 1); null without rows. */
    private fun getHiddenFraction(): Float? {
        // Example: a 1000 px top row whose top is at -250 gives 0.25. A zero-height row gives null
        // instead of a division by zero.
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val view = layoutManager.findViewByPosition(first) ?: return null
        if (view.height == 0) return null
        return (-view.top).toFloat() / view.height
    }

    private fun hideReaderViews() {
        backgroundViewModel?.menuVisible?.set(false)
        binding?.headerBar?.visibility = View.GONE
        binding?.bottomBar?.visibility = View.GONE
    }

    private fun onToggleMenuBar() {
        if (backgroundViewModel?.menuVisible?.get() == true) hideReaderViews() else showReaderViews()
    }

    /** The end of the chapter is on screen: room for the end rows, and the place is saved. */
    fun onChapterEnd() {
        // Posted so the margin and position work runs on the view's thread after the current
        // layout, which lets updateContent call this from a background dispatcher.
        val root = view ?: return
        root.post {
            adjustBottomMargin()
            saveReadingPosition()
        }
    }

    private fun onRetryClickedReload() {
        // Hides the not-found panel before reloading.
        binding?.errorBinding?.root?.visibility = View.GONE
        presenter.reloadChapter()
    }

    /** The web page takes the new font by showing the chapter's HTML again. */
    private fun applyWebViewFont() {
        presenter.getReaderViewModel().contentHtml?.let { chapterWebPage?.load(it) }
    }

    /**
     * Font size and font both reload the HTML in web view mode.
     */
    private fun applyWebViewFontSize() = applyWebViewFont()

    /**
     * One font change counts as two pending jobs, because start and end each call
     * onFontSizeChanged. jobCount goes from 0 to 1, storing the fraction and adding the listener,
     * and then to 2 after the redraw, so the place is restored on the second layout.
     */
    private fun applyFont() {
        applyFontChangeStart()
        refreshList2()
        applyFontChangeEnd()
    }

    /**
     * A size change adds one job and redraws; the place is restored on the next layout.
     */
    private fun applyFontSize() {
        onFontSizeChanged()
        refreshList2()
    }

    /** A manga read right to left lays its pages out from the right. */
    private fun onCartoonTypeChanged() {
        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.reverseLayout =
            presenter.getPageType() == ChapterDisplayMode.MANGA_R_TO_L_MODE
        // Redrawn so the rows pick up the new direction.
        adapter?.notifyDataSetChanged()
    }

    /** Saves the row at the top of the screen as the place the reading stopped. */
    private fun saveReadingPosition() {
        // Negative results (-1, -10) keep the old paragraph index, but the position is saved
        // anyway.
        val index = getCurrentParagraphIndex()
        if (index >= 0) presenter.setParagraphIndex(index)
        presenter.saveReadingPosition()
    }

    /**
     * The reader action handlers take the fragment as an argument and only forward to it or its
     * presenter.
     */
    private fun onCloseAction(fragment: NewChapterReaderViewFragment) = fragment.closeReader()

    private fun onOpenAction(fragment: NewChapterReaderViewFragment, action: ChapterOpenAction) =
        fragment.presenter.openChapter(action.chapterGuid)

    private fun onRetryAction(fragment: NewChapterReaderViewFragment) = fragment.presenter.reloadChatContent()

    private fun onBookmarkAction(fragment: NewChapterReaderViewFragment) = fragment.presenter.toggleBookmark()

    /** The reader's comment control: the sheet of the chapter's comments, with their sort. */
    private fun onCommentAction(fragment: NewChapterReaderViewFragment) {
        // Needs a chapter, and a see-all dialog already shown is not opened twice. The dialog
        // opens with the article and chapter ids, the chapter title and its flags, starting at 0.
        val chapter = fragment.presenter.getChapter() ?: return
        val manager = fragment.childFragmentManager
        if (manager.findFragmentByTag("seeAllCommentDialog") != null) return
        val data = SeeAllCommentDialog.InitialData(fragment.presenter.getObriZaOrEmpty(), chapter.chapterGuid,
            chapter.chapterTitle, true, true, true, true, 0)
        SeeAllCommentDialog.newInstance(data, null).show(manager, "seeAllCommentDialog")
    }

    /** Reading aloud works only once the speech engine started. */
    private fun onTextToSpeechInit(fragment: NewChapterReaderViewFragment, status: Int) {
        // On success the presenter may read aloud. Otherwise it loses the engine and an error
        // dialog shows.
        if (status == TextToSpeech.SUCCESS) {
            fragment.presenter.setTtsStopped(false)
        } else {
            fragment.presenter.setTextToSpeech(null)
            fragment.showErrorTSSDialog()
        }
    }

    /**
     * Error dialogs share one title string and an OK button.
     */
    private fun buildDialogInfo(message: String): ButtonConfig =
        ButtonConfig(UIUtils.getString(2131886895), message, ResourceUtils.getString(R.string.btn_ok_en))

    private fun showErrorDialog(message: String, listener: DialogResultListener) {
        DialogUtils.showDialog(this, isCancelable = false, info = buildDialogInfo(message), dialogResultListener = listener)
    }

    /** The drag panel that leads to the next chapter shows for text; a chat novel has none. */
    private fun initReaderControls() {
        binding?.panel?.visibility = if (presenter.isChatMode()) View.GONE else View.VISIBLE
        binding?.dragView?.setOnTouchListener { v, event -> onDragTouch(this, v, event) }
        showReaderViews()
    }

    /** A chat novel keeps its menu on screen; other chapters hide it as the reader scrolls. */
    private fun updateChatMode(isBrabeRio: Boolean) {
        backgroundViewModel?.autoHideMenu?.set(!isBrabeRio)
    }

    private fun setupChatList(listView: RecyclerView) {
        listView.setOnTouchForBrabeRio()
    }

    private fun setupContentList(listView: RecyclerView) {
        // Adds the paragraph-comment scroll listener, then returns to the saved paragraph.
        commentInParagraphView?.let { listView.addOnScrollListener(it.scrollListenerToCancelTimerCommentInParagraph) }
        scrollToSavedPosition()
    }

    private fun applyReaderSettings() {
        // The night toggle follows the system night mode, and the status bar colour is set again.
        setNightModeToggle(isNightMode())
        setStatusBarColorFor(false)
    }

    private fun refreshBackground() {
        // Redraws the items after the settings are applied.
        applyReaderSettings()
        adapter?.notifyItemsChanged()
    }

    private fun updateLockState(isLocked: Boolean) {
        // Both branches hide the load-more view.
        if (isLocked) onContentLocked() else onContentUnlocked()
    }

    /** Goes to a row (isUnitIndex) or to the row of a paragraph, after delay. */
    private fun goToPosition(position: Int, offset: Int = 0, delay: Long = 0L, isUnitIndex: Boolean) {
        // Row indexes scroll directly after the delay; paragraph positions go through
        // scrollToAnnotation, which ignores the offset and delay.
        if (isUnitIndex) postScroll(position, offset, delay) else scrollToAnnotation(position)
    }

    /**
     * Leaves the reader. A reader opened from the article screen just closes back to it; any
     * other opens the article (with its small cover while it loads) first.
     */
    @JvmName("openArticleOrFinishFromReader")
    private fun openArticleOrFinish(isFromArticleDetail: Boolean, obriZa: String, coverImageUrlSmall: String) {
        val activity = activity ?: return
        // An empty id just finishes the activity.
        if (!isFromArticleDetail && obriZa.isNotEmpty()) {
            ArticleDetailActivity.start(activity, obriZa, coverImageUrlSmall.ifEmpty { null })
        }
        activity.finish()
    }

    // ── What the list's scroll listener reads and sets ──────────────────

    private var skipNextTap = false
    /**
     * touchActive starts true. Both flags are only read and set through the accessors below.
     */
    private var touchActive = true
    private var readerController: PaginatedController? = null

    /**
     * These accessors expose the fragment's state to ChapterScrollListener, which initView builds
     * with this fragment.
     */
    fun getBinding(): ChapterReaderBinding? = binding

    fun getPresenter(): ChapterReaderViewPresenterImpl = presenter

    /** The rows' model of this screen, which also tells its reader mode. */
    fun getReaderMode(): ReaderMode? = rowsModel

    fun getChapterAdapter(): ChapterAdapter? = chapterAdapter

    /** The web page of the chapter, when it is shown in one. */
    fun getReaderWebPage(): ReaderWebPage? = chapterWebPage

    /** The page-by-page controls, when the chapter is read in pages. */
    fun getReaderController(): PaginatedController? = readerController

    fun isDragging(): Boolean = isDragging

    fun isSkipNextTap(): Boolean = skipNextTap

    fun setSkipNextTap(skip: Boolean) {
        skipNextTap = skip
    }

    fun isTouchActive(): Boolean = touchActive

    fun setTouchActive(active: Boolean) {
        touchActive = active
    }

    /** True when the list can't scroll further down. */
    fun isListAtEnd(view: RecyclerView): Boolean = !view.canScrollVertically(1)

    /** Drops the scroll steps still waiting to run. */
    fun clearPending() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** Shows the reader's bars for the place reached (the top or the end of the chapter). */
    fun showReaderViewsFor() = showReaderViews()

    /** At the end of the rows: the loading row shows while more can follow. */
    fun showRetryFor() = setLoadMoreVisible(canLoadMore())
}
