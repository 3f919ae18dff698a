/*
 * Shows the reading history as a two-column grid and acts as the view for a presenter it creates
 * in onCreateView. onCreateView inflates the binding, builds the presenter and an adapter that
 * shares it, and wires retry, pull-to-refresh, load-more and span sizes to presenter calls before
 * attaching itself. The presenter then drives the screen through the overridden view methods: it
 * shows items, switches manage mode, sets host actions and asks for confirmation dialogs.
 * Confirmed dialogs reach the presenter again through the nested listeners. onDestroyView detaches
 * the presenter and clears the binding, so binding-based methods do nothing after that.
 */
package app.myhistory

import app.myhistory.view.MelriDorState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvoza.readawrite.R
import adapter.AdapterUtils
import app.articlelist.SectionHost
import app.article.items.ArticleSelectableViewModel
import app.article.items.ReadingHistoryViewModel
import app.databinding.MyHistoryBinding
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.DialogAction
import app.event.DialogCallback
import app.event.ResourceUtils.dpToPx
import app.event.showAlertDialog
import app.event.showDialog
import app.list.ListItem
import app.ui.sheet.MarginItemDecoration
import extensions.addLoadMore
import extensions.inflateBinding
import app.util.initialize
import com.dorvoza.readawrite.ui.main.NewMainActivity
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import kotlin.math.roundToInt

class MyHistoryNewFragment : Fragment(), MelriDorState, SectionHost {

    /**
     * Set only between onCreateView and onDestroyView; every access is a safe call, so callbacks
     * that arrive after the view is destroyed are ignored.
     */
    private var binding: MyHistoryBinding? = null

    private var presenter: MyHistoryPresenter? = null

    private var adapter: AdapterUtils? = null

    override fun setViewModel(viewModel: ReadingHistoryViewModel) {
        binding?.viewModel = viewModel
    }

    /**
     * Entering manage mode hides the bottom navigation when the host is NewMainActivity, disables
     * pull-to-refresh, sets a fixed host title and hides the header, footer and filter. Leaving
     * manage mode reverses each step and resets the title to null.
     */
    override fun setManageMode(enabled: Boolean) {
        (activity as? NewMainActivity)?.setBottomNavVisible(!enabled)
        binding?.swipeRefresh?.isEnabled = !enabled

        val host = getDialogHost(fragment = this)
        host?.setTitle(title = if (enabled) "จัดการดูล่าสุด" else null)

        val selHost = getSelectionHost(fragment = this)
        selHost?.setHeaderVisible(!enabled)
        selHost?.setFooterVisible(!enabled)
        selHost?.setFilterEnabled(!enabled)
    }

    /**
     * Wraps the label and lambda pair in a click listener for the host's primary action; the
     * clicked view is passed along but only the lambda runs.
     */
    override fun showActionButton(data: Pair<String, () -> Unit>) {
        val host = getDialogHost(fragment = this)
        host?.setPrimaryActions(data.first to View.OnClickListener {
            onPrimaryActionClick(view = it, action = data)
        })
    }

    override fun showConfirmDeleteFromManageMode(count: Int) {
        // launchWhenResumed holds the dialog until the fragment is resumed, so a request made
        // while paused appears on return. The count fills the message's format placeholder, so 3
        // selected items yields the message formatted with 3.
        lifecycleScope.launchWhenResumed {
            this@MyHistoryNewFragment.showDialog(dialogName = "", isCancelable = true, dialogData = AlertDialogData(title = getString(R.string.delete_from_reading_history_title), message = String.format(getString(R.string.confirm_delete_reading_history_with_item_count), count), positiveButton = getString(R.string.action_delete), negativeButton = getString(R.string.action_cancel), type = AlertBannerType.WARNING_IMPORTANT), callback = ManageDeleteDialogListener(fragment = this@MyHistoryNewFragment))
        }
    }

    private fun onRetryClick(view: View) {
        presenter?.onPullToRefresh()
    }

