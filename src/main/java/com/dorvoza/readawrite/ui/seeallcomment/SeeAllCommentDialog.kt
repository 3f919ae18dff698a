/*
 * Shows every comment of an article or chapter in a full-height sheet. newInstance puts an
 * InitialData and a shared-presenter flag into the arguments. bindView wraps commentPresenter (the
 * shared listener, or a new ArticleItemPresenter) in a SeeAllCommentPresenter. It then observes
 * that presenter's viewState and dismissEvent, and renderViewState switches between the progress,
 * list and retry views. List updates from ArticleItemPresenter come back through
 * CommentListCallback, and every CommentCallback action is handed to the NewCommentView delegate.
 * seeAllPresenter must be set before the adapter is first touched, and a sheet restored from saved
 * state dismisses itself.
 */
package com.dorvoza.readawrite.ui.seeallcomment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.article.CommentViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import databinding.DialogSeeAllCommentBinding
import app.event.SortOption
import event.getScreenHeight
import ext.gone
import ext.invisible
import extensions.onLoadMore
import ext.show
import ext.visible
import app.list.ListItem
import com.dorvoza.readawrite.utils.Logger
import app.popup.PopupMenu.PopupMenuItem
import adapter.AdapterUtils
import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import app.report.CommentNotifyListener
import app.ui.sheet.BaseSheetFragment

class SeeAllCommentDialog : BaseSheetFragment<DialogSeeAllCommentBinding>(), CommentCallback {
    companion object {
        /**
         * Only a Boolean flag for the listener goes into the arguments. The listener itself sits
         * in a plain field, which a restored instance does not need because bindView dismisses it.
         */
        fun newInstance(
            initialData: InitialData,
            sharedPresenter: ArticleItemListener?
        ) = SeeAllCommentDialog().apply {
            this.sharedPresenter = sharedPresenter
            arguments = Bundle().also {
                it.putParcelable("argInitialData", initialData)
                it.putBoolean("argSharedPresenter", sharedPresenter != null)
            }
        }
    }

