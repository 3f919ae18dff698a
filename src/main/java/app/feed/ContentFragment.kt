/*
 * Runs the store feed screen. onCreateView inflates the binding and hooks the app bar scroll
 * offset to fade the toolbar background and switch the status bar style. onViewCreated then builds
 * the presenter, the adapter and swipe refresh, and attaches this fragment to the presenter as its
 * ContentView. The presenter drives the screen back through ContentView calls: it replaces or
 * appends list rows, sets the badge, and opens other activities for chapters, articles, banners,
 * history and search. Lifecycle callbacks pass hidden, visible, paused and resumed states on to
 * the presenter. collapseRatio is the state shared between the offset listener and the status bar
 * updates.
 */
package app.feed

import app.popup.PopupMenu
import app.homebase.HomeBaseController
import app.list.ListItem
import android.graphics.drawable.Drawable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.access.ServiceLocator
import app.databinding.FragmentContentBinding
import app.util.setStatusBarVisibility
import util.UIUtils
import com.google.android.material.appbar.AppBarLayout
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.author.AuthorPageActivity
import com.dorvoza.readawrite.ui.myhistorynew.MyHistoryActivity
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import com.dorvoza.readawrite.ui.store.continuereading.ContinueReadingActivity
import com.dorvoza.readawrite.ui.store.listawrite.detail.ListDetailActivity
import com.dorvoza.readawrite.ui.store.searchnew.SearchNewActivity
import com.dorvoza.readawrite.ui.store.searchnew.intent.SearchTagIntentData
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import com.dorvoza.readawrite.ui.store.storecategory.NewStoreCategoryActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import eventbus.EventBus
import extensions.ObservableUtils
import app.core.LifecycleState
import common.ResourceHelper
import ui.groupselect.SubGroupAdapter

class ContentFragment : Fragment(), ContentView {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?., so calls made
     * while there is no view do nothing.
     */
    var binding: FragmentContentBinding? = null
        private set
    /**
     * Holds a mutated drawable, so the alpha set by the offset listener changes only this copy and
     * not other users of the same resource.
     */
    private var toolbarBackground: Drawable? = null
    /**
     * Created in setupViews only when a context exists. The adapter and binding get whatever value
     * it has at that moment, which may be null.
     */
    private var presenter: ContentPresenter? = null
    private var adapter: SubGroupAdapter? = null

    private val userManager: UserService = ServiceLocator.getUserManager()
    /**
     * Written by the app bar offset listener and read by updateStatusBar. It starts at 1, so
     * before any scroll the light style is chosen.
     */
    private var collapseRatio = 1F

    private fun bindClickListeners() {
        binding?.searchButton?.apply {
            setOnClickListener {
                openSearch()
            }
        }

        binding?.profileButton?.apply {
            setOnClickListener {
                openProfile()
            }
        }
    }

    private fun updateStatusBar() {
        // Values of 0.3 or below pick the dark style and anything above picks the light style. For
        // example, a ratio of 0.2 gives setDarkStatusBar and 0.5 gives setLightStatusBar.
        if (collapseRatio <= 0.3F) {
            setDarkStatusBar()
        } else {
            setLightStatusBar()
        }
    }

    /**
     * Does nothing without an activity. With useSpace, the toolbar also gains top padding equal to
     * the status bar height.
     */
    private fun applyVisibility(visible: Boolean = false, useSpace: Boolean = false) {
        activity?.let {
            it.setStatusBarVisibility(visible)
            if (useSpace) {
                applyTopPadding(UIUtils.getStatusBarHeight(context))
            }
        }
    }

    /**
     * Differs from setDarkStatusBar only in the true flag; both pass the same color.
     */
    private fun setLightStatusBar() {
        ResourceHelper.setStatusBarStyle(
            activity,
            true,
            UIUtils.getColor(2131100698),
        )
    }

    private fun setDarkStatusBar() {
        ResourceHelper.setStatusBarStyle(
            activity,
            false,
            UIUtils.getColor(2131100698),
        )
    }

