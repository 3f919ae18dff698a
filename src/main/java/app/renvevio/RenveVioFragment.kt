/*
 * Hosts a list of articles in a RecyclerView whose grid changes shape with device size and a
 * list/grid layout setting. onCreateView reads the article type, then builds the view model, the
 * presenter and the adapter, and links them through data binding. Changes to the view model's list
 * are pushed into the adapter, and changes to its layout type reset the span count and span sizes.
 * The presenter is attached only after all of this is set up, and it calls back through the view
 * methods here to open screens, dialogs, menus and toasts. onDestroyView notifies the presenter
 * before the view is torn down.
 */
package app.renvevio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import app.access.ServiceLocator
import adapter.AdapterUtils
import sort.SortChoiceCallback
import app.melridor.MelriDorDialog
import app.melridor.ProgressView
import app.databinding.RenveVioListBinding
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.DialogAction
import app.event.DialogCallback
import app.event.FunctionObserver
import util.UIUtils
import app.event.showAlertDialog
import app.information.NovelInformationFragment
import app.list.ListItem
import app.listener.RenveVioListener
import app.util.BrowserHelper
import app.util.currentValue
import app.extensions.findFragmentManager
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.ui.melridor.MelriDorActivity
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity
import com.dorvoza.readawrite.ui.melridor.MelriDorType
import com.dorvoza.readawrite.ui.renvevio.RenveVioArticleType
import com.dorvoza.readawrite.ui.renvevio.RenveVioPresenterImpl
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.renvevio.information.NovelInformation
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import home.ActionListener
import kotlinx.coroutines.launch
import com.dorvoza.readawrite.ui.main.comment.CommentIconSet
import profile.webtoon.AuthorPageFragment

class RenveVioFragment : Fragment(), RenveVioView, RenveVioListener, ActionListener, ProgressView {

    private val userManager: UserManager = ServiceLocator.getUserManager()

    /**
     * Null until onCreateView runs, so later view methods go through safe calls.
     */
    private var binding: RenveVioListBinding? = null
    private var viewModel: RenveVioViewModel? = null
    override var presenter: RenveVioPresenter? = null

    /**
     * Stays null when neither the saved state nor the arguments hold a value under "ArticleType",
     * and it is passed to the presenter as it is.
     */
    private var articleType: String? = null

