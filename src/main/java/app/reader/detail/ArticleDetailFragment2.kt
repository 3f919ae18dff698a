/*
 * Shows one article's detail screen as a collapsing app bar over a list whose items come from a
 * fragment-scoped view model, while the article itself comes from an activity-scoped view model.
 * onCreateView inflates the binding, attaches the tag delegate, builds the adapter and list, lays
 * the window out behind the status bar, registers the app-bar offset listener and subscribes to
 * the view model's streams. onViewCreated then hands the article and the demo flag to the view
 * model. Events from the view model drive navigation, dialogs, toasts, scrolling and the web
 * reader page. Follow changes arrive over the default EventBus between onStart and onStop.
 */
package app.reader.detail

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ResultCallback
import common.ResourceHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.databinding.ArticleDetailBinding
import app.event.AppContextHolder
import app.event.ButtonConfig
import app.event.DialogHelper
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.EventObserver
import app.event.FunctionObserver
import app.event.ResourceUtils
import app.follow.FollowEvent
import app.items2.TagSectionItem
import app.reader.detail.list.ArticleDetailAdapter
import app.reader.detail.list.ArticleViewModel
import app.reader.settings.ArticleTagListItem
import app.reader.settings.ArticleViewListener
import app.reader.settings.TagActions
import posttype.TagDelegate
import app.util.BrowserHelper
import extensions.ObservableUtils
import app.webview.ReaderWebPage
import app.webview.ValueCallbacks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.chapter.ZoomLayoutManager
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import kotlin.math.roundToInt

/**
 * Implements ValueCallbacks so the fragment can be passed into ReaderWebPage, and TagActions so
 * tag clicks and changes from the list reach the TagDelegate.
 */
class ArticleDetailFragment2 : Fragment(), ValueCallbacks, TagActions {

    /**
     * Set in onCreateView and cleared in onDestroyView, so calls made through ?. after the view is
     * gone do nothing.
     */
    private var binding: ArticleDetailBinding? = null
    /**
     * Shares the binding's lifetime; it is also installed as the RecyclerView's adapter and
     * detached from it before being cleared.
     */
    private var adapter: ArticleDetailAdapter? = null
    /**
     * Created with the fragment, so it survives view recreation; each onCreateView attaches it
     * again with this fragment and the detail view model.
     */
    private val tagDelegate = TagDelegate()

    /**
     * Scoped to this fragment, so its state survives view recreation but not the fragment.
     */
    private val detailViewModel: ArticleShowDetailViewModel by viewModels()
    /**
     * Shared with the host activity; its currentArticle supplies the title in onCreateView and the
     * setup data in onViewCreated.
     */
    private val articleViewModel: ArticleViewModel by activityViewModels()