    /**
     * Adds to the toolbar's current top padding instead of replacing it, so each call grows the
     * padding by another padding pixels.
     */
    private fun applyTopPadding(padding: Int) {
        binding?.toolbar?.apply {
            setPadding(paddingLeft, paddingTop + padding, paddingRight, paddingBottom)
        }
    }

    private fun openProfile() {
        activity?.let { ProfileWebtoonActivity.launch(it) }
    }

    private fun openSearch() {
        activity?.let { ctx ->
            SearchNewActivity.launch(ctx, SingleInputIntentData("all", null))
        }
    }

    /**
     * presenter must exist before the adapter and binding take it, and attachView comes last, once
     * the list, swipe refresh and binding are wired.
     */
    private fun setupViews() {
        binding?.lifecycleOwner = viewLifecycleOwner
        context?.let {
            presenter = WebToonStorePresenter(UIUtils.isLargeScreen(it))
        }
        adapter = SubGroupAdapter(presenter, viewLifecycleOwner)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.presenter = presenter
        // Converts 200 density-independent units to pixels; at a density of 3.0 the pull must
        // travel 600 pixels to trigger a refresh.
        val swipeDistance = (200 * resources.displayMetrics.density).toInt()
        binding?.swipeRefreshLayout?.setDistanceToTriggerSync(swipeDistance)
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            presenter?.refresh()
            // The spinner is hidden as soon as the refresh is requested, not when loading ends.
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
        presenter?.attachView(this)
    }

    /**
     * Shows nothing when the fragment has no context. Otherwise the popup wraps its content width
     * and anchors at view with zero offsets.
     */
    override fun showTooltip(view: View, menuItems: List<PopupMenu.PopupMenuItem<String>>) {
        if (context != null) {
            PopupMenu.Builder<String>(requireContext()).apply {
                setItems(menuItems)
                setLayoutRes(2131559097)
                setOffsetX(0F)
                setOffsetY(0F)
            }.build().apply {
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            }.show(view)
        }
    }

    /**
     * Needs an attached activity, and a null id opens nothing.
     */
    override fun openChapter(id: String?) {
        val ctx = activity ?: return
        id?.let {
            NewChapterReaderActivity.start(ctx, it)
        }
    }

    override fun bindViewModel(viewModel: HomeBaseController) {
        binding?.viewModel = viewModel
    }

    override fun openHistory() {
        activity?.let { MyHistoryActivity.launch(it) }
    }

    override fun insertItem(item: ListItem?) {
        adapter?.apply {
            // Builds a new list with the item appended; a null item adds nothing.
            submit(items + listOfNotNull(item))
        }
    }

    /**
     * Hands the full list to the adapter; useDiff is passed through unchanged.
     */
    override fun updateItems(items: List<ListItem>, useDiff: Boolean) {
        adapter?.setItems(items, useDiff)
    }

    override fun openArticleDetail(data: ArticleDetailArgs) {
        activity?.let {
            ArticleDetailActivity.start(it, data)
        }
    }

    /**
     * The badge hides for zero or negative counts and caps its text above 99. For example, 5 shows
     * "5" and 150 shows "99+".
     */
    override fun setBadgeCount(count: Int) {
        binding?.badgeText?.apply {
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = if (count > 99) "99+" else "$count"
        }
    }

    override fun openContinueReading() {
        activity?.let {
            ContinueReadingActivity.start(it, null)
        }
    }

