/*
 * Hosts a two-tab pager of followed writers and publishers, and forwards view updates from an
 * AuthorInfoPresenter into the pager adapter, progress bar and dialogs. onCreateView builds the
 * presenter, wires it into the binding and the adapter, then starts the first load. FollowEvent
 * messages arrive only while the view exists, since registration spans onViewCreated to
 * onDestroyView, and they set a flag that onResume turns into a single reload.
 */
package app.myfollow.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.author.AuthorPageActivity
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import app.databinding.FragmentNewEditMyFollowBinding
import app.author.AuthorItem
import adapter.AdapterUtils
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogUtils
import app.event.ResourceUtils
import app.event.toBoolean
import app.follow.FollowEvent
import app.item.ItemState
import app.list.ListItem
import com.dorvoza.readawrite.business.users.UserStatus
import adapter.CommentStateViewModel
import home.StorePageViewModel
import home.fragmentStoreViewModel
import followview.AuthorInfoView
import app.articlelist.SectionHost
import extensions.EventBusHelper
import extensions.inflateBinding
import app.util.setShowFilter
import app.util.setShowHeader
import kotlinx.coroutines.launch

class NewEditMyFollowFragment : Fragment(), AuthorInfoView, SectionHost {

    private var progressBar: ProgressBar? = null
    /**
     * Set by updateFollow and cleared in onResume, so any number of follow events before the next
     * resume cause one reload.
     */
    private var needsRefresh: Boolean = false
    /**
     * Readable from outside but assigned only in onCreateView, so it stays null until the view has
     * been created.
     */
    var presenter: EditMyFollowPresenter? = null
        private set
    private var pagerAdapter: AdapterUtils? = null

    private val itemConfig: CommentStateViewModel = CommentStateViewModel(
        isFollow = false,
        userStatus = UserStatus.FULL_ITEM
    )

    private val itemState: ItemState = ItemState()
    private val storePageViewModel: StorePageViewModel by fragmentStoreViewModel()
    private val editViewModel: AuthorInfoViewModel by activityViewModels()

    override fun consumeBackPress(): Boolean {
        return false
    }

    /**
     * The update is queued on lifecycleScope, and withResumed holds it until the fragment is
     * RESUMED; if no adapter exists yet, the list is dropped.
     */
    override fun setItemViewPager(itemViewPager: List<ListItem>) {
        lifecycleScope.launch {
            withResumed {
                pagerAdapter?.set(items = itemViewPager)
            }
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        progressBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Ends the hosting activity through ResourceUtils with a null result; does nothing once
     * detached.
     */
    override fun closeDialog() {
        activity?.run {
            ResourceUtils.finishWithResult(this, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflateBinding<FragmentNewEditMyFollowBinding>(R.layout.fragment_new_edit_my_follow, container)
        with(binding) {

            val authorInfoPresenter = AuthorInfoPresenter(this@NewEditMyFollowFragment)
            this@NewEditMyFollowFragment.presenter = authorInfoPresenter

            val isUserLogin = authorInfoPresenter.isLoggedIn().toBoolean()

            // A logged-out user gets an empty list in the activity-scoped view model, so other
            // observers of items see no follows.
            if (!isUserLogin) {
                editViewModel.items.value = emptyList()
            }

            // The item-state view is shown only when the user is logged out.
            this@NewEditMyFollowFragment.itemState.setVisible(isUserLogin.not())
            // Inside with(binding), a bare this refers to the binding, so these lines copy the
            // fragment's fields into binding variables; on 101 the right side is the binding's
            // progressBar.
            this.itemState = this@NewEditMyFollowFragment.itemState

            this.presenter = this@NewEditMyFollowFragment.presenter
            this.itemConfig = this@NewEditMyFollowFragment.itemConfig
            this@NewEditMyFollowFragment.progressBar = progressBar

            pagerAdapter = AdapterUtils(presenter = this@NewEditMyFollowFragment.presenter)

            viewPager2.setShowHeader()
            fragmentContainer.setShowFilter()

            viewPager2.adapter = pagerAdapter

            // Tab titles come from tabNames by position: 0 is the writer tab, 1 the publisher tab.
            TabLayoutMediator(includeTabs.tabLayout, viewPager2) { tab, position ->
                tab.text = tabNames[position]
            }.attach()

            // keeps the page data observed while the view is alive
            storePageViewModel.page.observe(viewLifecycleOwner) {
            }
        }

        // Called after the adapter is attached, so a result delivered through setItemViewPager has
        // somewhere to go.
        presenter?.loadAuthors()

        return binding.root
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (needsRefresh) {
            needsRefresh = false
            // The flag is cleared before reloading, so a later event during this load schedules
            // one more reload.
            presenter?.loadAuthors()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
    }

    @org.greenrobot.eventbus.Subscribe
    fun updateFollow(event: FollowEvent) {
        // The reload is deferred to onResume rather than run here.
        needsRefresh = true
    }

    override fun showUnfollowConfirm(viewModel: AuthorItem) {
        val title = "\u0e40\u0e25\u0e34\u0e01\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21 ${viewModel.title} ?"
        val leftButton = ResourceUtils.getString(R.string.action_ok)
        val rightButton = ResourceUtils.getString(R.string.action_cancel)

        // Only the Confirm action unfollows; cancel or dismissal leaves the follow as it is.
        DialogUtils.showDialog(this, "", true,
            AlertDialogData(mainContent = title,
                leftButtonText = leftButton, rightButtonText = rightButton, type = AlertBannerType.NORMAL, isCancellable = true, secondaryContent = null),
            object : DialogCallback {
                override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Confirm) {
                        presenter?.unfollow(viewModel)
                    }
                }
            })
    }

    /** A followed writer opens its writer page by its id; a row without one opens its publisher page. */
    override fun navigateToAuthor(item: AuthorItem) {
        val context = context ?: return
        // Both conditions must hold; an AUTHOR row with an empty authorId falls through to the
        // inherited implementation.
        if (item.authorInfoType == AuthorInfoType.AUTHOR && item.authorId.isNotEmpty()) {
            startActivity(Intent(context, AuthorPageActivity::class.java).putExtra("author_id", item.authorId))
        } else {
            super.navigateToAuthor(item)
        }
    }

    override fun openPublisherPage(data: PublisherPageActivity.InitialData) {
        // Skipped when the fragment has no context.
        context?.let {
            PublisherPageActivity.start(it, data)
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Drives the loading view held by itemConfig, separate from progressBar.
        itemConfig.loadingState.setVisible(isLoading)
    }

    companion object {

        private val authorAndPublisherTypes = listOf(AuthorInfoType.AUTHOR, AuthorInfoType.PUBLISHER)
        /**
         * Resolved once, when the companion is first initialized, and shared by every instance.
         */
        private val tabNames: List<String> = authorAndPublisherTypes.map { resolveTabName(it) }

        @JvmStatic
        fun newInstance(): NewEditMyFollowFragment = NewEditMyFollowFragment()

        /**
         * The when has no else branch, so it has to cover every AuthorInfoType value.
         */
        private fun resolveTabName(con: AuthorInfoType): String = when (con) {
            AuthorInfoType.AUTHOR -> ResourceUtils.getString(R.string.tab_name_my_follow_writer)
            AuthorInfoType.PUBLISHER -> ResourceUtils.getString(R.string.tab_name_my_follow_publisher)
        }
    }
}
