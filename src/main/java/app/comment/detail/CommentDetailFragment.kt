/*
 * Hosts the comment detail screen: newInstance packs the initial data into the arguments, and
 * onCreate reads them back together with any UI state saved earlier. onCreateView builds the
 * presenter from that data, connects the list adapter and the pull-to-refresh control, binds the
 * newCommentView helper, and only then attaches the presenter, which starts loading. After that,
 * the presenter drives the screen through the CommentView callbacks. Most of these are passed
 * straight to newCommentView, while loaded lists reach the RecyclerView adapter through
 * submitCommentList. onSaveInstanceState stores the presenter's UI state, so a recreated fragment
 * resumes from it.
 */
package app.comment.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import adapter.AdapterUtils
import app.article.CommentViewModel
import app.databinding.FragmentCommentDetailBinding
import app.event.SortOption
import app.list.ListItem
import app.report.ArticleItemListener
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailInitialData
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailUIState
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import app.popup.PopupMenu.PopupMenuItem
import app.comment.detail.CommentDetailState

class CommentDetailFragment : Fragment(), CommentView, CommentCallback {
    companion object {
        @JvmStatic
        fun newInstance(data: CommentDetailInitialData): CommentDetailFragment {
            return CommentDetailFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate, or the fragment starts without
                    // initial data.
                    putParcelable("argInitialData", data)
                }
            }
        }
    }

    /**
     * Stays null when the fragment has no initial data; then the adapter is built with a null
     * presenter, attachView never runs and nothing loads.
     */
    private var presenter: CommentDetailContract? = null
    private var adapter: AdapterUtils? = null
    private var binding: FragmentCommentDetailBinding? = null
    private var initialData: CommentDetailInitialData? = null
    /**
     * Filled only when restoring from a saved state; otherwise the presenter gets a fresh default
     * state.
     */
    private var uiState: CommentDetailUIState? = null
    /**
     * Created along with the fragment but bound to the context, presenter and fragment in
     * onCreateView through bindPresenter, so the forwarding overrides below use that binding.
     */
    private val newCommentView = NewCommentView()
    override fun showPickCommentSheet(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {
        newCommentView.showPickCommentSheet(commemtPageType, obriZa, pickCommentItems, pickComment)
    }

    override fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) {
        newCommentView.showCommentMenu(view, viewModel, userId)
    }

    override fun openArticle(obriZa: String) {
        newCommentView.openArticle(obriZa)
    }

    override fun scrollToPosition(position: Int) {
        binding?.recyclerView?.scrollToPosition(position)
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        newCommentView.onStickerSelected(selectedSticker)
    }

    override fun onCommentItemClick(item: CommentViewModel) {
    }

    override fun openUrl(url: String) {
        newCommentView.openUrl(url)
    }

    /**
     * A null list is turned into an empty one, which clears the adapter; calls made before
     * onCreateView has built the adapter are dropped.
     */
    override fun submitCommentList(items: List<ListItem>?) {
        adapter?.let {
            it.submitItems(items ?: emptyList())
        }
    }

    override fun showAlertDialog(title: String, description: String, button: String) {
        newCommentView.showAlertDialog(title, description, button)
    }

    override fun openZoomView(initialData: ZoomActivityInitialData) {
        newCommentView.openZoomView(initialData)
    }

    override fun showMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {
        newCommentView.showMenu(anchor, menuList)
    }

    override fun resetWriteBox() {
        newCommentView.resetWriteBox()
    }

    override fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        newCommentView.showReportParagraph(reportPageType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Reads the same key that newInstance wrote.
            initialData = arguments?.getParcelable("argInitialData")
        }
        savedInstanceState?.let {
            // Restores the state written under this key in onSaveInstanceState.
            uiState = it.getParcelable("savedUIState")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, 2131558693, container, false)
        if (initialData != null) {
            // A restored state wins over a default one, so flags such as hasScrolledToComment
            // carry over when the view is recreated.
            presenter = CommentDetailPresenter(this, initialData!!, uiState ?: CommentDetailUIState())
        }
        adapter = AdapterUtils(presenter)
        binding?.setPresenter(presenter)
        // Pull-to-refresh goes through refreshComments, the same path the presenter can trigger.
        binding?.swipeRefreshLayout?.setOnRefreshListener { refreshComments() }
        binding?.recyclerView?.run {
            // The qualified this is needed because inside run, plain this is the RecyclerView
            // whose own adapter property is being set.
            this.adapter = this@CommentDetailFragment.adapter
        }

        // The helper is bound before attachView because attachView starts fetching and loading,
        // and the resulting view callbacks are passed on to newCommentView.
        bindPresenter(context, presenter, this)
        presenter?.attachView(this)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the presenter release its resources while the fragment itself may survive without a
        // view.
        presenter?.onDestroyView()
    }

    override fun refreshComments() {
        // The spinner is hidden at once, not when the new data arrives.
        binding?.swipeRefreshLayout?.isRefreshing = false
        presenter?.refresh()
    }

    override fun bindViewModel(viewModel: CommentDetailState) {
        binding?.setViewModel(viewModel)
    }

    override fun showToast(message: String) {
        newCommentView.showToast(message)
    }

    override fun openCommentCount(commentCount: Int) {
        newCommentView.openCommentCount(commentCount)
    }

    override fun hideLoading() {
        newCommentView.hideLoading()
    }

    override fun logLikeComment() {
        newCommentView.logLikeComment()
    }

    override fun showMessage(message: String) {
        newCommentView.showMessage(message)
    }

    override fun showInfoMessage(message: String) {
        newCommentView.showInfoMessage(message)
    }

    override fun openChapter(obriZa: String, chapterGuid: String, isTrial: Boolean, isComment: Boolean) {
        newCommentView.openChapter(obriZa, chapterGuid, isTrial, isComment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If no presenter exists, null is stored, and onCreate then falls back to a default state
        // on restore.
        outState.putParcelable("savedUIState", presenter?.getUiState())
        super.onSaveInstanceState(outState)
    }


    fun bindPresenter(
        context: Context?,
        listener: ArticleItemListener?,
        fragment: Fragment
    ) {
        newCommentView.bindView(context, listener, fragment)
    }

    override fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {
        newCommentView.openArticleOrFinish(skipArticle, obriZa, chapterGuid)
    }

    override fun showWriteCommentDialog(
        commentDialogType: CommentDialogType,
        type: WriteCommentBoxViewModel.ImageOrStickerType?
    ) {
        newCommentView.showWriteCommentDialog(
            commentDialogType,
            type
        )
    }

    override fun showReportComment(reportPageType: ReportPageType.Comment) {
        newCommentView.showReportComment(reportPageType)
    }
}
