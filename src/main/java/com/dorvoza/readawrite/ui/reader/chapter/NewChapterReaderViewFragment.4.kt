package com.dorvoza.readawrite.ui.reader.chapter

import app.access.ServiceLocator
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.items2.CountableItem
import chapterlist.ChapterListModel
import chapterpresenter.ChapterReaderViewPresenterImpl
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import com.dorvoza.readawrite.utils.ArticleDetailShareActivityHelper
import app.article.CommentViewModel
import app.databinding.ChapterReaderBinding
import app.event.AlertDialogData
import app.event.AppContextHolder
import app.event.BannerType2
import app.event.DialogAction
import dialogs.DialogCallback
import app.event.ResourceUtils
import app.event.ToastUtils
import dialogs.showAlertDialog
import donatedialog.requestSpecialDonate
import donateitems.AuthorDonateInfo
import donateitems.SpecialDonateItem
import app.dradelio.DonateListener
import listitems.CommentStateViewModel
import app.synonex.ChapterNavigator
import readeradapter.ChapterReaderAdapter
import readerhelper.ReaderHelper
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import readerview.ReaderContentView
import reading.ReadingCallback
import screen.ChapterScreenCallback
import sorting.SortChoiceCallback

class NewChapterReaderViewFragment : Fragment(), ChapterView, ChapterScreenCallback, CommentCallback, Refreshable, ReadingCallback, SortChoiceCallback, PaymentCallback, DonateListener {

    private var binding: ChapterReaderBinding? = null
    private lateinit var presenter: ChapterReaderViewPresenterImpl
    private val commentController = NewCommentView()
    private val shareHelper = ArticleDetailShareActivityHelper()
    private val userManager = ServiceLocator.getUserManager()
    private val viewModel2 = CommentStateViewModel(false, null)
    private var chapterListModel: ChapterListModel? = null
    private var adapter: ChapterReaderAdapter? = null
    private var obriZa: String? = null

    private var backgroundViewModel: ChapterNavigator? = null
    private var commentScrollHelper: ReaderContentView? = null
    private var readerHelper: ReaderHelper? = null
    private var currentDialog: Dialog? = null
    private var isInitialized: Boolean = false
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var isLoading: Boolean = false
    /**
     * The previous player is released before a new one is created, so one MediaPlayer is held at a
     * time. A sound type without a resource keeps the current player.
     */
    override fun showSoundMenu(soundType: SoundMenuListPopup) {
        val soundResId = soundType.soundResId
        if (soundResId != null) {
            mediaPlayer?.release()
            val context = context ?: return
            mediaPlayer = MediaPlayer.create(context, soundResId.toInt())
        }
    }

    private var isFromArticleDetail : Boolean = false
    private var mediaPlayer: MediaPlayer? = null

    override fun openCommentDialog(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentViewModel>, pickComment: CommentViewModel) {
        commentController.openCommentDialog(
            commemtPageType,
            obriZa,
            pickCommentItems,
            pickComment
        )
    }

    override fun hideMenu() {
        setEnabledState(true)
        adapter?.hideMenu()
    }

    /**
     * Runs in lifecycleScope so it ends with the fragment. A missing user, activity or article
     * guid, or a publisher id that is not an Int, drops the request without any message.
     */
    override fun showSpecialDonateDialog(item: SpecialDonateItem) {
        lifecycleScope.k {
            val user = ServiceLocator.getUserManager().getUser() ?: return@k
            activity ?: return@k
            val chapter = presenter.getArticleChapter()
            val obriZa = chapter?.obriZa ?: return@k
            val data = DonateInitData(
                obriZa,
                chapter.articleName ?: "",
                chapter.chapterGuid,
                chapter.chapterTitle,
                chapter.userIdPublisher.toIntOrNull() ?: return@k
            )
            val result = requestSpecialDonate(data, item.donateItem, user, childFragmentManager)
            if (result.isFailure) {
                // the second value of the error holds the reason
                val message = result.error!!.second as String
                val isCancel = "cancel" in message || "forceDismiss" in message // the user closed the dialog, nothing to show
                if (!isCancel)
                    ToastUtils.showToast(message)
            } else {
                // Only a successful result reaches the presenter.
                presenter.sendDonate(result.data!!)
            }
        }
    }

    override fun openUrl(url: String) {
        val context = context ?: return
        WebViewActivity.open(context, url, true)
    }

    /**
     * The error text and visibility are set on viewModel2 as well as on the view. Input is
     * disabled whether the error is shown or hidden.
     */
    override fun showError(visible: Boolean, message: String?) {
        viewModel2.message.set(message)
        viewModel2.isVisible.set(visible)
        binding?.errorView?.visibility = if (visible) View.VISIBLE else View.GONE
        setEnabledState(false)
    }

    override fun onCommentViewClick(view: View, viewModel: CommentViewModel, userId: String) {
        commentController.onCommentViewClick(view, viewModel, userId)
    }

    override fun showDialog(articleName: String, callback: DialogCallback) {
        showAlertDialog(
            alertDialogData = AlertDialogData(
                ResourceUtils.getString(R.string.already_buy_chapter_title),
                ResourceUtils.getFormattedString(R.string.already_buy_chapter_message, articleName),
                ResourceUtils.getString(R.string.btn_ok_en),
                ResourceUtils.getString(R.string.btn_cancel_en),
                BannerType2.NORMAL_IMPORTANT
            ),
            listener = callback
        )
    }

