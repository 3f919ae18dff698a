/*
 * Shows one paragraph's comments in a bottom sheet. onBind wires a ParagraphCommentViewModel, a
 * ParagraphCommentPresenter and an AdapterUtils list together. The view model's itemsLive fills
 * the adapter, and its eventLive becomes dismissals, write boxes, toasts, close requests and count
 * updates for an outside CommentCountListener. Almost every CommentCallback method forwards to a
 * NewCommentView delegate bound to the presenter and this fragment. Only scrollToComment works on
 * the adapter's items here.
 */
package comment.ui

import adapter.AdapterUtils
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.CommentViewModel
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.EmojiCount
import app.databinding.CommentDialogBinding
import app.event.SortOption
import extensions.onLoadMore
import extensions.putList
import app.popup.PopupMenu.PopupMenuItem
import app.report.ArticleItemListener
import app.ui.sheet.BaseSheetFragment
import comment.ui.ParagraphCommentPresenter
import comment.ui.ParagraphCommentViewModel

class ParagraphCommentDialog : BaseSheetFragment<CommentDialogBinding>(), CommentCallback {

    companion object {
        /**
         * Packs the arguments into a Bundle under "par_" keys. A null currentEmoji is stored as
         * -1, since putInt takes no null, and the emoji count list goes through the putList
         * extension.
         */
        fun newInstance(
            obriZa: String,
            chapterGuid: String?,
            paragraphId: Int,
            paragraphContent: String,
            publisherGuid: String,
            commentCount: Int,
            currentEmoji: Int?,
            emojiCountList: List<EmojiCount>?,
            isShowSticker: Boolean,
            isAllowAnonymousComment: Boolean,
            isAllowComment: Boolean,
            isLiteMode: Boolean,
        ): ParagraphCommentDialog {
            return ParagraphCommentDialog().apply {
                arguments = Bundle().apply {
                    putString("par_ObriZa", obriZa)
                    putString("par_ChapterGuid", chapterGuid)
                    putInt("par_id", paragraphId)
                    putString("par_content", paragraphContent)
                    putString("par_PublisherGuid", publisherGuid)
                    putInt("par_comment_count", commentCount)
                    putInt("par_current_emoji", currentEmoji ?: -1)
                    putList("par_emoji_count_list", emojiCountList)
                    putBoolean("par_is_show_sticker", isShowSticker)
                    putBoolean("par_is_allow_anonymous_comment", isAllowAnonymousComment)
                    putBoolean("par_is_allow_comment", isAllowComment)
                    putBoolean("par_is_lite_mode", isLiteMode)
                }
            }
        }
    }

    /**
     * Serves nearly all CommentCallback calls below, once initDelegate has bound it in onBind.
     */
    private val delegate: NewCommentView = NewCommentView()
    /**
     * The view binding given to onBind, kept for scrollToComment and null until then.
     */
    private var binding: CommentDialogBinding? = null
    private val viewModel by viewModels<ParagraphCommentViewModel>()
    /**
     * Created in onBind and shared with the adapter and the delegate, so every use goes through a
     * safe call.
     */
    private var presenter: ParagraphCommentPresenter? = null

    private var adapter: AdapterUtils? = null


    /**
     * Optional receiver of count updates; while it is null, UpdateCommentCountEvent is dropped.
     */
    private var countListener: CommentCountListener? = null

    override fun getLayoutResId(): Int = 2131558694
    override val dimAmount: Float = 0.7f

    /**
     * Order matters: the presenter must exist before the adapter and delegate take it, and the
     * observers are attached before presenter.load starts producing items and events.
     */
    override fun onBind(binding: CommentDialogBinding?, bundle: Bundle?) {
        // Setting the layout's viewModel and lifecycle owner lets data-bound views follow the view
        // model's LiveData.
        this.binding = binding
        this.binding?.viewModel = viewModel
        this.binding?.setLifecycleOwner(viewLifecycleOwner)

        // Initialize presenter with dependencies
        val commentPresenter = ParagraphCommentPresenter(
            viewModel,
            this
        )
        presenter = commentPresenter

        // Create and setup adapter
        adapter = AdapterUtils(commentPresenter, viewLifecycleOwner)
        // Binds the delegate with the presenter as its ArticleItemListener and this fragment as
        // host, before load can trigger forwarded callbacks.
        initDelegate(context, presenter,this)

        // Uses the nullable binding parameter: without it, the list gets no adapter, no layout
        // manager and no load-more hook.
        binding?.recyclerView?.let { recycler ->
            recycler.adapter = adapter
            val layoutMgr = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
            recycler.layoutManager = layoutMgr
            recycler.onLoadMore {
                // Reaching the end of the list asks the presenter to load more.
                presenter?.loadMore()
            }
        }

        // Observe ViewModel
        observeViewModel()

        // Start presenter
        presenter?.load()

    }

