package com.dorvoza.readawrite.ui.reader.chapter

import access.AccessManager
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.ChapterContentResponse
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.reader.detail.view.toc.TOCDialogInitialData
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareData
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareType
import com.dorvoza.readawrite.utils.ShareHelper
import content.isDirectContent
import content.needsPostLoadUpdate
import app.databinding.ChapterReaderBinding
import dialog.ParagraphDialogListener
import app.dradelio.DonateListener
import app.donate.GroupItem
import items.ChapterHelper
import items.ReaderItemAdapter
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pages.CommentStateViewModel
import app.synonex.ReaderMode
import paragraph.CommentInParagraphView
import paragraphcomment.CommentInParagraphHelper
import presenter.ChapterReaderViewPresenterImpl
import app.article.CommentViewModel
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import screen.ChapterScreenCallback
import sort.SortChoiceCallback
import state.ReaderUiState
import toc.ChapterLoadCallback
import toc.TocDialogFragment
import ui.BundleHelper
import app.event.AnalyticsLogger
import util.CommentSettings
import app.event.DateFormatter
import app.event.DialogUtils
import app.event.ParagraphDialogData
import util.UIUtils

/**
 * Reader fragment that shows the chapter content: sharing, dialogs, scrolling,
 * chapter range and comment handling.
 */