    companion object Factory {
        // The flag is stored under "isDemoArgKey", which onViewCreated reads back, so the two keys
        // must change together; missing arguments read as false.
        fun newInstance(isDemo: Boolean): ArticleDetailFragment2 {
            val fragment = ArticleDetailFragment2()
            val bundle = Bundle()
            bundle.putBoolean("isDemoArgKey", isDemo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds a non-cancelable dialog with a single OK button that carries the message as its hint;
     * used for errorMessage events.
     */
    private fun showDialog(message: String) {
        DialogHelper.showMessageDialog(this, cancelable = false, buttonConfig = ButtonConfig(
            text = ResourceUtils.getString(R.string.text_okay),
            hint = message,
            contentDescription = ResourceUtils.getString(R.string.cont_message),
        ), dialogResultListener = object : DialogResultListener {
            override fun onDialogResult(dialogName: String, action: DialogResult) {
                (action == DialogResult.Dismissed || action == DialogResult.Cancelled)
            }
        })
    }

    /**
     * The copy and censorship flags come from the current article and read as false when there is
     * no article. A null URL or a missing context opens nothing.
     */
    private fun openZoomViewer(imageUrl: String?) {
        if (imageUrl != null) {
            val initialData = ZoomActivityInitialData(
                imageUrl,
                detailViewModel.article?.isAllowCopyContent() == true,
                detailViewModel.article?.isContentImageCensored() == true
            )
            context?.let { ZoomActivity.Companion.start(it, initialData) } ?: return
        }
    }

    private fun handlePublisherPage(initialData: PublisherPageActivity.InitialData) {
    }

    /**
     * Used for followAction events; the callback's success and failure results are not acted on.
     */
    private fun showMessage(msg: String) {
        ResourceUtils.showMessage(activity, msg, object : ResultCallback<Boolean> {
            override fun onSuccess(b: Boolean) {}

            override fun onFailure(errorCode: Int, errorMessage: String, e: Throwable?) {}
        })
    }

    /**
     * Every stream is observed with viewLifecycleOwner, so observers are removed with the view and
     * added again on the next onCreateView.
     */
    private fun observeViewModel() {

        // Each new item list is pushed into the adapter; the layout reads the same view model
        // through setViewModel.
        detailViewModel.items.observe(this.viewLifecycleOwner, FunctionObserver { list ->
            adapter?.let {
                it.submitItems(list)
            }
        })

        // A reload event leaves the screen through the activity's back handling rather than
        // reloading it in place.
        detailViewModel.reloadEvent.observe(this.viewLifecycleOwner, EventObserver { res ->
            activity?.onBackPressed()
        })

        // Each web content event gets a fresh ReaderWebPage that is handed to the view model with
        // the content; the application context stands in when the fragment has none.
        detailViewModel.webContent.observe(this.viewLifecycleOwner, EventObserver { webContent ->
            val readerWebPage = ReaderWebPage(
                activity,
                context ?: AppContextHolder.getInstance().getContext(),
                detailViewModel.articleInfoModel,
                true,
                this@ArticleDetailFragment2,
                false
            )

            readerWebPage.pageLoadListener = object : ReaderWebPage.PageLoadListener {
                override fun onLoadStarted() {
                    // Do nothing
                }

                override fun onLoadFailed() {
                    // A failed page load switches the view model to local mode.
                    detailViewModel.forceLocalMode()
                }

                override fun onTagSelected(
                    positions: java.util.ArrayList<Int>,
                    articleId: Int,
                    isManualClick: Boolean
                ) {
                    // Do nothing
                }

            }

            detailViewModel.setReaderContent(readerWebPage, webContent)
        })

        // Content is opened in a browser only while a context exists; events that arrive without
        // one are dropped.
        detailViewModel.content.observe(this.viewLifecycleOwner, EventObserver { content ->
            context?.let { context ->
                BrowserHelper.open(context, content)
            }
        })

        // The index is clamped to the list in scrollToPosition before the smooth scroll.
        detailViewModel.pageIndex.observe(this.viewLifecycleOwner, EventObserver { index ->
            scrollToPosition(index)
        })

        detailViewModel.message.observe(this.viewLifecycleOwner, EventObserver { msg ->
            DialogHelper.showToast(this, msg)
        })

        // The authorName payload is passed to openZoomViewer as its image URL.
        detailViewModel.authorName.observe(this.viewLifecycleOwner, EventObserver { name ->
            openZoomViewer(name)
        })
        detailViewModel.publisherData.observe(this.viewLifecycleOwner, EventObserver { initialData ->
            handlePublisherPage(initialData)
        })
        detailViewModel.followAction.observe(this.viewLifecycleOwner, EventObserver { data ->
            showMessage(data)
        })

        // errorMessage goes to a blocking dialog, while message goes to a toast.
        detailViewModel.errorMessage.observe(this.viewLifecycleOwner, EventObserver { msg ->
            showDialog(msg)
        })
    }

    private fun scrollToPosition(index: Int) {
        binding?.recyclerView?.let { listView ->
            val total = listView.adapter?.itemCount ?: 0
            // The index is clamped to the list: an index of 12 with 10 items becomes 9. A negative
            // index becomes 0.
            val pos = (if (index >= total) total - 1 else index).coerceAtLeast(0)
            listView.smoothScrollToPosition(pos)
        }
    }

    /**
     * scrollToPositionWithOffset puts the row's top at the given distance below the list top, so
     * the sign is flipped: a value of 40 leaves row pos 40 px above the top edge. Only a
     * LinearLayoutManager is scrolled; any other layout manager is ignored.
     */
    private fun scrollListByOffset(pos: Int, value: Int) {
        ((binding?.recyclerView?.layoutManager) as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, value * -1)
    }

    /**
     * The scroll is posted only when the host is a BaseActivity that is not closing. A null or
     * other activity skips it. The 100 ms delay from scrollToFirstContentRow gives layout a chance to
     * settle first.
     */
    private fun scheduleScroll(index: Int, offset: Int, delayMillis: Long) {
        val activity = activity as? BaseActivity
        if (activity?.isClosing() == false) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    scrollListByOffset(index, offset)
                },
                delayMillis
            )
        }
    }