    /**
     * May be called at any time; each count event goes to whichever listener is set when it is
     * observed.
     */
    fun setCommentCountListener(listener: CommentCountListener?) {
        countListener = listener
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        // Observe items from ViewModel and update adapter
        viewModel.itemsLive.observe(viewLifecycleOwner) { newItems ->
            adapter?.setItems(newItems)
        }

        // Observe UI events from ViewModel
        viewModel.eventLive.observe(viewLifecycleOwner) { event ->
            when (event) {
                // DismissEvent closes the sheet itself, while CloseEvent only goes to the
                // delegate's onCloseRequested.
                CommentDialogEvent.DismissEvent -> dismiss()
                is CommentDialogEvent.ShowDialogEvent -> {
                    // Passes only the dialog type; the image-or-sticker parameter takes its
                    // default from CommentCallback.
                    showWriteCommentBox(event.commentDialogType)
                }

                is CommentDialogEvent.UpdateCommentCountEvent -> {
                    countListener?.onCommentCountUpdated(event.commentCount, event.updateCommentCountHtml)
                }

                CommentDialogEvent.CloseEvent -> onCloseRequested()

                is CommentDialogEvent.ShowMessageEvent -> showToast(event.message)
            }
        }

    }

    fun initDelegate(context: Context?, listener: ArticleItemListener?, fragment: Fragment?) {
        delegate.bindView(context, listener, fragment)
    }

    /**
     * From here on, each CommentCallback override except scrollToComment passes its arguments
     * unchanged to the delegate. onDestroyView is a fragment hook, not a callback.
     */
    override fun showError(message: String) {
        delegate.showError(message)
    }

    override fun showWarning(message: String) {
        delegate.showWarning(message)
    }

    override fun openChapterComments(
        obriZa: String,
        chapterGuid: String,
        isAllowComment: Boolean,
        isLiteMode: Boolean
    ) {
        delegate.openChapterComments(obriZa, chapterGuid, isAllowComment, isLiteMode)
    }

    override fun showCommentCount(commentCount: Int) {
        delegate.showCommentCount(commentCount)
    }

    /**
     * Scrolls to the first CommentViewModel row whose username and commentGuid both match. For
     * rows [header, A, B] with B matching, it scrolls to position 2. It returns silently if the
     * adapter, its items, a match or the recycler view is missing.
     */
    override fun scrollToComment(item: CommentViewModel) {
        val adapter = adapter ?: return
        val items = adapter.items ?: return
        val index = items.indexOfFirst {
            it is CommentViewModel && it.username == item.username && it.commentGuid == item.commentGuid
        }
        if (index == -1) return

        val mRecycleView = binding?.recyclerView ?: return
        mRecycleView.scrollToPosition(index)
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        delegate.onStickerSelected(selectedSticker)
    }

    override fun clearComments() {
        delegate.clearComments()
    }

    override fun refreshComments() {
        delegate.refreshComments()
    }

    override fun showMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {
        delegate.showMenu(anchor, menuList)
    }

    override fun reportComment(reportPageType: ReportPageType.Comment) {
        delegate.reportComment(reportPageType)
    }

    override fun reportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        delegate.reportParagraph(reportPageType)
    }

    override fun updateCommentPermissions(
        enabledComment: Boolean,
        obriZa: String,
        publisherGuid: String?
    ) {
        delegate.updateCommentPermissions(enabledComment, obriZa, publisherGuid)
    }

    override fun showPickedComments(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {
        delegate.showPickedComments(commemtPageType, obriZa, pickCommentItems, pickComment)
    }

    override fun showCommentOptions(view: View, viewModel: CommentViewModel, userId: String) {
        delegate.showCommentOptions(view, viewModel, userId)
    }

    /** A row's More: the comment's menu opens under it. */
    override fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) {
        delegate.showCommentMenu(view, viewModel, userId)
    }

    override fun openUrl(url: String) {
        delegate.openUrl(url)
    }

    /**
     * Also reached from ShowDialogEvent with only a dialog type.
     */
    override fun showWriteCommentBox(
        commentDialogType: CommentDialogType,
        type: WriteCommentBoxViewModel.ImageOrStickerType?
    ) {
        delegate.showWriteCommentBox(commentDialogType, type)
    }

    override fun showAlertDialog(
        title: String,
        description: String,
        button: String
    ) {
        delegate.showAlertDialog(title, description, button)
    }

    override fun openZoomImage(initialData: ZoomActivityInitialData) {
        delegate.openZoomImage(initialData)
    }

    override fun showToast(message: String) {
        delegate.showToast(message)
    }

    /**
     * Also reached from CloseEvent; it does not call dismiss here, leaving closing to the
     * delegate.
     */
    override fun onCloseRequested() {
        delegate.onCloseRequested()
    }

    /**
     * Tells the presenter first, while the view still exists, then lets the base class tear the
     * view down.
     */
    override fun onDestroyView() {
        presenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun openArticleDetail(obriZa: String) {
        delegate.openArticleDetail(obriZa)
    }

}