    /**
     * Carries the page settings through the fragment arguments. The field order here, in
     * writeToParcel and in CREATOR must stay the same.
     */
    class InitialData(
        private val obriZa: String,
        private val chapterGuid: String?,
        private val title: String?,
        private val allowComment: Boolean,
        private val allowSticker: Boolean,
        private val allowImage: Boolean,
        private val allowReply: Boolean,
        private val commentCount: Int
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InitialData> = object : Parcelable.Creator<InitialData> {
                override fun createFromParcel(parcel: Parcel): InitialData {
                    // The read order must match writeToParcel. obriZa is never written as
                    // null, so the !! holds.
                    return InitialData(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<InitialData?> = arrayOfNulls(size)
            }
        }

        fun isAllowComment() = allowComment

        fun isAllowSticker() = allowSticker

        fun isAllowImage() = allowImage

        fun isAllowReply() = allowReply

        override fun describeContents() = 0

        /**
         * A chapterGuid that is non-null and not blank gives a ChapterPage; null, "" or "  " gives
         * an ArticlePage. A null title becomes "", and allowReply and commentCount are not passed
         * into either page type.
         */
        fun toCommentPageType() = chapterGuid?.takeIf { !it.isBlank() }?.let {
            CommentPageType.ChapterPage(
                obriZa = obriZa,
                chapterGuid = it,
                title = title.orEmpty(),
                allowComment = allowComment,
                allowSticker = allowSticker,
                allowImage = allowImage
            )
        } ?: CommentPageType.ArticlePage(
            obriZa = obriZa,
            title = title.orEmpty(),
            allowComment = allowComment,
            allowSticker = allowSticker,
            allowImage = allowImage
        )

        /**
         * Each Boolean is written as 1 or 0 and read back with != 0, so the four flags take four
         * ints, followed by commentCount.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(obriZa)
            dest.writeString(chapterGuid)
            dest.writeString(title)
            dest.writeInt(if (allowComment) 1 else 0)
            dest.writeInt(if (allowSticker) 1 else 0)
            dest.writeInt(if (allowImage) 1 else 0)
            dest.writeInt(if (allowReply) 1 else 0)
            dest.writeInt(commentCount)
        }
    }

    /**
     * Holds the dialog and turns presenter notifications into dialog calls: a scroll request
     * becomes onCommentSelected, and errors are dropped.
     */
    private class CommentListCallback(private val dialog: SeeAllCommentDialog) : CommentNotifyListener {
        override fun onScrollToComment(item: CommentViewModel, shouldScrollToTop: Boolean) {
            dialog.onCommentSelected(item)
        }

        override fun onError(errorCode: Int, failureDescription: String) {
            // do nothing
        }

        override fun onCommentListUpdated(commentViewList: List<ListItem>, isFullList: Boolean, selectedComment: CommentViewModel?, commentCount: Int) {
            // Only list updates are forwarded. They are ignored while seeAllPresenter is null.
            dialog.seeAllPresenter?.updateComments(commentViewList)
        }
    }

    // Override property
    override val dimAmount: Float
        get() = 0.3f
    override val isFullHeight: Boolean
        get() = true
    override fun getLayoutResId(): Int =
        R.layout.fragment_see_all_comment_dialog

    override val fullscreenThemeRes: Int = getExpandedThemeRes()

    // private properties
    private var binding: DialogSeeAllCommentBinding? = null

    /**
     * Stays null until bindView builds it, and stays null for a restored sheet. Every ?. call on
     * it then does nothing.
     */
    private var seeAllPresenter: SeeAllCommentPresenter? = null

    /**
     * Receives every CommentCallback action; it is attached in bindView through bindCommentView.
     */
    private val commentDelegate = NewCommentView()

    /**
     * The !! requires that the sheet was created through newInstance, which always stores this
     * key.
     */
    private val initialData: InitialData by lazy {
        requireArguments().getParcelable<InitialData>("argInitialData")!!
    }

    /**
     * The lazy block reads seeAllPresenter on first access. It must first be touched after bindView
     * assigns seeAllPresenter, or the adapter keeps a null presenter.
     */
    private val adapter: AdapterUtils by lazy { AdapterUtils(seeAllPresenter) }

    /**
     * True only when newInstance got a non-null listener; missing arguments also give false.
     */
    private val isSharedPresenter: Boolean by lazy { arguments?.getBoolean("argSharedPresenter") ?: false }

    private var sharedPresenter: ArticleItemListener? = null

    /**
     * First read when bindView builds seeAllPresenter. Without a shared listener it builds an
     * ArticleItemPresenter with pages of 20. That presenter reports to this dialog as callback and
     * to a CommentListCallback, and it is initialized before use.
     */
    private val commentPresenter: ArticleItemListener by lazy {
        sharedPresenter ?: initialData.let {
            ArticleItemPresenter(
                pageType = it.toCommentPageType(),
                pageSize = 20,
                allowComment = it.isAllowComment(),
                allowSticker = it.isAllowSticker(),
                allowImage = it.isAllowImage(),
                allowReply = it.isAllowReply(),
                showOpenContent = false,
                callback = this,
                commentNotifyListener = CommentListCallback(this)
            ).also { p -> p.initialize() }
        }
    }

    override fun bindCommentView(context: Context?, sharedPresenter: ArticleItemListener?, fragment: Fragment?) {
        commentDelegate.attach(context, sharedPresenter, fragment)
    }

    private fun logMessage(message: String) = Logger.log("SeeAllCommentDialog: $message")

    /**
     * Does nothing once binding is gone. Refresh and ScrollToComment are posted to the
     * RecyclerView, so they run on a later pass of the main thread. Content hides both the list
     * and the progress, shows the retry wrapper, and binds its view model at once.
     */
    private fun renderViewState(viewState: SeeAllCommentViewState) {
        val b = binding ?: return
        when (viewState) {
            SeeAllCommentViewState.Loading -> {
                b.recyclerView.invisible()
                b.progress.show()
                b.retryWrapper.gone()
            }
            is SeeAllCommentViewState.Refresh -> {
                b.recyclerView.post { showItems(viewState, b) }
                b.retryWrapper.gone()
            }
            is SeeAllCommentViewState.Content -> {
                b.recyclerView.invisible()
                b.progress.gone()
                b.retryWrapper.show()
                b.commentList.setViewModel(viewState.viewModel)
                b.commentList.executePendingBindings()
            }
            is SeeAllCommentViewState.ScrollToComment -> {
                b.recyclerView.post { scrollToComment(b, viewState) }
            }
        }
    }

    /**
     * Used for the ScrollToComment state; it matches on both username and commentId.
     */
    private fun scrollToComment(b: DialogSeeAllCommentBinding, viewState: SeeAllCommentViewState.ScrollToComment) {
        // Matches on username and commentId, so it finds the selected comment. indexOfFirst
        // gives -1 when nothing matches, and that value is passed on unchanged.
        val indexOfFirstTarget = adapter.currentItems().indexOfFirst { listItem ->
            listItem is CommentViewModel && listItem.username == viewState.item.username && listItem.commentId == viewState.item.commentId
        }

        b.recyclerView.scrollToPosition(indexOfFirstTarget)
    }

    /** Brings the row of a comment shown on the article detail page into view, matched by its id. */
    fun scrollToComment(item: app.comment.CommentItem) {
        val b = binding ?: return
        val index = adapter.currentItems().indexOfFirst { listItem ->
            listItem is CommentViewModel && listItem.commentId.toString() == item.commentGuid
        }
        if (index >= 0) b.recyclerView.post { b.recyclerView.scrollToPosition(index) }
    }

    /**
     * The comment is stored as pending before the search. If the row is found (for example at
     * index 5), the pending value is cleared and the list jumps there. Otherwise it stays set in
     * seeAllPresenter.
     */
    override fun onCommentSelected(item: CommentViewModel) {
        seeAllPresenter?.setPendingComment(item)
        val index = adapter.currentItems().indexOfFirst { listItem ->
            listItem is CommentViewModel && listItem.username == item.username && listItem.commentId == item.commentId
        }
        // The comment is already in the list, so scroll to it right away
        if (index != -1) {
            seeAllPresenter?.setPendingComment(null)
            binding?.recyclerView?.scrollToPosition(index)
        }
    }

    /**
     * From here through showPopupMenu, each CommentCallback action is passed unchanged to
     * commentDelegate.
     */
    override fun onOpenChapter(obriZa: String, chapterGuid: String, isForward: Boolean, skipAds: Boolean) {
        commentDelegate.onOpenChapter(obriZa, chapterGuid, isForward, skipAds)
    }

    override fun onScrollPosition(pos: Int) {
        commentDelegate.onScrollPosition(pos)
    }

    override fun onWriteStart() {
        commentDelegate.onWriteStart()
    }

    override fun openWriteBox(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        commentDelegate.openWriteBox(commentDialogType, type)
    }

    override fun onReportComment(reportPageType: ReportPageType.Comment) {
        commentDelegate.onReportComment(reportPageType)
    }

    override fun onReportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        commentDelegate.onReportParagraph(reportPageType)
    }

    override fun onWriteComment(obriZa: String) {
        commentDelegate.onWriteComment(obriZa)
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        commentDelegate.onStickerSelected(selectedSticker)
    }

    override fun onCommentUserClick(view: View, viewModel: CommentViewModel, userId: String) {
        commentDelegate.onCommentUserClick(view, viewModel, userId)
    }

    /** A row's More: the comment's menu (reply, report, delete and the rest) opens under it. */
    override fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) {
        commentDelegate.showCommentMenu(view, viewModel, userId)
    }