    /**
     * Moves both the collapsed toolbar and the expanded header down by value pixels, because the
     * window is laid out behind the status bar. The value is added to the current margins, so each
     * call shifts them further.
     */
    private fun applyToolbarOffset(value: Int) {
        (binding?.collapsedToolbar?.layoutParams as CollapsingToolbarLayout.LayoutParams).let { params ->
            params.setMargins(
                params.leftMargin,
                params.topMargin + value,
                params.rightMargin,
                params.bottomMargin
            )
        }

        (binding?.expandedHeader?.layoutParams as CollapsingToolbarLayout.LayoutParams).let { params ->
            params.setMargins(
                params.leftMargin,
                params.topMargin + value,
                params.rightMargin,
                params.bottomMargin
            )
        }
    }

    /**
     * Scales only the alpha channel and keeps the RGB values: opaque white with alpha 0.5 gives
     * alpha round(127.5) = 128. If rounding fails, as roundToInt does on NaN, the defaultColor
     * resource is returned instead.
     */
    private fun blendColorAlpha(bgColor: Int, alpha: Float, defaultColor: Int): Int {
        val calculateAlpha: Int? = runCatching { (Color.alpha(bgColor) * alpha).roundToInt() }.getOrNull()
        return if (calculateAlpha != null) {
            Color.argb(calculateAlpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor))
        } else
            ResourceUtils.getColor(defaultColor)
    }

    /**
     * Rebinds the delegate to this fragment and listener; onTagClicked and onTagChanged forward to
     * it afterwards.
     */
    fun attachFragment(fragment: Fragment, listener: ArticleViewListener) {
        this.tagDelegate.attach(fragment, listener)
    }

    override fun onTagClicked(tagViewModel: TagViewModel) {
        this.tagDelegate.onTagClicked(tagViewModel)
    }

    /**
     * Finds the first TagSectionItem and scrolls it near the top. With no adapter or no such item,
     * the position is null or -1 and nothing happens. For example, containerMarginPx 600 and
     * headerMarginPx 112 give an offset of 600 - (112 + 200) = 288, which scrollListByOffset
     * negates.
     */
    override fun scrollToFirstContentRow(count: Int) {
        this.adapter?.items?.indexOfFirst { it is TagSectionItem }.let { position ->
            position?.takeIf { it != -1 }?.let { pos ->
                val scrollTopMargin = 200
                // count is treated as dp and converted to pixels.
                val containerMarginPx = ResourceUtils.dpToPx(count, this.context).toInt()
                val headerMarginPx = ResourceUtils.convertToPx(ResourceUtils.getToolbarHeight(this.context), this.context).toInt()

                val scrollOffset = containerMarginPx - (headerMarginPx + scrollTopMargin)
                scheduleScroll(pos, scrollOffset, 100)
            }
        }
    }

    override fun onTagChanged(tagItemViewModel: ArticleTagListItem) {
        this.tagDelegate.onTagChanged(tagItemViewModel)
    }

    override fun setLoadMoreVisible(enabled: Boolean) {
        // Do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ObservableUtils.inflate(this, R.layout.article_detail, container)
        binding?.setLifecycleOwner(this)
        // Layout expressions read the detail view model directly.
        binding?.setViewModel(detailViewModel)

        this.attachFragment(this, detailViewModel)

        // The adapter receives the screen width in pixels, truncated to Int.
        adapter = ArticleDetailAdapter(detailViewModel, ResourceUtils.getScreenWidth(context).toInt())

        binding?.recyclerView?.apply {
            adapter = this@ArticleDetailFragment2.adapter
            animation = null
            layoutManager = ZoomLayoutManager(
                this@ArticleDetailFragment2.context ?: AppContextHolder.getInstance().getContext(),
                RecyclerView.VERTICAL,
                false
            )
        }
        // The window starts in color_on_primary with content drawn behind the status bar, which is
        // why applyToolbarOffset then pushes the toolbars down by the status bar height.
        activity?.window?.statusBarColor = ResourceUtils.getColor(R.color.color_on_primary)
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        applyToolbarOffset(ResourceUtils.getStatusBarHeight(context))

        binding?.titleText?.let { it.text = articleViewModel.currentArticle?.articleName }

        binding?.appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                appBarLayout?.let { layout ->
                    val y = layout.y
                    binding?.appBarLayout?.let { appBar ->
                        // Fades from the expanded header to the collapsed toolbar over half the scroll range
                        val alpha = y / (appBar.getTotalScrollRange() / 2) * -1
                        binding?.collapsedToolbar?.alpha = alpha
                        binding?.expandedHeader?.alpha = 1 - alpha

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // While the header is mostly expanded (alpha up to 0.3), the status
                            // bar keeps the plain color and the light-status flag is cleared.
                            // Beyond that point, the bar is tinted with the surface color at that
                            // alpha.
                            if (alpha <= 0.3f) {
                                activity?.let { activity ->
                                    activity.window.statusBarColor = ResourceUtils.getColor(R.color.color_on_primary)
                                    activity.window.decorView.systemUiVisibility =
                                        activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                                }
                            } else {
                                activity?.apply {
                                    // statusBarColor only takes effect with the translucent-status
                                    // flag cleared and system bar backgrounds drawn by the window.
                                    window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        window?.statusBarColor = blendColorAlpha(
                                            ResourceHelper.resolveColor(R.attr.color_surface),
                                            minOf(alpha, 1F),
                                            R.color.color_on_primary
                                        )

                                        // Theme modes 0 and 2 also request dark status bar icons;
                                        // other modes keep the icons as they were.
                                        if (ResourceHelper.getThemeMode() == 0 ||
                                            ResourceHelper.getThemeMode() == 2) {
                                            activity?.let { activity ->
                                                activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            }
                                        }
                                    } else {
                                        window?.statusBarColor = ResourceHelper.resolveColor(R.color.colorPrimaryDark)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        observeViewModel()
        return binding?.root
    }

    override fun onDestroyView() {
        // Restores colorPrimaryDark and clears the light-status flag, so the host screen is not
        // left with this screen's status bar styling.
        context?.let { ctx ->
            activity?.window?.statusBarColor = ContextCompat.getColor(ctx, R.color.colorPrimaryDark)
        }
        activity?.let { activity ->
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // Detaches the adapter from the list before the references are dropped, so the
        // RecyclerView does not keep holding it.
        binding?.recyclerView?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so updateFollowButton only receives events while the
        // fragment is started and is never registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again on every view recreation. If the activity has no current article, the view
        // model receives none.
        articleViewModel.currentArticle?.let { article ->
            detailViewModel.setupArticle(article, arguments?.getBoolean("isDemoArgKey") == true, this)
        }
    }

    /**
     * With the default thread mode, the event is delivered on the thread that posted it; the new
     * follow state is forwarded to the view model.
     */
    @Subscribe
    fun updateFollowButton(event: FollowEvent) {
        detailViewModel.refreshFollowState(event.followState)
    }
}
