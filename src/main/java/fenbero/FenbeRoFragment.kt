/*
 * Runs a comment list screen: it inflates the layout, builds a FenbeRoPresenterImpl, hands it to a
 * CommentAdapter and to the binding, and wires pull-to-refresh and load-more to it. The presenter
 * then drives the screen through the CommentView and CommentCallback overrides. Most of these
 * forward to one NewCommentView delegate, while list data goes to the adapter and scroll requests
 * go to the RecyclerView. Bottom sheets are found by tag in the child fragment manager inside
 * lifecycleScope.launchWhenStarted, so each tag has at most one sheet instance. The first load
 * runs at most once per created view, and that guard is reset when the view is destroyed.
 */
package fenbero

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.main.comment.CommentIconSet
import com.dorvoza.readawrite.ui.main.comment.FenbeRoPresenterImpl
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import app.article.CommentViewModel
import commentlist.CommentAdapter
import app.event.SortOption
import databinding.HomeCommentBinding
import extensions.addLoadMore
import app.extensions.inflate
import app.report.ArticleItemListener
import app.list.ListItem
import app.popup.PopupMenu.PopupMenuItem
import tabhost.TabHost

class FenbeRoFragment : Fragment(), CommentView, CommentCallback {

    /**
     * Set in onCreateView and never cleared, so it outlives the view; calls made after
     * onDestroyView still reach it.
     */
    private var presenter: FenbeRoPresenter? = null
    private var adapter: CommentAdapter? = null
    private var binding: HomeCommentBinding? = null
    private var recyclerView: RecyclerView? = null

    /**
     * A single delegate serves the fragment's whole life and is rebound in every onCreateView
     * through setupDelegate.
     */
    private val delegate = NewCommentView()

    /**
     * True once load() has run for the current view, and reset in onDestroyView so a recreated
     * view loads again.
     */
    private var presented = false
    private fun presentOnce() {
        // Loads only when the presenter exists and the fragment is resumed, so an early call is
        // simply skipped rather than queued.
        if (presenter != null && isResumed && !presented) {
            presenter!!.load()
            presented = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflate helper returns a nullable binding, so every later use goes through ?. and a
        // null binding gives a null root view.
        val binding: HomeCommentBinding? = inflate(R.layout.fragment_home_comment, container)
        this.binding = binding
        recyclerView = binding?.recyclerView
        val refreshLayout = binding?.refreshLayout

        val presenter = FenbeRoPresenterImpl(this)
        this.presenter = presenter
        // The presenter also serves as the adapter's callback, so row events go straight to it.
        val adapter = CommentAdapter(presenter).also { this.adapter = it }

        binding?.presenter = presenter
        recyclerView?.also{
            it.adapter = adapter
            // This reads the field rather than the local, so load-more always reaches the
            // presenter currently held.
            it.addLoadMore { this@FenbeRoFragment.presenter?.loadMore() }
        }

        // The presenter is passed as the ArticleItemListener, so events raised inside the
        // delegate's dialogs also reach it.
        setupDelegate(context, presenter, this)
        refreshLayout?.setOnRefreshListener {
            // The spinner is hidden at once and refresh() is not awaited, so any progress display
            // is left to the presenter.
            refreshLayout.isRefreshing = false
            this@FenbeRoFragment.presenter?.refresh()
        }

        // Attach comes last, so any view callback the presenter makes then already finds the
        // adapter, RecyclerView and delegate wired.
        presenter.attach(this)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroyView()
        // Only view-bound references are dropped here; presenter and adapter stay until the
        // fragment itself goes.
        binding = null
        recyclerView = null
        presented = false
    }

    override fun onPause() {
        super.onPause()
        presentOnce()
    }

    override fun onResume() {
        super.onResume()
        presentOnce()
        (parentFragment as? TabHost)?.apply {
            setTabTitle("")
        }

    }

    //comment
    override fun reportComment(reportPageType: ReportPageType.Comment) {
        delegate.showReportComment(reportPageType)
    }

    override fun openWriteComment(
        commentDialogType: CommentDialogType,
        type: WriteCommentBoxViewModel.ImageOrStickerType?
    ) {
        delegate.showWriteCommentDialog(commentDialogType, type)
    }

    override fun showSeeAllCommentDialog() {
        delegate.showSeeAllCommentDialog()
    }

    override fun reportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        delegate.showReportParagraph(reportPageType)
    }

    override fun openArticleAndFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {
        delegate.openArticleOrFinish(skipArticle, obriZa,chapterGuid)
    }

    override fun showRetryArticleSheet() {
        // launchWhenStarted holds the sheet lookup until the fragment is at least STARTED, keeping
        // fragment transactions away from a saved state. If no sheet is showing under this tag,
        // nothing happens.
        lifecycleScope.launchWhenStarted {
            val sheet = childFragmentManager.findFragmentByTag("articleBottomSheet") as? ListBottomSheetFragment
            sheet?.showRetry()
        }
    }

