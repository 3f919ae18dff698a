package com.dorvoza.readawrite.ui.reader.chapter

import app.access.ServiceLocator
import adapter.ChapterScreenCallback
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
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
import chapter.ChapterListAdapter
import chapter.ChapterViewModel
import chapter.ReaderItemAdapter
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
import app.synonex.ChapterNavigator
import app.synonex.ReaderMode
import items.CommentStateViewModel
import presenter.ChapterReaderViewPresenterImpl
import reader.ReaderCallback
import app.items2.ReaderItemLoading
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import readerview.ReaderChapterView
import settings.ChapterSettings
import sort.SortChoiceCallback
import app.webview.DialogState
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.max

class NewChapterReaderViewFragment : Fragment(), ChapterView, ChapterScreenCallback, CommentCallback,
        Refreshable, ReaderCallback, SortChoiceCallback, PaymentCallback, DonateListener {

    private var binding: ChapterReaderBinding? = null
    private val chapterState: CommentStateViewModel = CommentStateViewModel(false, null)
    private val commentController: NewCommentView = NewCommentView()
    private val shareHelper: ShareHelper = ShareHelper()
    private val userManager: UserManager? = ServiceLocator.userManager()
    private lateinit var presenter: ChapterReaderViewPresenterImpl

    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter
    private var chapterGuid: String? = null
    private var obriZa: String? = null
    private var selectedIndex: Int = 0
    private var chapterSettings: ChapterSettings? = null
    private var pageChangeListener: ViewPager.j_2? = null
    private var touchOffsetY: Float = 0f
    private var fontScale: Float = 0f
    private var lastScrollY: Int = 0
    private var isDragging: Boolean = false
    private var isLoading: Boolean = false
    private var scrollOffset: Int = 0
    private var currentPosition: Int = 0
    private val lazyHolder = lazy(DefaultModelFactory)

    private var mediaPlayer: MediaPlayer? = null
    private var mediaResId: Int? = null

    private var isTtsPlaying: Boolean = false
    private var textToSpeech: TextToSpeech? = null

    private var confirmDialog: androidx.appcompat.app.c_2? = null
    private var dialog: Dialog? = null
    private var alertDialog: androidx.appcompat.app.c_2? = null

    private var isFromArticleDetail: Boolean = false
    private var isAllowCacheArticle: Boolean = false
    private var isShouldCheckLatestReading: Boolean = false
    private var isDeepLink: Boolean = false
    private var isPresenterReady: Boolean = false
    private var isFirstLoad: Boolean = true
    private var isLoading2: Boolean = false

    private var adapter: ReaderItemAdapter? = null
    private var chapterAdapter: ChapterListAdapter? = null
    private var chapterHelper: ChapterHelper? = null

    private var backgroundViewModel: ChapterNavigator? = null
    private var chapterAdapter2: ReaderMode? = null
    private var commentScrollHelper: DialogState? = null
    private var chapterView: ReaderChapterView? = null

    private var cachedScale: Float? = null
    private var jobCount: Int = 0

    /**
     * Restores the cached scroll percent once the expected layout passes are done. Each pass
     * decrements jobCount, and only the pass that sees jobCount == 1 scrolls, detaches this
     * listener and clears cachedScale. With jobCount 3, the first two passes only count down to 1
     * and the third one scrolls.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            logTestScroll("percent:$cachedScale jobCount:$jobCount")
            if (jobCount == 1) {
                cachedScale?.let { percent -> scrollToPercent(percent) }
                chapterAdapter2?.getContentItem()?.getView()?.removeOnLayoutChangeListener(this)
                setLayoutListenerActive(false)
                cachedScale = null
            }
            jobCount = jobCount - 1
        }
    }

    companion object {

    }

    private fun initArguments(i: Bundle?) {
        var showArticleBlockedError = false
        setEnabledState(true)

        readerMode = arguments?.getParcelable("readerModeType") ?: ReaderModeType.ReaderChapter
        showArticleBlockedError = arguments?.getBoolean("showArticleBlocked", false) ?: false
        var index: Int? = null
        var recentReader: RecentReading? = null
        // A saved-state bundle takes precedence over fragment arguments. readerMode and the
        // blocked flag above are always read from arguments, even on restore.
        if (i != null) {
            this.chapterGuid = i.getString("chapterGuid", "")
            this.obriZa = i.getString("obriZa", "")
            this.isFromArticleDetail = i.getBoolean("isFromArticleDetail", false)
            this.isAllowCacheArticle = i.getBoolean("isAllowCacheArticle", false)
            this.selectedIndex = i.getInt("webviewContentHeight")
            // index is set only on restore, defaulting to 0. When starting from arguments it stays
            // null, and paragraphIndex is left untouched.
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
        val viewModel = ViewModelProvider(this).get(ChapterViewModel::class.java)
        val articleRepository = ArticleRepository(context)
        val dataSource = ChapterDataSource(viewModel, chapterGuid)
        // The flag passed here is true for every reader mode other than ReaderChapter.
        presenter = ChapterReaderViewPresenterImpl(articleRepository, this, dataSource, requireActivity(), 
                readerMode !is ReaderModeType.ReaderChapter,
                isShouldCheckLatestReading, viewModel, isDeepLink, showArticleBlockedError)
        
        presenter.recentReading = recentReader
        binding?.presenter = (presenter)
        binding?.viewModel = (viewModel)

        if (index != null) {
            presenter.paragraphIndex = index
        }
        setupCommentView(context, presenter, this)

        // Set only after the presenter and the comment view are wired, and before any content
        // loads.
        isPresenterReady = true
        
        presenter.loadContent()

        // Skipped only when chapterGuid is null. An empty string read from the bundle still
        // triggers a load.
        chapterGuid?.let { presenter.loadChapterByGuid(it) }
    }

    private fun onDragTouch(fragment: NewChapterReaderViewFragment, view: View, event: MotionEvent): Boolean {
        // Masking drops the pointer-index bits so the cases below compare against the plain
        // action.
        val action = event.action and MotionEvent.ACTION_MASK
        
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Returns false so the gesture is not consumed when currentPosition is past 0.
                if (fragment.currentPosition > 0) return false
                
                val currentY = fragment.binding?.dragView?.y ?: 0f
                fragment.touchOffsetY = currentY - event.rawY
                fragment.fontScale = currentY
                // The view's height at touch down is the base height that the move and up steps
                // grow from.
                fragment.lastScrollY = view.height
                fragment.isDragging = true
            }
            
            MotionEvent.ACTION_UP -> {
                val lp = fragment.binding?.panel?.layoutParams as ConstraintLayout.LayoutParams
                val fromHeight = lp.height
                val progress = fragment.binding?.progressBar?.progress ?: 0
                fragment.binding?.panel?.let { view ->
                    fragment.animateViewHeight(view, lp.height, fragment.lastScrollY) {
                        fragment.presenter.goToNextChapter()
                    }
                }
                // A full bar means the drag passed the threshold. Progress and drag state are
                // reset so the next gesture starts from zero.
                if (progress >= 100) {
                    fragment.presenter.goToNextChapter()
                    fragment.resetDragState()
                    fragment.binding?.progressBar?.progress = (0)
                    fragment.isDragging = false
                }
            }
            
            MotionEvent.ACTION_MOVE -> {
                val lp = fragment.binding?.panel?.layoutParams as ConstraintLayout.LayoutParams
                // touchOffsetY + rawY gives the drag view's current y, so this is how far it has
                // moved up from its starting y in fontScale. It is clamped at 0 so dragging
                // downward never shrinks the panel below its starting height.
                val newHeight = max(0f, fragment.fontScale - (event.rawY + fragment.touchOffsetY)).toInt()
                fragment.binding?.panel?.let { view ->
                    fragment.animateViewHeight(view, lp.height, max(fragment.lastScrollY, fragment.lastScrollY + newHeight), 0L)
                }
                // Progress is the panel's growth over its starting height as a share of 35% of the
                // screen height, capped at 100. On a 2000px screen the threshold is 700px, so
                // growing by 350px gives 50.
                val progress = Math.min(((lp.height - fragment.lastScrollY) / ((ResourceUtils.getScreenHeight(fragment.context ?: AppContextHolder.getInstance().getContext()) * 0.35)  )), 1.0) * 100
                fragment.binding?.progressBar?.progress = (progress.toInt())
            }
        }
        return true
    }

    /**
     * Only the positive button marks TTS as stopped; other buttons leave the flag unchanged.
     */
    private fun onConfirmDialogClick(fragment: NewChapterReaderViewFragment, action: Int) {
        if (action == DialogInterface.BUTTON_POSITIVE) {
            fragment.presenter.ttsStopped = (true)
        }
    }

    private fun onWebViewTouch(isScrolling: BooleanRef, fragment: NewChapterReaderViewFragment, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_SCROLL) {
            isScrolling.element = true
        }
        // A scroll seen during the gesture suppresses the tap handling at its ACTION_UP.
        if (event.action == MotionEvent.ACTION_UP && !isScrolling.element) {
            if (view is WebView) {
                // A WebView with no hit result leaves the event unconsumed.
                val result = view.hitTestResult ?: return false
                val extra = result.extra
                if (result.type == WebView.HitTestResult.IMAGE_TYPE && extra != null) {
                    // Comment-paragraph and emoji images are not opened in the zoom view
                    if (!extra.startsWith("file:///android_asset/web/comment_paragraph") && !extra.startsWith("emoji_icon.png")) {
                        // Copying is allowed when no chapter is loaded.
                        val allowCopyContent = fragment.presenter.getChapter()?.isAllowCopyContent() ?: true
                        val url = extra.toImageUrl()
                        // The image counts as blocked only when the chapter explicitly reports
                        // censored content; a missing chapter means not blocked.
                        val isBlockedImage = fragment.presenter.getChapterState().getChapter()?.isContentImageCensored() == true
                        val initialData = ZoomActivityInitialData(url, allowCopyContent, isBlockedImage)
                        fragment.openZoomView(initialData)
                    }
                }
            } else {
                fragment.showTocDialog()
            }
        }
        // Cleared on every ACTION_UP after the tap check, so a scroll affects only the gesture it
        // happened in.
        if (event.action == MotionEvent.ACTION_UP) {
            isScrolling.element = false
        }
        // Only views that are neither a WebView nor this one id consume the event. WebView touches
        // stay unconsumed and still reach the WebView itself.
        return view !is WebView && view.id != 2131362336
    }

    /**
     * Returns null when there is no LinearLayoutManager, no visible item (-1) or no
     * chapterAdapter2. Otherwise returns true when that position lies above the first visible
     * item.
     */
    private fun isChapterAfterVisible(): Boolean? {
        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val firstVisiblePosition = layoutManager.z2()
            if (firstVisiblePosition == -1) return null
            return chapterAdapter2?.getPosition()?.let { it < firstVisiblePosition }
        }
        return null
    }

    private fun getLatestSeenFlag(): Boolean? {
        return chapterAdapter2?.getChapterInfo()?.isLatestSeen()
    }

    private fun getChapterFlag(): Boolean? {
        return chapterAdapter2?.getChapterInfo()?.isLatestSeen()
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
     * The marker is the first ReaderItemImage for chat novels with messages, and the first
     * ReaderItemLoading otherwise. An empty list or a missing marker gives false.
     */
    private fun isBeforeMarker(view: RecyclerView): Boolean {
        if (presenter.isBrabeRioWithMessages()) {
            if (chapterAdapter?.getItems().isNullOrEmpty()) return false
            val currentPosition = (view.layoutManager as LinearLayoutManager).z2()
            val imageIndex = chapterAdapter?.getItems()?.indexOfFirst { it is ReaderItemImage } ?: -1
            return imageIndex != -1 && currentPosition < imageIndex
        } else {
            if (adapter?.getItems().isNullOrEmpty()) return false
            val currentPosition = (view.layoutManager as LinearLayoutManager).z2()
            val loadingIndex = adapter?.getItems()?.indexOfFirst { it is ReaderItemLoading } ?: -1
            return loadingIndex != -1 && currentPosition < loadingIndex
        }
    }

}