    /**
     * Codes outside 1 to 9 do nothing. A non-numeric value skips code 6, gives a null category id
     * for code 4, and uses tag id -1 for code 7. For example, code 6 with "12" opens publisher 12.
     * Code 8 passes the species whose nameArticle equals value, or null if none matches.
     */
    override fun openBanner(actionType: Int, value: String, name: String) {
        val ctx = activity ?: return
        when (actionType) {
            1 -> ArticleDetailActivity.start(ctx, value)
            2 -> startActivity(Intent(ctx, AuthorPageActivity::class.java).putExtra("author_id", value))
            3 -> NewChapterReaderActivity.start(ctx, value)
            4 -> NewStoreCategoryActivity.start(ctx, value.toIntOrNull(), null, null, name, PageType.ALL)
            5 -> WebViewActivity.start(ctx, value, true)
            6 -> value.toIntOrNull()?.let { PublisherPageActivity.start(ctx, PublisherPageActivity.InitialData(it, null)) }
            7 -> SearchNewActivity.launchWithTag(ctx, SearchTagIntentData(TagData(value.toIntOrNull() ?: -1, name, -1, 0)))
            8 -> NewStoreCategoryActivity.start(ctx, null, null, null, name, PageType.ALL,
                species = ArticleSpecies.values().firstOrNull { it.nameArticle == value })
            9 -> ListDetailActivity.LAUNCHER.start(ctx, value)
        }
    }

    /**
     * fromCode turns null or unknown codes into WEB_TOON, so one of the three destinations is
     * always posted.
     */
    override fun applyStoryType(type: Int?) {
        val s = StoryType.fromCode(type)
        EventBus.post(
            when (s) {
                StoryType.WEB_TOON -> Destination.WebToonDestination
                StoryType.COMIC -> Destination.ComicDestination
                StoryType.WEB_NOVEL -> Destination.WebNovelDestination
            }
        )
    }

    override fun onAction() {
        // Jumps the feed back to its first row.
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ObservableUtils.inflate(this, 2131558817, container)
        // A hidden fragment only gets the status bar padding here; onHiddenChanged later sets
        // visibility.
        if (!isHidden) {
            applyVisibility(visible = true, useSpace = true)
        } else {
            applyTopPadding(UIUtils.getStatusBarHeight(context))
        }
        // The drawable is mutated so the alpha changes stay on this instance.
        toolbarBackground = ResourceHelper.getDrawable(context, 2130968635).mutate()
        binding?.appBarLayout?.apply {
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                appBarLayout?.let {
                    val currentY = appBarLayout.y
                    binding?.appBarLayout?.let { appBar ->
                        val maxRange = appBar.totalScrollRange / 2
                        // The app bar's y moves from 0 toward negative values as it collapses, and
                        // half the scroll range counts as fully collapsed. With totalScrollRange
                        // 400, maxRange is 200: y -100 gives 0.5 and alpha 127, while y -300 gives
                        // 1.5, capped to 1, and alpha 255.
                        collapseRatio = (currentY / maxRange).times(-1).coerceAtMost(1f)
                        binding?.toolbar?.apply {
                            background = toolbarBackground?.apply {
                                alpha = 255.coerceAtMost((collapseRatio * 255).toInt())
                            }
                        }
                        updateStatusBar()
                    }
                }
            })
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // The presenter is told before super runs and before binding is cleared.
        presenter?.onDestroyView()
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter?.onChangeState(if (hidden) LifecycleState.hidden() else LifecycleState.visible())
        // useSpace stays false here, so the status bar padding from onCreateView is not added
        // twice.
        applyVisibility(visible = !hidden)
        if (hidden) {
            // On hiding, the status bar is reset. On showing, the style is reapplied from the last
            // collapseRatio.
            ResourceHelper.resetStatusBar(activity)
        } else {
            updateStatusBar()
        }
    }

    override fun onPause() {
        presenter?.onChangeState(LifecycleState.paused())
        super.onPause()
    }

    override fun onResume() {
        presenter?.onChangeState(LifecycleState.resumed())
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs here because it needs viewLifecycleOwner, which exists only once the
        // view is created.
        setupViews()
        bindClickListeners()
    }

    override fun applyFilter(
        bannerType: Int?,
        tagId: Int?,
        sectionType: Int?,
        categoryName: String,
        pageType: PageType,
        cacheType: NewCacheType,
        categoryStyle: CategoryTagStyle,
        categoryGroupType: CategoryGroupType,
        isCeCategoryItem: Boolean,
        species: ArticleSpecies?,
        tags: List<TagData>?,
    ) {
        // No-op on this screen.
    }

    companion object ContentFragmentCompanion {
        fun create(): ContentFragment {
            return ContentFragment()
        }
    }

}
