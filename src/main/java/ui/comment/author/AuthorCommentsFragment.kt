/*
 * Shows a publisher's comment list: it builds an Article from the activity-shared
 * PublisherPageViewModel, hands it to a CommentListController, and binds that controller to the
 * layout and a RecyclerView adapter. The controller calls back through AuthorCommentsView to push
 * list items, progress flags and scroll requests, while nearly every dialog, navigation and
 * message request is forwarded to one NewCommentView delegate. Loading starts on the first resume
 * after each view creation, and the presenter is detached through controller.pause() when the view
 * is destroyed. The binding is nulled at that point, so every view access goes through safe calls.
 */
package ui.comment.author

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.ClickableItem
import app.article.CommentViewModel
import app.article.ItemClickAction
import app.databinding.AuthorCommentsBinding
import app.event.SortOption
import app.list.ListItem
import app.list.ProgressState
import app.popup.PopupMenu as PopupMenuHelper
import app.report.ArticleItemListener
import adapter.AdapterUtils
import common.ResourceHelper
import app.view.setOnScrollEnd
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import publisherinfo.viewmodel.PublisherPageViewModel

class AuthorCommentsFragment :
    Fragment(),
    AuthorCommentsView,
    CommentCallback {

    /**
     * Created anew in each onCreateView and null before that, so every call on it is a safe call.
     */
    private var controller: CommentListController? = null
    /**
     * Scoped to the host activity, so it supplies the publisher data this fragment needs and
     * newInstance takes no arguments.
     */
    private val viewModel: PublisherPageViewModel by activityViewModels()
    private var adapter: AdapterUtils? = null
    private var binding: AuthorCommentsBinding? = null
    /**
     * Holds the publisher id, which is passed as a string to the Article built in onCreateView.
     */
    private var articleId: Int = 0
    private var obriZa: String? = null
    private var allowStickerInComment: Boolean = true
    private var allowAnonymousComment: Boolean = true
    private val commentDelegate: NewCommentView = NewCommentView()
    private val progressState: ProgressState = ProgressState()
    /**
     * Set to true in every onCreateView, so a recreated view loads once more on its next resume.
     */
    private var firstResume: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.author_comments, container, false)

        articleId = viewModel.publisherId
        obriZa = viewModel.publisherIntroGuid
        // A null flag falls back to true, so stickers and anonymous comments stay allowed when the
        // view model has no value.
        allowStickerInComment = viewModel.isPublisherSubscribed ?: true
        allowAnonymousComment = viewModel.isPublisherVerified ?: true
        // Wraps the publisher as an Article tagged "AUTHOR_INFO" so the shared comment presenter
        // can work with it.
        val author = Article(obriZa, articleId.toString()).apply {
            setAllowStickerInComment(allowStickerInComment)
            setAllowAnonymousComment(allowAnonymousComment)
            setArticleSpecies("AUTHOR_INFO")
        }
        controller = CommentListController(
            view = this,
            article = author
        )
        // The controller's constructor uses the article only to build the presenter's page type;
        // this call hands it to the presenter itself.
        controller?.bindArticle(author)
        firstResume = true
        // The controller serves as the delegate's ArticleItemListener because it forwards that
        // interface to its presenter.
        initCommentView(context, controller, this)
        binding?.controller = controller
        binding?.progressState = progressState
        binding?.recyclerView?.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        adapter = AdapterUtils(controller)
        binding?.recyclerView?.adapter = adapter
        // With clipToPadding off, items draw into the bottom padding while scrolling, and the last
        // item can still scroll clear of it.
        binding?.recyclerView?.clipToPadding = false
        binding?.recyclerView?.setPadding(
            0, 0, 0,
            resources.getDimension(R.dimen.spacing_medium).toInt()
        )
        // Reaching the end of the list asks the controller for more comments.
        binding?.recyclerView?.setOnScrollEnd {
            controller?.loadComments()
        }
        // A non-clickable container does not consume touches, so they pass through to the views
        // beneath it.
        binding?.progressLayout?.progressContainer?.isClickable = false
        binding?.root?.background = ResourceHelper.getDrawable(R.drawable.bg_white)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaches the presenter while the binding still exists; once the binding is nulled, later
        // callbacks that touch views do nothing.
        controller?.pause()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Loading starts only on the first resume after the view is created. Later resumes keep the current list instead of
        // reloading it.
        if (firstResume) {
            // Stops any load still in progress before starting a fresh one, the same order the
            // controller's reload uses.
            controller?.stopLoading()
            controller?.resume()
            firstResume = false
        }
    }

    fun initCommentView(
        context: Context?,
        listener: ArticleItemListener?,
        fragment: Fragment?
    ) {
        commentDelegate.bindView(context, listener, fragment)
    }

    override fun stickerSelected(selectedSticker: Sticker) {
        commentDelegate.onStickerSelected(selectedSticker)
    }

    override fun openCommentPage(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {
        commentDelegate.showPickCommentSheet(
            commemtPageType,
            obriZa,
            pickCommentItems,
            pickComment
        )
    }

    override fun scrollToItem(item: CommentViewModel) {
        // Matches on username and pageLabel rather than object identity; a null adapter or no
        // match yields -1 and nothing scrolls.
        val index =
            adapter?.items?.indexOfFirst { it is CommentViewModel && it.username == item.username && it.pageLabel == item.pageLabel }
                ?: -1
        if (index == -1) return
        // Relies on the default offset and delay that AuthorCommentsView declares for this method.
        scrollToCommentDelayed(index)
    }

    override fun openChapter(
        obriZa: String,
        chapterGuid: String,
        isTrial: Boolean,
        isComment: Boolean
    ) {
        commentDelegate.openChapter(obriZa, chapterGuid, isTrial, isComment)
    }

    override fun openUrl(url: String) {
        commentDelegate.openUrl(url)
    }

    override fun openWriteDialog(
        commentDialogType: CommentDialogType,
        type: WriteCommentBoxViewModel.ImageOrStickerType?
    ) {
        commentDelegate.showWriteCommentDialog(commentDialogType, type)
    }

    override fun openZoomImage(initialData: ZoomActivityInitialData) {
        commentDelegate.openZoomView(initialData)
    }

    override fun setLoading(loading: Boolean) {
        progressState.setLoading(loading)
    }

    override fun setRefreshing(refreshing: Boolean) {
        progressState.setRefreshing(refreshing)
    }

    override fun showPopupMenu(anchor: View, menuList: List<PopupMenuHelper.PopupMenuItem<SortOption>>) {
        commentDelegate.showMenu(anchor, menuList)
    }

    override fun showCommentMenu(
        view: View,
        viewModel: CommentViewModel,
        userId: String
    ) {
        commentDelegate.showCommentMenu(view, viewModel, userId)
    }

    override fun refreshArticle(obriZa: String) {
        commentDelegate.openArticle((obriZa))
    }

    override fun dismissDialogs() {
        commentDelegate.dismissSeeAllDialog()
    }

    override fun clearComments() {
        commentDelegate.updateCommentPage()
    }

    override fun showReportComment(reportPageType: ReportPageType.Comment) {
        commentDelegate.showReportComment(reportPageType)
    }

    override fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        commentDelegate.showReportParagraph(reportPageType)
    }

    override fun setComments(commentsList: List<ListItem>) {
        // Every ClickableItem is given the retry action and other items pass through unchanged, so
        // a list of three comments and a footer keeps its order and size.
        val lastClickAction = ItemClickAction.RetryClickAction
        val list = commentsList.map {
            if (it is ClickableItem) it.withClickAction(lastClickAction) else it
        }
        adapter?.setItems(list, true)
    }

    override fun hideProgress() {
        // Clears both flags because a load finishing may end either an initial load or a
        // pull-to-refresh.
        progressState.setLoading(false)
        progressState.setRefreshing(false)
    }

    override fun showCommentCount(count: Int) {
        commentDelegate.openCommentCount(count)
    }

    override fun showToast(message: String) {
        commentDelegate.showInfoMessage(message)
    }

    override fun showMessage(message: String) {
        commentDelegate.showToast(message)
    }

    override fun showError(message: String) {
        commentDelegate.showMessage(message)
    }

    override fun showDialog(title: String, description: String, button: String) {
        commentDelegate.showAlertDialog(title, description, button)
    }

    override fun scrollToCommentDelayed(index: Int, offset: Int, delay: Long) {
        activity?.let { mActivity ->
            (mActivity as? PublisherPageActivity)?.hideProgressDialog()
            if ((mActivity as? BaseActivity)!!.isActivityValid()) {
                // The scroll runs delay milliseconds later on the main thread and reads the
                // binding only then, so it does nothing if the view was destroyed in the meantime.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.recyclerView?.layoutManager?.let {
                        if (it is LinearLayoutManager) {
                            // The offset is negated: an offset of 40 gives -40, which places the
                            // item's top edge 40 pixels above the top of the list.
                            it.scrollToPositionWithOffset(index, offset * -1)
                        }
                    }
                }, delay)
            }
        }
    }

    override fun onReplySent(
        isSuccess: Boolean,
        obriZa: String,
        newCommentGuid: String?
    ) {
        commentDelegate.openArticleOrFinish(isSuccess, obriZa, newCommentGuid)
    }

    companion object {
        /**
         * Takes no arguments because everything the fragment needs is read from the
         * activity-scoped view model.
         */
        fun newInstance(): AuthorCommentsFragment {
            return AuthorCommentsFragment()
        }
    }
}