    private fun onRefresh() {
        presenter?.onPullToRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val binding = inflateBinding(R.layout.fragment_my_history_new, container) as MyHistoryBinding
        this.binding = binding

        // The login state is read once here, when the view is created.
        val myPresenter = MyHistoryPresenterImpl(isLoggedIn = app.access.ServiceLocator.isLoggedIn())
        presenter = myPresenter
        // The adapter is given the same presenter instance, so rows and span sizes come from one
        // source.
        adapter = AdapterUtils(myPresenter = myPresenter)

        binding.retryLayout.retryButton.setOnClickListener(this::onRetryClick)
        binding.presenter = presenter

        // Setup RecyclerView
        binding.recyclerView.also {
            // Setup Padding
            val horizontal = 10f.dpToPx().roundToInt()
            val vertical = 5f.dpToPx().roundToInt()
            it.addItemDecoration(MarginItemDecoration(left = horizontal, top = vertical, right = horizontal, bottom = vertical))

            it.initialize()

            // Set Adapter
            it.adapter = adapter
            // Reaching the last item asks the presenter for more data.
            it.addLoadMore {
                presenter?.onScrollToLastItem()
            }

            // Setup grid span sizes
            val gridLayout = GridLayoutManager(it.context, 2)
            gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A span of 1 puts two items side by side and a span of 2 fills the row; with
                    // no presenter, each item takes the full row.
                    return presenter?.getSpanSize(position = position) ?: 2
                }
            }
            it.layoutManager = gridLayout
        }

        // Setup Refresh
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        // Attaching comes last, after the adapter, listeners and layout manager exist, so the
        // presenter's first callbacks land on a ready view.
        presenter?.attachView(view = this, isCreating = false)

        return binding.root
    }

    override fun scrollToPosition(position: Int) {
        binding?.recyclerView?.scrollToPosition(position)
    }

    override fun scrollToTop() {
        // When the fragment is not resumed, the scroll request is dropped rather than queued.
        if (isResumed) {
            binding?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    private fun onSecondaryActionClick(action: Pair<String, () -> Unit>, view: View) {
        action.second.invoke()
    }

    override fun updateActionMenu(actions: Pair<String, () -> Unit>?) {
        val host = getDialogHost(fragment = this)
        // Passing null actions hands null to the host, so it can remove the secondary action.
        host?.setSecondaryActions(actions?.let { data ->
            data.first to View.OnClickListener {
                onSecondaryActionClick(data, it)
            }
        })
    }

    private fun onPrimaryActionClick(view: View, action: Pair<String, () -> Unit>) {
        action.second.invoke()
    }

    override fun showWarningDialogDeleteAllReadingHistory() {
        lifecycleScope.launchWhenResumed {
            this@MyHistoryNewFragment.showAlertDialog(dialogData = AlertDialogData(title = getString(R.string.confirm_delete_all), message = null, positiveButton = getString(R.string.action_confirm), negativeButton = getString(R.string.action_cancel), type = AlertBannerType.WARNING_IMPORTANT, dismiss = true), callback = DeleteAllDialogListener(fragment = this@MyHistoryNewFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so it stops calling back before
        // the views become unreachable.
        presenter?.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun hideRefreshing() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun openChapter(item: ArticleSelectableViewModel) {
        activity?.also {
            // isResume comes from the item, so the reader either resumes the article or starts it
            // fresh.
            NewChapterReaderActivity.start(context = it, articleId = item.articleId!!, isResume = item.isResumable)
        }
    }

    override fun openArticleDetail(articleDetailArgs: ArticleDetailArgs?) {
        activity?.also { ArticleDetailActivity.start(context = it, args = articleDetailArgs!!) }
    }

    override fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun consumeBackPress(): Boolean {
        // Returns false when there is no presenter, which leaves the back press to the caller.
        return presenter?.handleBackPressed() ?: false
    }

    override fun isRefreshing(): Boolean {
        return binding?.swipeRefresh?.isRefreshing ?: false
    }

    override fun showWarningDialogDeleteItemReadingHistory(item: ArticleSelectableViewModel) {
        lifecycleScope.launchWhenResumed {
            this@MyHistoryNewFragment.showDialog(dialogName = "", isCancelable = true, dialogData = AlertDialogData(title = getString(R.string.delete_from_reading_history_title), message = String.format(getString(R.string.confirm_delete_reading_history_with_article_name), item.title), positiveButton = getString(R.string.action_delete), negativeButton = getString(R.string.action_cancel), type = AlertBannerType.WARNING), callback = DeleteItemDialogListener(item = item, fragment = this@MyHistoryNewFragment))
        }
    }

    override fun showItems(items: List<ListItem>) {
        adapter?.updateItems(items = items)

        // New items end a pull-to-refresh cycle, so the spinner stops here as well as in
        // hideRefreshing.
        if (binding?.swipeRefresh?.isRefreshing == true) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    /**
     * Keeps the item that was chosen when the dialog opened. Only Confirm removes it, and any
     * other action does nothing.
     */
    private class DeleteItemDialogListener(
        private val item: ArticleSelectableViewModel,
        private val fragment: MyHistoryNewFragment,
    ) : DialogCallback {
        override fun onAction(dialogName: String, actionType: DialogAction) {
            if (actionType == DialogAction.Confirm) {
                // The presenter is read through the fragment when the button is clicked, so a
                // dialog that outlives the view does nothing.
                fragment.presenter?.removeItem(item = item)
            }
        }
    }

    private class DeleteAllDialogListener(
        private val fragment: MyHistoryNewFragment,
    ) : DialogCallback {
        override fun onAction(dialogName: String, actionType: DialogAction) {
            if (actionType == DialogAction.Confirm) {
                // Only an explicit Confirm clears the whole history; cancelling or dismissing
                // leaves it as it is.
                fragment.presenter?.clearAllHistory()
            }
        }
    }

    private class ManageDeleteDialogListener(
        private val fragment: MyHistoryNewFragment,
    ) : DialogCallback {
        override fun onAction(dialogName: String, actionType: DialogAction) {
            if (actionType == DialogAction.Confirm) {
                // The selection itself is kept by the presenter, so only the confirmation passes
                // through the dialog; the count shown earlier comes from the call that opened it.
                fragment.presenter?.deleteSelected()
            }
        }
    }
}