    override fun onPickComment(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentViewModel>, pickComment: CommentViewModel) {
        commentDelegate.onPickComment(commemtPageType, obriZa, pickCommentItems, pickComment)
    }

    override fun openUrl(url: String) {
        commentDelegate.openUrl(url)
    }

    override fun showMessage(message: String) {
        commentDelegate.showMessage(message)
    }

    override fun showError(message: String) {
        commentDelegate.showError(message)
    }

    override fun showDialog(title: String, description: String, button: String) {
        commentDelegate.showDialog(title, description, button)
    }

    override fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {
        commentDelegate.openArticleOrFinish(skipArticle, obriZa, chapterGuid)
    }

    override fun openZoom(initialData: ZoomActivityInitialData) {
        commentDelegate.openZoom(initialData)
    }

    override fun showToast(message: String) {
        commentDelegate.showToast(message)
    }

    override fun onLoginRequired() {
        commentDelegate.onLoginRequired()
    }

    override fun onDataUpdated() {
        commentDelegate.onDataUpdated()
    }

    override fun showPopupMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {
        commentDelegate.showPopupMenu(anchor, menuList)
    }

    /**
     * Items go into the adapter before the list is made visible and the progress hidden.
     */
    private fun showItems(viewState: SeeAllCommentViewState.Refresh, binding: DialogSeeAllCommentBinding) {
        adapter.updateItems(viewState.items)
        binding.recyclerView.visible()
        binding.progress.gone()
    }