    /**
     * Author info is always passed to the adapter, but rows are rebuilt and redrawn only when
     * refresh is true.
     */
    override fun updateAuthorInfo(item: AuthorDonateInfo, refresh: Boolean) {
        adapter?.updateAuthorInfo(item)
        if (refresh) {
            adapter?.refreshItems()
            adapter?.notifyItemsChanged()
        }
    }

    /**
     * Opened from the detail screen, going back returns there. Otherwise the detail screen is
     * started with the presenter's guid, then this fragment's guid, then an empty string.
     */
    override fun refreshChapter() {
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
        commentController.onArticleSelected(obriZa)
    }

    override fun onUpdateBookmarkIcon(showIcon: Boolean, animate: Boolean) {
        backgroundViewModel?.setBookmarkAnimated(animate)
    }

    override fun isBookmarked() = activity?.let { ResourceUtils.isTablet(it) } ?: false

    override fun setLoadingVisible(visible: Boolean) {
        // Premium content shows only while loading and for a premium user. A missing user counts
        // as not premium.
        backgroundViewModel?.setPremiumVisible(visible && userManager.getUser()?.isPremium() == true)
        updateStatusBarColor(visible)
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        commentController.onStickerSelected(selectedSticker)
    }


    
    override fun hideProgressDialog() {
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
                        // Confirming restarts the chapter, resets the spacer to the horizontal
                        // margin height and shows loading. The application context stands in when
                        // the fragment is detached.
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
                        // Cancelling leaves the reader as it is.
                        DialogAction.Cancel -> {

                        }
                        else -> {
                        }
                    }
                }
            })
    }


    /**
     * When the see-all dialog is attached under its tag, it scrolls itself. Otherwise the inline
     * list is searched.
     */
    override fun scrollToComment(item: CommentViewModel) {
        if (childFragmentManager.findFragmentByTag("seeAllCommentDialog") != null)
            getSeeAllCommentDialog()?.scrollToComment(item)
        else {
            val listAdapter = adapter ?: return
            // Only the first comment with the same username and pageLabel is matched. A null item
            // list or no match leaves the scroll unchanged.
            val modifiedIndex = listAdapter.items?.indexOfFirst {
                it.run { this is CommentViewModel && username == item.username && pageLabel == item.pageLabel }
            }.takeIf { it != -1 } ?: return
            // The negative offset keeps the comment below the action bar. When the theme has no
            // actionBarSize, 50dp is used instead, which is 150px at density 3.
            val actionBarHeight = TypedValue().run {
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

    override fun showTocDialog() {
        // Reader views are shown only when menuVisible is explicitly false. A null model or flag
        // hides them.
        if (backgroundViewModel?.menuVisible?.get() == false)
            showReaderViews()
        else hideReaderViews()
    }

    override fun hideKeyboard() {
        backgroundViewModel = null
    }

    private var cachedScale: Float? = null

    override fun onLinkClicked(url: String) {
        commentController.onLinkClicked(url)
    }

    /**
     * A sound that is already playing restarts from the beginning. Player exceptions are swallowed
     * so the sound never interrupts reading.
     */
    override fun showLoginPrompt2() {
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
     * Returns the paragraph index of the reading position. The value is -1 when there is no layout
     * manager, adapter or first paragraph, and -10 when no position is visible, so callers can
     * tell the two cases apart.
     */
    override fun getCurrentChapterIndex(): Int {
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return -1
        val lastVisible = layoutManager.v2().takeIf { it != RecyclerView.NO_POSITION } ?: return -10
        val listAdapter = adapter ?: return -1
        val firstVisible = listAdapter.getFirstParagraphPosition().takeIf { it != RecyclerView.NO_POSITION } ?: return -1
        val lastThreadIndex = listAdapter.getEndOfChapterPosition()

        // Once the end-of-chapter row is on screen, that row decides the position. Otherwise a
        // non-countable row falls back to an offset from the first paragraph. For example, first
        // paragraph at 2 and end at 40 gives 38.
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
            // If w2 has no position, z2 is tried before giving up with -10.
            val lastPart = layoutManager.w2().takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.z2().takeIf { it != RecyclerView.NO_POSITION } ?: return -10

            logScrollPosition("last visible index: $lastPart")
            val item = listAdapter.items.getOrNull(lastPart)
            return if (item is CountableItem) {
                logScrollPosition("3.set paragraph ${item.paragraphIndex}")
                item.paragraphIndex
            } else {
                // Rows before the first paragraph are not counted. For example, lastVisible 12 and
                // firstVisible 3 gives 9.
                val index = lastVisible - firstVisible
                logScrollPosition("4.set paragraph $index")
                index
            }
        }
    }

    override fun showEmptyView() {
        binding
            ?.recyclerView
            ?.u1(0)
    }
    override fun dismissDialogs2() {
        binding
            ?.recyclerView
            ?.layoutManager
            ?.let { lm ->
                val (view0, view1) = lm.Z(0) to lm.Z(1)
                // Only logs the positions of the first two children and the comment helper.
                // Nothing is changed.
                logTestScroll("Y view0:${view0?.y} view1:${view1?.y} reader:${commentScrollHelper?.y}")
            }
    }
}