class NewChapterReaderViewFragment : Fragment(),
    ChapterView,
    ChapterScreenCallback,
    CommentCallback,
    Refreshable, ChapterLoadCallback, SortChoiceCallback, PaymentCallback, DonateListener {

    /**
     * Every use goes through ?., so calls made without a binding do nothing.
     */
    private var binding: ChapterReaderBinding? = null

    private val commentController = NewCommentView()

    private lateinit var presenter: ChapterReaderViewPresenterImpl

    private var adapter: ReaderItemAdapter? = null
    private var chapterAdapter: ReaderMode? = null
    private var chapterHelper: ChapterHelper? = null

    private var backgroundViewModel: CommentStateViewModel? = null
    private var commentInParagraphView: CommentInParagraphView? = null

    private var selectedIndex: Int = 0
    private var fontScale: Float = 0f
    private var currentPage: Int = 0

    private val shareHelper = ShareHelper()

    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter

    private val chapterState = ReaderUiState(false, null)

    private var isFirstLoad: Boolean = true

    private var isContentLoading: Boolean = false
    private var cachedScale: Float? = null
    private var jobCount = 0
    /**
     * Gives the first visible adapter position. It is 0 when there is no binding or the layout
     * manager is not linear.
     */
    override fun getFontSize(): Int = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

    override fun showChapterNumber(pos: Int, failureDescription: String) {
        // Swipe stays disabled while the error is shown. enableSwipe turns it back on.
        chapterAdapter?.showError(failureDescription)
        setEnabledState(false)
    }

    fun refreshList2() {
        adapter?.notifyDataSetChanged()
    }

    override fun updateContent(content: ChapterContentResponse.Data?) {
        val pageType = presenter.getPageType()
        val isCommentEnabled = CommentInParagraphHelper.isEnabled(CommentSettings.getCommentInParagraphSettingType())
        if (pageType.isDirectContent()) {
            // When comment-in-paragraph is enabled in regular chapter mode, the value is built
            // from the article guid. Otherwise the plain guid is passed.
            val guid = if (isCommentEnabled && readerMode is ReaderModeType.ReaderChapter) {
                val content = presenter.buildCommentContent(presenter.getObriZaOrEmpty())
                content
            } else {
                presenter.getObriZaOrEmpty()
            }

            chapterAdapter?.setContent(commentInParagraphView, guid)

        } else {
            // Non-direct content loads off the main thread. The post-load step runs in the same
            // coroutine, so onChapterEnd and onCoinDonate only run after loadContent returns, in
            // that order.
            lifecycleScope.launch(Dispatchers.Default) {
                val isLoading = AtomicBoolean(false)
                chapterAdapter?.loadContent(
                    presenter.getParagraphIndex(),
                    content,
                    presenter.getCommentMap(),
                    { isLoading.set(true) },
                    { }
                )
                if (pageType.needsPostLoadUpdate()) {
                    onChapterEnd()
                    presenter.onCoinDonate()
                }
            }
        }
    }

    override fun setProgressVisible(enabled: Boolean) {
        // Comments are refreshed and logged only when the chapter is not a chat novel with
        // messages.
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
        // getString needs an attached context, so sharing is skipped once the fragment is
        // detached.
        if (isAdded) {
            val shareInitialData = ShareAction.Builder()
                .setTitle(getString(R.string.share_to_action_menu_title))
                .setUrl(shareData.url)
                .setText(buildShareText(shareData))
            // Without a child fragment manager the builder is dropped and nothing is shown.
            val manager = BundleHelper.getChildFragmentManager(this@NewChapterReaderViewFragment)
                ?: return
            attachShareAction(shareInitialData, manager)
        }
    }

    override fun refresh() {
        // No-op
    }

    override fun reloadContent() {
        presenter.reloadChapter()
    }

    override fun hideTopBar() {
        // Removing before adding keeps the listener registered once, so repeated calls never make
        // it fire twice per scroll. Nothing happens without a comment-in-paragraph view.
        val scrollListener = commentInParagraphView?.scrollListenerToCancelTimerCommentInParagraph ?: return
        binding?.recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            it.addOnScrollListener(scrollListener)
        }
    }

    override fun showCommentDialog(title: String, description: String, button: String) {
        commentController.showCommentDialog(title, description, button)
    }

    override fun isNightMode(): Boolean = UIUtils.isNightMode(context)
    private var dialog: Dialog? = null
    private var scrollOffset = 0

    /**
     * This is null when no view is laid out at that position.
     */
    override fun getChapterPrice(scale: Int): Int? = (binding?.recyclerView?.layoutManager)?.findViewByPosition(scale)?.y?.toInt()

    override fun setUpdateDate(releaseDateTime: Date) {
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
        setEnabledState(false)
    }

    private var mediaPlayer: MediaPlayer? = null

    override fun showPageScroll(
        data: ParagraphDialogData,
        scale: Int,
        type: Int,
        listener: ParagraphDialogListener
    ) {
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
        // The cast throws if type is null or not a ShareType.
        shareWithType(type as ShareType)
    }

    override fun enableSwipe() {
        // Swipe is enabled before prepareLoad runs.
        setEnabledState(true)
        prepareLoad()
    }

    override fun setVisibleCount(scale: Int) {
        getSelectedId()?.let {
            scrollToPosition(it, UIUtils.getDimension(scale, context).toInt(), 100L, false)
        }

    }

    override fun setKeepScreenOn(enabled: Boolean) {
        // Returning here avoids reading presenter and adapter state without a context.
        if (context == null) return
        // The view model is created on the first call only. Later calls only change the dimmed
        // state, so title, cover and mode flags keep their first values.
        val itemModel = backgroundViewModel
        if (itemModel == null) {
            backgroundViewModel = CommentStateViewModel(
                false,
                enabled,
                presenter.getChapterData().title ?: "",
                presenter.getChapter().value?.getCoverImageUrlSmall(
                    AccessManager.get().isShowAllCoverEnabled()
                ) ?: "",
                presenter.isBrabeRioWithMessages(),
                chapterAdapter?.getMode() == ReaderMode.Chapter,
                readerMode is ReaderModeType.PreviewChapter,
                true
            )
        } else {
            itemModel.setScreenDimmed(enabled)
        }
    }

    // Scrolls by a fifth of the screen height on D-pad up/down; other keys are not handled.
    fun onKeyScroll(scale: Int): Boolean {
        val layoutManager = (binding?.recyclerView?.layoutManager) as? LinearLayoutManager
        // One step is 20% of the screen height, truncated to whole pixels.
        val pixels = (UIUtils.getScreenHeight(context) * 0.20).toInt()

        when (scale) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // scrollOffset accumulates across key presses, and item 0 is placed that many
                // pixels above the top. With a 2000 px screen, two DOWN presses give 800, so item
                // 0 sits at -800.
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

    override fun openZoomView(initialData: ZoomActivityInitialData) {
        commentController.openZoomView(initialData)
    }

    override fun openTocDialog(data: TOCDialogInitialData) {
        TocDialogFragment.newInstance(data).also {
            // The return exits openTocDialog, so the new dialog is never shown when no manager is
            // available.
            val manager = BundleHelper.getChildFragmentManager(this) ?: return
            it.show(manager, "")
        }
    }
}
