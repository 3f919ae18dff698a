package com.dorvoza.readawrite.ui.reader.chapter

import adapters.ChapterScreenCallback
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.comment.author.ArticleLikeItem
import chapterlist.ChapterItemAdapter
import chapterlist.ChapterListModel
import chapterlist.ChapterViewModel
import chapterlist.SpeedChoice
import chatmessage.ChatNovelMessageListener
import braberio.BrabeRioImage
import braberio.BrabeRioMessage
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioDialogFragment
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioStateType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareHelper
import app.event.AppStartupHelper
import app.event.ButtonConfig
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.DialogUtils
import common.openDonate
import common.resToFormattedString
import common.resToString
import app.databinding.ChapterReaderBinding
import app.dradelio.DonateListener
import events.ToggleMenuBarEvent
import extensions.BundleHelper
import extensions.postAction
import java.util.ArrayList
import kotlin.math.abs
import listitems.CommentStateViewModel
import listitems.ListItem
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import presentation.ChapterReaderViewPresenterImpl
import app.items2.ChapterItem
import app.items2.CountableItem
import app.synonex.ChapterNavigator
import app.synonex.ReaderMode
import sort.SortChoiceCallback

class NewChapterReaderViewFragment : Fragment(), ChapterView, ChapterScreenCallback,
    CommentCallback, Refreshable, ChatNovelMessageListener,
    SortChoiceCallback, PaymentCallback, DonateListener {
    // navigator
    private var navigator: ChapterNavigator? = null

    private var binding: ChapterReaderBinding? = null

    private lateinit var presenter: ChapterReaderViewPresenterImpl

    private var adapter4: ChapterListModel? = null

    private var adapter: ChapterItemAdapter? = null

    private var adapter2: ReaderMode? = null

    private var viewModel4: ChapterViewModel? = null

    private var dialog: Dialog? = null

    private var savedPosition: Int = 0

    private var savedOffset: Int = 0

    private val commentController = NewCommentView()

    private val shareController = ShareHelper()

    private var readerModeType: ReaderModeType = ReaderModeType.ReaderChapter

    private val viewModel3 = CommentStateViewModel(false, null)

    private var isFirstLoadFragment = true

    private var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * A null intent or a missing extra gives the defaults: null guids, every flag false and
         * ReaderModeType.ReaderChapter.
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

    override fun showWebLink(url: String, balanceAmount: String) {
        // Nothing is shown when no fragment manager is available.
        BundleHelper.getFragmentManagerOrNull(this)?.let {
            DradeLioDialogFragment.newInstance(
                type = DradeLioStateType.NotEnoughCoin(url, balanceAmount)
            ).Dg(
                it,
                "NotEnoughCoinDialog",
            )
        }
    }

    override fun onPageSelected() {
        adapter2?.onPageSelected()
    }

    /**
     * Returns -1 when adapter2 or its bookmark is absent.
     */
    override fun getBookmarkCount(): Int = adapter2?.getBookmark()?.getCount() ?: -1

    override fun setNightModeToggle(isNight: Boolean) {
        adapter2?.let {
            it.getNightModeToggle()?.setChecked(isNight)
        }
    }

    fun buildShareText(shareData: ShareAction.Builder.ShareData): String? {
        return shareController.getShareText(shareData)
    }

    override fun showDonateItem(donateItem: DonateItem) {
        // The item is deselected even when the fragment has no activity. The donate-in-progress
        // flag is set only right before opening.
        donateItem.setSelected(false)
        activity ?: return
        presenter.setDonateInProgress(true)
        requireActivity().openDonate(donateItem)
    }

    /**
     * Gives the index of the first ChapterItem in adapter4, or null when there is none or adapter4
     * is absent.
     */
    override fun getSelectedId(): Int? {
        return adapter4?.getItems()?.indexOfFirst {
            it is ChapterItem
        }?.takeIf {
            it >= 0
        }
    }

    /**
     * True only when the layout manager is a LinearLayoutManager whose q2() returns 0. It is false
     * with no binding or with another layout manager.
     */
    override val isPurchased: Boolean
        get() = binding?.recyclerView?.layoutManager?.let {
            it as? LinearLayoutManager
        }?.takeIf {
            it.q2() == 0
        } != null

    override fun updateChapterList(
        messageList: List<BrabeRioMessage>,
        messageAutoSelectedList: List<ListItem>,
    ) {
        // The view model comes from the activity's ViewModelProvider, so it is shared across that
        // activity. When the fragment is detached it stays null and both updates are skipped.
        viewModel4 = activity?.let { ViewModelProvider(it)[ChapterViewModel::class.java] }
        viewModel4?.setMessages(messageList)
        viewModel4?.setAutoSelectedMessages(messageAutoSelectedList)
    }

    /**
     * Gives the fraction of the selected item's view that lies above the top of the list. For
     * example, y = -30 with height 120 gives 0.25. It returns null when y >= 0 or when the
     * binding, layout manager, item or view is missing.
     */
    fun getEstimatedScrollOffset(): Float? {
        val returnView = binding ?: return null
        val layoutManager = returnView.recyclerView?.layoutManager ?: return null
        val position = getSelectedId() ?: return null
        val view = layoutManager.Z(position) ?: return null
        if (view.y < 0f) {
            return abs(view.y) / view.height
        }
        return null
    }

    @sa.h_2
    fun toggleMenuBar(event: ToggleMenuBarEvent) {
        onToggleMenuBar()
    }

    override fun showConfirmDialog(message: String) {
        // Dismissed and Cancelled both reach the presenter the same way, and any other result is
        // ignored. With isCancelable false, these results are the only way out.
        val listener = object : DialogResultListener {
            override fun onDialogResult(dialogName: String, action: DialogResult) {
                when {
                    action == DialogResult.Dismissed -> {
                        presenter.onDialogDismissed()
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
            info = buildDialogInfo(message),
            dialogResultListener = listener
        )
    }

    override fun getAdItems(): List<ListItem> {
        return adapter2?.getAdItems() ?: ArrayList()
    }

    override fun onCommentUpdated(isCanceled: Boolean, obriZa: String, message: String?) {
        commentController.onCommentUpdated(isCanceled, obriZa, message)
    }

    fun getSeeAllCommentDialog(): SeeAllCommentDialog? {
        return commentController.getSeeAllCommentDialog()
    }

    override fun showWriteCommentDialog(
        commentDialogType: CommentDialogType,
        imageOrStickerType: WriteCommentBoxViewModel.ImageOrStickerType?,
    ) {
        commentController.showWriteCommentDialog(
            commentDialogType = commentDialogType,
            imageOrStickerType = imageOrStickerType
        )
    }

    /**
     * True only when there are ad items, the first item of getAllItems() is one of them, and the
     * last ad item is not a BrabeRioMessage or is a BrabeRioImage. An empty ad list or an empty
     * item list gives false.
     */
    override val isDownloaded: Boolean
        get() = adapter2?.getAllItems()
            ?.firstOrNull()
            ?.takeIf { getAdItems().isNotEmpty() }
            ?.let { firstItem ->
                adapter2?.getAllItems()?.takeIf { list -> list.isNotEmpty() } != null &&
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

    override fun showMessage(action: String) {
        DialogUtils.showDialog(this,
            isCancelable = false,
            info = ButtonConfig(
                R.string.all_mark_login_message.resToString(),
                R.string.chat_novel_payback_notice_general_1_format.resToFormattedString(action),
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
        // The call does nothing when the fragment has no context.
        ZoomActivity.start(context ?: return, initialData)
    }

    override fun hasCommentPermission(): Boolean = AppStartupHelper.isCommentEnabled()

    override fun hideCommentPanel() {
    }

    override fun updateItems(items: List<ListItem>, isEnableAutoScroll: Boolean) {
        // A null navigator or null flag counts as not true, so the background is refreshed unless
        // one of the two balance flags is true.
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

        // The jump happens only on a first load with auto-scroll off. It goes to the last like or
        // image item, or to items.lastIndex when there is none.
        if (isFirstLoadFragment) {
            if (!isEnableAutoScroll) {
                binding?.recyclerView?.m1(if (selectedItemPosition != -1) selectedItemPosition else items.lastIndex)
            }
        }
        // The first-load flag is cleared only once a like or image item exists. Until then every
        // update counts as a first load again.
        if (selectedItemPosition != -1) {
            isFirstLoadFragment = false
            // The reading position is saved only in ReaderChapter mode, deferred through
            // postAction on the RecyclerView.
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
        adapter2?.reload()
    }

    override fun scrollToPosition(
        position: Int,
        isUnitIndex: Boolean,
    ) {
        logScrollPosition("go:$position")

        // When the presenter flag is set, the jump uses explicit zero arguments and skips any
        // lite-mode mapping.
        if (isPresenterFlagSet()) {
            goToPosition(position, 0, 0L, isUnitIndex)
        } else {
            val model = adapter2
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
        commentController.onReportComment(reportPageType)
    }

    fun startShare(activity: Activity) {
        shareController.share(activity)
    }
}
