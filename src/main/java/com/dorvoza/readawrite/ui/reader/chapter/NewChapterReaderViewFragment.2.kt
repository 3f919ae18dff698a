package com.dorvoza.readawrite.ui.reader.chapter

import adapter.AdapterUtils
import adapter.AnnotationItem
import adapter.ChapterListModel
import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ChapterScreenCallback
import billing.BillingWebService
import app.braberio.reader.ReaderItemImage
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.view.CustomScrollbarRecyclerView
import app.databinding.ChapterReaderBinding
import app.dradelio.DonateListener
import lock.ChapterLockChecker
import model.CommentStateViewModel
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import presenter.ChapterReaderViewPresenterImpl
import app.items2.ReaderItemLoading
import settings.ReaderSettings
import sort.SortChoiceCallback
import app.event.AnalyticsLogger
import app.event.AppContextHolder
import app.event.AppStartupHelper
import app.event.ResourceUtils
import utils.saveToUri
import app.synonex.ChapterNavigator
import app.synonex.ReaderMode
import kotlin.math.abs
import kotlin.math.roundToInt

class NewChapterReaderViewFragment : Fragment(),
    ChapterView,
    ChapterScreenCallback,
    CommentCallback,
    Refreshable,
    BillingWebService,
    SortChoiceCallback,
    PaymentCallback,
    DonateListener {

    private val commentController = NewCommentView()
    private val chapterState = CommentStateViewModel(false, null)

    // ── Binding ─────────────────────────────────────────────
    private var binding: ChapterReaderBinding? = null

    private lateinit var presenter: ChapterReaderViewPresenterImpl

    // ── Adapters ────────────────────────────────────────────
    private var adapter: ChapterListModel? = null
    private var chapterAdapter: AdapterUtils? = null
    private var chapterAdapter2: ReaderMode? = null

    private var backgroundViewModel: ChapterNavigator? = null
    private var currentPosition = 0

    // ── Dialogs ─────────────────────────────────────────────
    private var alertDialog: AlertDialog? = null

    // ── State ───────────────────────────────────────────────
    private var readerSettings: ReaderSettings? = null
    private var dialog: Dialog? = null
    private var isDragging = false
    private var textToSpeech: TextToSpeech? = null
    private var isTtsPlaying = false
    private var isLoading2 = false
    private var cachedScale: Float? = null
    private var jobCount = 0

    // Reader mode type
    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter

    /**
     * True once the last visible row reaches the first loading placeholder. For example, with the
     * placeholder at 20 and the last visible row at 20, it is true. A null or empty list gives
     * false. The layout manager must be a LinearLayoutManager or the cast throws.
     */
    private fun isLastChapterVisible(view: RecyclerView): Boolean {
        if (presenter.isBrabeRioWithMessages()) {
            val items = chapterAdapter?.items
            if (!items.isNullOrEmpty()) {
                val layoutManager = view.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.z2()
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
            val lastVisible = layoutManager.z2()
            val loadingPos = adapter?.items?.indexOfFirst {
                it is ReaderItemLoading
            } ?: -1
            return loadingPos != -1 && lastVisible >= loadingPos
        }
        return false
    }

    private val isPresenterFlagSet: Boolean
        get() {
            // This is re-evaluated from the page type on every read, never cached.
            return ChapterLockChecker.isLocked(presenter.getPageType())
        }

    private fun logScrollPosition(s: String) {
        val view = binding?.recyclerView ?: return
        val manager = view.layoutManager ?: return
        
        val selectedId = getSelectedId() ?: return
        val itemView = manager.Z(selectedId) ?: return
        
        val currentY = itemView.y
        val itemHeight = itemView.height
        val actualY = abs(currentY)
        // The fraction of the selected item scrolled past its top. For example, y = -300 and
        // height 1200 give 0.25. A height of 0 gives Infinity or NaN.
        val percent = actualY / itemHeight
        
        logTestScroll("$s y:$currentY parentHeight:$itemHeight actualY:$actualY percent:$percent")
    }

    private fun logTestScroll(message: String) {
        AnalyticsLogger.log(
            "testScrollPosition",
            "fragment:${System.currentTimeMillis()} $message"
        )
    }

    private fun scrollToSavedPosition() {
        val savedPosition = getSavedPosition()
        // Any value below 0 means no saved position.
        if (savedPosition > -1) adapter?.p(savedPosition)
    }

    private fun applyFontChangeStart() {
        onFontSizeChanged()
        chapterAdapter2?.currentPage?.contentView?.onFontChangeStart()
        // Start and end restore the saved position after the content view is notified.
        // Intermediate updates do not scroll.
        scrollToSavedPosition()
    }

    private fun applyFontChangeEnd() {
        onFontSizeChanged()
        chapterAdapter2?.currentPage?.contentView?.onFontChangeEnd()
        scrollToSavedPosition()
    }

    private fun applyFontChangeUpdate() {
        onFontSizeChanged()
        chapterAdapter2?.currentPage?.contentView?.onFontChangeUpdate()
    }

    private fun onFontSizeChanged() {
        logTestScroll("fontSizeChanged jobCount:$jobCount percent:$cachedScale")
        // When no fraction is available the change is not counted and no listener is added.
        val scale = getHiddenFraction()
        if (scale != null) {
            jobCount++
            if (jobCount == 1) {
                cachedScale = scale
                // Only the first pending change remembers the scroll fraction and waits for the relayout
                chapterAdapter2?.currentPage?.contentView?.addOnLayoutChangeListener(layoutChangeListener)
            }
        }
    }

    /**
     * A successful check also writes the PNG through saveToUri. A missing dialog or view, a failed
     * capture or a null Uri gives false.
     */
    private fun hasCapturableScreenshot(): Boolean {
        val maybeRecyclerView = alertDialog?.findViewById<CustomScrollbarRecyclerView>(2131363548)
        val bitmap = maybeRecyclerView?.let { captureBitmap(it) } ?: return false
        return bitmap.saveToUri(mimeType = "image/png", quality = 90) != null
    }
    
    private fun shareScreenshot() {
        // Each missing step ends the share silently.
        val maybeRecyclerView = alertDialog?.findViewById<CustomScrollbarRecyclerView>(2131363548) ?: return
        val bitmap = captureBitmap(maybeRecyclerView) ?: return
        val shareUri: Uri = bitmap.saveToUri(mimeType = "image/png", quality = 90) ?: return
        AppStartupHelper.shareImage(this, shareUri)
    }

    private fun scrollToAnnotation(positionStart: Int) {
        // The target is set before the scroll and the item is refreshed after it.
        val annotationIndex = adapter?.allItems?.indexOfFirst { it is AnnotationItem } ?: -1
        if (annotationIndex > -1) {
            val item = adapter?.allItems?.getOrNull(annotationIndex) as? AnnotationItem
            item?.setTargetPosition(positionStart)
            scrollToRow(annotationIndex, 0, 0L)
            item?.refresh()
        }
        // This runs whether or not an annotation item was found.
        binding?.recyclerView?.m1(positionStart)
    }

    private fun scrollToPercent(percent: Float) {
        val view = binding?.recyclerView ?: return
        val manager = view.layoutManager ?: return
        val selectedId = getSelectedId() ?: return
        val itemView = manager.Z(selectedId) ?: return
        // This inverts logScrollPosition. Height 1200 at 0.25 gives an offset of 300.
        scrollToItem(
            selectedId,
            (itemView.height * percent).roundToInt(),
            0L
        )
    }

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
                        val rv = v as RecyclerView
                        val view = rv.findChildViewUnder(touchX, touchY)
                        if (view != null) {
                            val adapterPosition = (v as? RecyclerView)?.g0(view)
                            // Falls back to position 0 when no adapter position comes back for the
                            // child view.
                            presenter.onItemLongPressed(adapterPosition ?: 0, true)
                        }
                    }, 1500L)
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move of at most 1 px on either axis counts as a click, not a drag. It
                    // returns early, so the long-press timer and the footer stay as they are.
                    if (moveDistX != null && moveDistY != null && (moveDistX <= 1f || moveDistY <= 1f)) {
                        return@setOnTouchListener v.performClick()
                    }
                    // A real move cancels the pending long press, and every other callback posted
                    // on this handler.
                    handler.removeCallbacksAndMessages(null)
                    if (shouldShowFooter(this)) {
                        // Footer resizing is posted so it runs after the current touch dispatch.
                        // It wraps content when the footer is shown and uses a fixed dimension
                        // when the overlay is visible.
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
                    // While the TTS flag is set, a lift only clears the flag and never opens the
                    // table of contents.
                    if (isTtsPlaying) {
                        isTtsPlaying = false
                    } else if (moveDistX != null && moveDistY != null && moveDistX <= 1f && moveDistY <= 1f) {
                        val items = chapterAdapter?.items
                        if (items != null && items.isEmpty()) {
                            showTocDialog()
                        }
                    }
                }
            }
            // Every event except the early small-move return passes through here, so the listener
            // always reports the result of performClick.
            v.performClick()
        }
    }

    private fun setStatusBarColorFor(checkCustom: Boolean) {
        val window: Window? = activity?.window
        @Suppress("DEPRECATION")
        window?.statusBarColor = ResourceUtils.getColor(2131099704)
    }

    private fun onDateClick(view: View?) {
        closeReader()
    }

    private fun disableTouch(recyclerView: RecyclerView) {
        recyclerView.setOnTouchListener { _, _ -> false }
    }

    private fun showReaderViews() {
        backgroundViewModel?.menuVisible?.set(true)
        binding?.headerBar?.visibility = View.VISIBLE
        binding?.bottomBar?.visibility = View.VISIBLE
        
        val mode = readerMode
        // Preview mode replaces the menu with the preview bar.
        if (mode is ReaderModeType.PreviewChapter) {
            binding?.menuBinding?.root?.visibility = View.GONE
            binding?.previewBar?.visibility = View.VISIBLE
        }
        // With auto-hide on, the views are hidden again straight after being shown.
        if (backgroundViewModel?.autoHideMenu?.get() == true) {
            hideReaderViews()
        }
    }

}