    override fun scrollToPosition(position: Int, isSmoothScroll: Boolean) {
         if (isSmoothScroll) recyclerView?.smoothScrollToPosition(position) else {
             recyclerView?.scrollToPosition(position)
         }
    }

    override fun scrollToTopIfVisible() {
        // Scrolls only while the fragment is flagged visible and its view exists, so a hidden tab
        // keeps its position.
        if (userVisibleHint && binding != null) {
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    override fun openArticleDetail(obriZa: String) {
        delegate.openArticle(obriZa)
    }

    override fun onStickerSelected(selectedSticker: Sticker) {
        delegate.onStickerSelected(selectedSticker)
    }

    override fun showArticleSheet(items: List<ListBottomSheetItemType>, allowDelete: Boolean) {
        lifecycleScope.launchWhenStarted {
            // An existing sheet under this tag is reused, and then items and allowDelete are
            // ignored. Content changes for an open sheet go through setArticleSheetItems.
            val sheet = childFragmentManager.findFragmentByTag("articleBottomSheet") as? ListBottomSheetFragment
                ?: ListBottomSheetFragment.create(
                    items = items,
                    isDark = true,
                    caller = presenter,
                    allowDelete = allowDelete
                )

            // The isAdded check keeps a reused sheet from being shown a second time.
            if (!sheet.isAdded) sheet.show(childFragmentManager, "articleBottomSheet")

        }
    }

    override fun setArticleSheetItems(items: List<ListBottomSheetItemType>) {
        lifecycleScope.launchWhenStarted {
            val sheet = childFragmentManager.findFragmentByTag("articleBottomSheet") as? ListBottomSheetFragment
            sheet?.setItems(items)
        }
    }

    override fun dismissArticleSheet() {
        lifecycleScope.launchWhenStarted {
            val sheet = childFragmentManager.findFragmentByTag("articleBottomSheet") as? ListBottomSheetFragment
            sheet?.dismiss()
        }
    }

    override fun showCommentFilterSheet(items: List<ListBottomSheetItemType>) {
        lifecycleScope.launchWhenStarted {
            // This uses the same reuse-by-tag pattern as the article sheet, but the sheet is
            // created without an allowDelete option.
            val fragment = childFragmentManager.findFragmentByTag("commentFilterBottomSheet") as? ListBottomSheetFragment
                ?: ListBottomSheetFragment.create(
                    items = items,
                    isDark = true,
                    caller = presenter
                )

            if (!fragment.isAdded)  fragment.show(childFragmentManager, "commentFilterBottomSheet")
        }
    }

    override fun dismissCommentFilterSheet() {
        lifecycleScope.launchWhenStarted {
            val sheet = childFragmentManager.findFragmentByTag("commentFilterBottomSheet") as? ListBottomSheetFragment
            sheet?.dismiss()
        }
    }

    override fun setStateListener(state: CommentIconSet?) {
        // This is ignored when the view has been destroyed, because the binding is then null.
        binding?.let { b ->
            b.setStateListener(state)
        }
    }

    //common
    override fun showAlertDialog(title: String, description: String, button: String) {
        delegate.showAlertDialog(title, description, button)
    }

    override fun showPopupMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {
        delegate.showMenu(anchor, menuList)
    }

    override fun showMessage(message: String) {
        delegate.showMessage(message)
    }

    override fun showMessageRes(resId: Int) {
        delegate.openCommentCount(resId)
    }

    override fun submitItems(items: List<ListItem>) {
        // Calls made while the view is gone still reach the adapter, which is kept past
        // onDestroyView.
        adapter?.submit(items)
    }

    override fun refreshSeeAllCommentSheet() {
        delegate.updateCommentPage()
    }

    override fun logCommentEvent() {
        delegate.logLikeComment()
    }

    override fun showError(message: String) {
        delegate.showErrorMessage(message)
    }

    override fun showInfo(message: String) {
        delegate.showInfoMessage(message)
    }

    override fun onCommentItemClick(item: CommentViewModel) {
    }

    override fun openCommentDialog(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {
        delegate.showPickCommentSheet(
            commemtPageType,
            obriZa,
            pickCommentItems,
            pickComment
        )
    }



    override fun openChapter(
        obriZa: String,
        chapterGuid: String,
        isTrial: Boolean,
        isComment: Boolean
    ) {
        delegate.openChapter(obriZa, chapterGuid, isTrial, isComment)
    }

    override fun openUrl(url: String) {
        delegate.openUrl(url)
    }

    override fun openZoomImage(initialData: ZoomActivityInitialData) {
        delegate.openZoomView(initialData)
    }

    override fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) {
        delegate.showCommentMenu(view, viewModel, userId)
    }

    /**
     * This is public, and onCreateView calls it with the new presenter; calling it again rebinds
     * the shared delegate.
     */
    fun setupDelegate(context: Context?, listener: ArticleItemListener?, fragment: Fragment?) {
        delegate.bindView(context, listener, fragment)
    }

}