    /**
     * The order matters. The binding is stored first so renderViewState can use it, and a restored
     * sheet dismisses before any presenter exists. The presenter is then built and attached to the
     * delegate, observers are registered, and views are wired. loadComments runs last, so the
     * first state finds its observers and views ready.
     */
    override fun bindView(binding: DialogSeeAllCommentBinding, savedInstanceState: Bundle?) {
        this.binding = binding

        if (savedInstanceState != null) {
            dismiss()
            return
        }

        seeAllPresenter = SeeAllCommentPresenter(commentPresenter, lifecycleScope, isSharedPresenter)
        // seeAllPresenter is passed on as the shared presenter, so the delegate and this dialog act on
        // the same SeeAllCommentPresenter.
        bindCommentView(context, seeAllPresenter, this)

        seeAllPresenter?.apply {
            // Both observers use the fragment as lifecycle owner, so they stop with the fragment.
            dismissEvent().observe(this@SeeAllCommentDialog, Observer { this@SeeAllCommentDialog.dismiss() })
            viewState().observe(this@SeeAllCommentDialog, Observer { renderViewState(it) })
        }

        binding?.apply {
            // Set presenter
            setPresenter(seeAllPresenter)

            headerView.apply {
                // Top margin is 4.85% of the screen height
                val params = headerView.layoutParams as? ConstraintLayout.LayoutParams
                params?.let {
                    // For example, a screen height of 2000 gives 2000 × 0.0485 = 97.0, so
                    // topMargin becomes 97.
                    val topPadding = context.getScreenHeight() * 0.0485
                    it.topMargin = topPadding.toInt()
                }
                headerView.layoutParams = params
            }

            // Set RecyclerView
            recyclerView.apply {
                // This is the adapter's first use, after seeAllPresenter is set. With no item
                // animator, list updates are applied without change animations.
                adapter = this@SeeAllCommentDialog.adapter
                itemAnimator = null
            }
            // Each load-more trigger from the list logs and asks seeAllPresenter for more
            // comments.
            recyclerView.onLoadMore(2) {
                logMessage("scrollToLastPosition")
                seeAllPresenter?.loadMore()
            }

            closeButton.setOnClickListener { seeAllPresenter?.close() }

            backButton.setOnClickListener { seeAllPresenter?.close() }

            refreshButton.setOnClickListener { seeAllPresenter?.close() }
        }

        seeAllPresenter?.loadComments()
    }

    /**
     * The presenter is told before the base class tears down the view.
     */
    override fun onDestroyView() {
        seeAllPresenter?.onDestroyView()
        super.onDestroyView()
    }

    /**
     * Every dismissal, whether from a button, the presenter's dismissEvent or the system, reaches
     * onDialogDismissed and clears the delegate's reference to this sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed()
    }

    /**
     * Does nothing before bindView or in a restored sheet, since seeAllPresenter is null then.
     */
    fun refreshList() {
        seeAllPresenter?.refresh()
    }

    override fun onDialogDismissed() {
        commentDelegate.clearSeeAllDialog()
    }
}