    /**
     * Items of these four types take the whole row width wherever the span lookups ask. Any other
     * item, or a null from an out-of-range position, takes one span.
     */
    private fun isFullSpanItem(item: ListItem?): Boolean {
        return item is AuthorPageFragment
                || item is ArticleItem
                || item is PlaceholderItem
                || item is CommentIconSet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Saved state is read first, so a recreated fragment keeps the type it saved rather than
        // the type in its original arguments.
        if (savedInstanceState != null) {
            readArticleType(savedInstanceState)
        } else {
            readArticleType(arguments)
        }

        val binding = DataBindingUtil.inflate<RenveVioListBinding>(
            inflater,
            R.layout.fragment_my_novel_list,
            container,
            false
        )
        this.binding = binding
        val viewModel = RenveVioViewModel()
        this.viewModel = viewModel
        // The presenter writes into the same view model that the layout is bound to, so its
        // updates reach the screen through the callbacks registered below.
        presenter = RenveVioPresenterImpl(
            ServiceLocator.getArticleManager(),
            viewModel,
            articleType
        )
        val adapter = AdapterUtils(presenter)
        binding.recyclerView.adapter = adapter
        binding.viewModel = viewModel
        binding.presenter = presenter
        binding.swipeRefreshLayout.setOnRefreshListener { refreshData(binding, this@RenveVioFragment) }

        // RecyclerView
        val isTablet = UIUtils.isTablet(context)
        // Starts with one column on phones and two on tablets. The layout-type callback below
        // replaces this once a layout type is set.
        val layoutManager = GridLayoutManager(context, if (isTablet) 2 else 1)
        // Used until the first layout-type change. On a phone every item takes the single span. On
        // a tablet, full-span items take both columns.
        layoutManager.spanSizeLookup = SimpleSpanSizeLookup(isTablet, adapter, this)
        binding.recyclerView.layoutManager = layoutManager

        // Registered before attachView, so list updates that the presenter makes while attaching
        // still reach the adapter.
        viewModel.listItems.addOnPropertyChangedCallback(ListChangedCallback(adapter))
        viewModel.layoutType.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                val value =
                    (sender as ObservableField<ItemLayoutType>).get()
                // A null layout type is passed to the presenter as LIST.
                presenter?.setLayoutType(value ?: ItemLayoutType.LIST)

                val isGrid = value == ItemLayoutType.GRID

                // Tablet grid uses 4 columns and tablet list uses 2. Phone grid uses 2 columns and
                // phone list uses 1.
                val spanCount = if (isTablet) {
                    if (isGrid) 4 else 2
                } else {
                    if (isGrid) 2 else 1
                }
                layoutManager.spanCount = spanCount
                layoutManager.spanSizeLookup =
                    ArticleSpanSizeLookup(
                        sender,
                        adapter,
                        this@RenveVioFragment,
                        isTablet
                    )

                // Update range item
                adapter.notifyItemRangeChanged(1, adapter.itemCount - 1)
            }
        })

        // Observed with viewLifecycleOwner, so the scroll request is only delivered while this
        // fragment's view exists.
        viewModel.scrollToTop.observe(
            viewLifecycleOwner,
            FunctionObserver {
                binding.recyclerView.scrollToPosition(0)
            }
        )

        // Called last, once the bindings, the adapter and every observer are in place.
        presenter?.attachView(this)
        return binding.root
    }

    /**
     * The spinner is hidden straight away instead of waiting for the reload. The presenter then
     * does the actual refresh.
     */
    private fun refreshData(
        binding: RenveVioListBinding,
        renveVioFragment: RenveVioFragment
    ) {
        binding.swipeRefreshLayout.isRefreshing = false
        // refresh data
        renveVioFragment.presenter?.refresh()
    }

    override fun onDestroyView() {
        // The presenter is notified while the view still exists, before the superclass tears it
        // down.
        presenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The same key is read by readArticleType and written by newInstance, so all three must
        // stay in step.
        outState.putString("ArticleType", articleType)
        super.onSaveInstanceState(outState)
    }

    private fun readArticleType(bundle: Bundle?) {
        // A null bundle leaves articleType unchanged.
        if (bundle != null) {
            articleType = bundle.getString("ArticleType")
        }
    }

    override fun showNotice() {
        showNoticeDialog()
    }

    override fun openArticleDetail(article: Article) {
        // Does nothing when the fragment is not attached to an activity.
        if (activity == null) return
        ArticleDetailActivity.start(activity!!, article)
    }

    override fun openMelriDor(selectArticleType: SelectArticleType) {
        // Does nothing when the fragment has no context.
        if (context == null) return
        MelriDorActivity.start(context!!, MelriDorType.CreateNew(), selectArticleType)
    }

    override fun openMelriDorSummary(obriZa: String, publisherId: String, isEdit: Boolean) {
        if (context == null) return
        MelriDorSummaryInfoActivity.start(
            obriZa,
            publisherId = publisherId,
            isEdit = isEdit,
            context = context!!
        )
    }

    override fun showNovelInformation(novelInformation: NovelInformation) {
        // Nothing is shown if no fragment manager can be found.
        NovelInformationFragment.create(novelInformation).show(findFragmentManager() ?: return, "novel_information")
    }

    override fun openUrl(url: String) {
        activity?.let { BrowserHelper.open(it, url) }
    }

    override fun hideEmptyView() {
        binding?.emptyView?.visibility = View.GONE
        binding?.emptyImage?.visibility = View.GONE
    }

    override fun onActionButtonClick() {
        // Once the list has loaded, shows the create dialog; before that, only logs the screen view.
        if (viewModel?.isLoaded?.get() == true) {
            MelriDorDialog.newInstance().show(childFragmentManager, "")
        } else {
            trackRenveVioScreen()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun trackRenveVioScreen() {
        UIUtils.trackScreen(activity, "My Novel")
    }

    override fun showRenveVioMenu(
        anchor: View,
        renveVioData: Map<RenveVioArticleType, Int>
    ) {
        // Only types with a count above zero are offered, and they keep this fixed order. A type
        // that is missing from the map counts as zero. For example, {ALL: 5, FICTION: 3, CHAT: 0}
        // gives two entries, ALL then FICTION.
        val tagList = listOfNotNull(
            RenveVioArticleType.ALL.takeIf { (renveVioData[RenveVioArticleType.ALL] ?: 0) > 0 },
            RenveVioArticleType.FICTION.takeIf { (renveVioData[RenveVioArticleType.FICTION] ?: 0) > 0 },
            RenveVioArticleType.CHAT.takeIf { (renveVioData[RenveVioArticleType.CHAT] ?: 0) > 0 },
            RenveVioArticleType.NONFICTION.takeIf { (renveVioData[RenveVioArticleType.NONFICTION] ?: 0) > 0 },
            RenveVioArticleType.CARTOON.takeIf { (renveVioData[RenveVioArticleType.CARTOON] ?: 0) > 0 },
            RenveVioArticleType.GROUP_WRITING.takeIf { (renveVioData[RenveVioArticleType.GROUP_WRITING] ?: 0) > 0 }
        ).map {
            // Each entry's text is the type's label followed by its count in parentheses, for
            // example a label with " (3)" appended.
            ListBottomSheetItemType.Choice(
                it, null, "${it.label} (${renveVioData[it]})"
            )
        }

        ListBottomSheetFragment.create(
            items = tagList,
            isSelectable = true,
            callback = object : SortChoiceCallback<RenveVioArticleType> {
                override fun onChoiceSelected(choice: RenveVioArticleType) {
                    // The menu only forwards the chosen type. Filtering is left to the presenter.
                    presenter?.onMenuChoice(choice)
                }
            }
        ).show(
            childFragmentManager,
            "showRenveVioMenuPopup"
        )
    }

    override fun onAction() {
        // Setting the flag fires the scrollToTop observer from onCreateView, which scrolls the
        // list back to row 0.
        viewModel?.scrollToTop?.value = true
    }

    override fun showConfirmCancelInvite(item: InviteItem, status: UserSearchCollaborationList.UserCollaboratorStatus) {
        lifecycleScope.launch {
            // withResumed holds the dialog until the fragment is resumed, so it is never shown
            // while the fragment is paused or stopped.
            withResumed {
                // A WAIT status switches the message and both button texts to a different set.
                // Every other status gets the cancel-collaboration confirmation.
                val wait = status == UserSearchCollaborationList.UserCollaboratorStatus.WAIT

                showAlertDialog(
                    data = AlertDialogData(
                        message = if (wait) UIUtils.getString(R.string.intro_invite_cannot_save)
                        else UIUtils.getString(R.string.invite_confirm_cancel_collaboration),
                        alternativeText = UIUtils.getString(R.string.intro_invite_click_confirm),
                        positiveText = if (wait) UIUtils.getString(R.string.share_story_dismiss) else UIUtils.getString(
                            R.string.dialog_option_confirm
                        ),
                        negativeText = if (wait) UIUtils.getString(R.string.login_btn_cancel) else UIUtils.getString(R.string.global_cancel),
                        titleResourceType = AlertBannerType.WARNING_IMPORTANT
                    ),
                    listener = DialogActionListener(item)
                )
            }
        }
    }

    /**
     * Keeps the invite that the dialog was opened for, so that confirming cancels that same item.
     */
    inner class DialogActionListener(private val item: InviteItem?) : DialogCallback {
        override fun onDialogAction(dialogName: String, actionType: DialogAction) {
            when (actionType) {
                // Only Confirm acts. Every other dialog action closes the dialog without changing
                // anything.
                DialogAction.Confirm -> presenter?.cancelInvite(item)
                else -> {
                    // do nothing
                }
            }
        }

    }

    /**
     * Copies the whole current list into the adapter on each change.
     */
    class ListChangedCallback(private val adapter: AdapterUtils) :
        Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int
        ) {
            val list = (sender as ObservableField<List<ListItem>>).currentValue()
            // A null list is sent as an empty list, which clears the adapter.
            adapter.setItems(list ?: emptyList())
        }
    }

    /**
     * Reads the layout type on every call rather than storing it, so each span request uses the
     * current value.
     */
    class ArticleSpanSizeLookup(
        private val layoutType: ObservableField<ItemLayoutType>,
        private val adapter: AdapterUtils,
        private val renveVioFragment: RenveVioFragment,
        private val isTablet: Boolean
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (layoutType.get() == ItemLayoutType.GRID) {
                val item = adapter.items.getOrNull(position)
                // In grid mode a full-span item fills the row: 4 spans on a tablet, 2 on a phone.
                // Other items take one cell.
                if (renveVioFragment.isFullSpanItem(item)) (if (isTablet) 4 else 2) else 1
            } else {
                val item = adapter.items.getOrNull(position)
                // In list mode a full-span item takes both tablet columns. On a phone the span
                // count is 1, so every item takes 1.
                if (renveVioFragment.isFullSpanItem(item) && isTablet) 2 else 1
            }
        }

    }

    class SimpleSpanSizeLookup(
        private val isTablet: Boolean,
        private val adapter: AdapterUtils,
        private val renveVioFragment: RenveVioFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Handles the first layout, before any layout type has been set. It matches the starting
         * span count of 1 on phones and 2 on tablets.
         */
        override fun getSpanSize(position: Int): Int {
            return if (!isTablet) {
                1
            } else {
                val item = adapter.items.getOrNull(position)
                if (renveVioFragment.isFullSpanItem(item)) 2 else 1
            }
        }

    }

    companion object {
        /**
         * Stores the type under "ArticleType", which onCreateView reads back when there is no
         * saved state. A null type is stored as null, and articleType stays null.
         */
        fun newInstance(articleType: String?): RenveVioFragment {
            val bundle = Bundle()
            bundle.putString("ArticleType", articleType)
            val fragment = RenveVioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
