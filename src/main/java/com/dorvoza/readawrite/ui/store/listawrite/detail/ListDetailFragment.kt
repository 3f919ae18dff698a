/*
 * Shows the articles of one list in a grid and acts as the view for an ArticleListPresenter,
 * turning its calls into adapter updates, dialogs, popups, share flows and navigation.
 * onCreateView inflates the binding, registers on the event bus, builds the presenter from the
 * list_guid argument, configures the grid and then asks the presenter to refresh. A second
 * presenter, ManagePresenter, drives a bottom sheet for reordering and removing articles through
 * an ArticleListManager, whose loading flag decides whether the sheet can be dragged and whether
 * closing it asks to save. An activity-scoped ArticleSearchViewModel carries the article selection
 * between StoreSearchFragment and this fragment, and both the save-failure dialog and refresh
 * events send that selection back through addArticles. Sharing runs through a ShareHelper attached
 * to the activity after the view is created, plus an AlertDialog kept in alertDialog that is
 * closed before every share or link action.
 */
package com.dorvoza.readawrite.ui.store.listawrite.detail

import adapter.AdapterUtils
import adapter.DragCallback
import adapter.ThemeUtils
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationHelper
import app.articleviewmodel.BlockArticleItem
import ui.store.search.viewmodel.ArticleSearchViewModel as ItemActionView
import bottomsheet.BottomSheetCallback
import bottomsheet.BottomSheetDialogBuilder
import app.access.ResultCallback
import sort.SortChoiceCallback
import com.google.android.material.appbar.AppBarLayout
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.myreading.mylist.createlist.CreateMyListActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareHelper
import app.event.AlertDialogData
import app.event.AppContextHolder
import app.event.AlertBannerType
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ToastUtils
import common.UiUtils
import app.event.showAlertDialog
import common.showInfoDialog
import common.showMessageDialog
import databinding.ListDetailBinding
import databinding.ManageListBinding
import databinding.RatingDialogBinding
import databinding.ShareDialogBinding
import org.greenrobot.eventbus.Subscribe
import extension.childFragmentManagerOrNull
import extensions.fragmentManagerOrNull
import extension.hide
import extension.onReachedEnd
import extensions.registerEventBus
import extensions.unregisterEventBus
import listdetail.ArticleListPresenter
import listdetail.ArticleListPresenterImpl
import listdetail.ArticleListView
import listdetail.ListDetailMenu
import app.article.view.ThemeResources
import listevent.ListUpdateEvent
import listitem.ListHeaderItem
import listitem.ListSummaryItem
import listitem.ManageArticleItem
import ui.store.search.ArticleListManager
import ui.store.search.StoreSearchFragment
import managepresenter.ManagePresenter
import app.popup.PopupMenu as MenuPopup
import popup.RatingPopupDialog
import rating.RatingItem
import recycler.ItemsProvider
import app.list.ListItem
import app.report.ReportDialogFragment
import sheet.SheetCallback
import app.facebook.AppInitializer
import app.userevents.BlockPublisherEvent

/**
 * Implements ArticleListView for the presenter, and SortChoiceCallback so a chooser can report a
 * share type back as a Parcelable.
 */
class ListDetailFragment : Fragment(), ArticleListView, SortChoiceCallback<Parcelable> {
    /**
     * Assigned only in showManageSheet, so it stays null until the manage sheet is first opened;
     * the draggable checks in dismiss(false) and onManageClick treat a missing holder as still
     * loading.
     */
    var manageAdapterHolder: ArticleListManager? = null
        private set
    /**
     * Set in openArticleSearch from a ViewModelProvider scoped to the activity, so
     * StoreSearchFragment in the same activity gets this same instance; it stays null until search
     * has been opened once.
     */
    var viewModel: ItemActionView? = null
        private set


    var binding: ListDetailBinding? = null
        private set
    var listAdapter: AdapterUtils? = null
        private set
    var uiState: ThemeResources? = null
        private set
    var bottomSheet: BottomSheetDialogBuilder? = null
        private set
    /**
     * Set by showRatingDialog and cleared by that dialog's dismiss listener.
     */
    private var ratingDialog: RatingPopupDialog? = null
    private val shareHelper = ShareHelper()
    /**
     * Holds the share options dialog from showShareOptions; shareList, shareText and openLink
     * dismiss and clear it before doing their work.
     */
    private var alertDialog: AlertDialog? = null
    var presenter: ArticleListPresenter? = null
        private set

    /**
     * Must run before setupRecyclerView, which binds presenter and uiState into the layout. When
     * create() found no "listGuidData" extra, the argument is null, the let block is skipped,
     * presenter stays null and the activity is finished.
     */
    private fun initArguments() {
        arguments?.getString("list_guid")?.let { guid ->
            if (guid == "") activity?.finish()
            presenter = ArticleListPresenterImpl(this, guid)
        }
        if (presenter == null) {
            activity?.finish()
        }
        // Created after the presenter so setupRecyclerView can bind both at once.
        uiState = ThemeResources()
    }


    /**
     * Wires the toolbar, layout variables, adapter, paging and the scroll-driven toolbar state,
     * then has the presenter show progress before onCreateView asks for the first refresh.
     */
    private fun setupRecyclerView() {
        UiUtils.setupToolbar(activity as AppCompatActivity?, binding?.toolbar)
        binding?.let {
            it.uiState = uiState
            it.presenter = presenter
            // A null outline provider gives the app bar no outline, so it casts no elevation
            // shadow.
            it.appBar.outlineProvider = null
        }
        val adapter = AdapterUtils(presenter)
        listAdapter = adapter
        val articleList = binding?.recyclerView
        articleList?.adapter = adapter
        // Span size of an article; header items always take the full row of two spans
        val spanCount = if (resources.getBoolean(R.bool.is_tablet)) 1 else 2
        if (articleList != null) {
            // The grid always has two spans. On a phone spanCount is 2, so every item fills a row;
            // on a tablet it is 1, so articles sit two per row while header and summary items
            // still span both columns.
            articleList.layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The lookup reads the adapter's current list by position, so it matches
                        // whatever showItems last submitted.
                        val item = listAdapter?.items?.get(position)
                        return if (item !is ListHeaderItem && item !is ListSummaryItem) spanCount else 2
                    }
                }
            }
            // Each time the list is scrolled to its end, the presenter is asked for the next page.
            articleList.onReachedEnd {
                presenter?.loadNextPage()
            }

            articleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because the layout manager is set to a GridLayoutManager
                    // above.
                    val lm = recyclerView.layoutManager as GridLayoutManager
                    val p = lm.findFirstVisibleItemPosition()
                    // p is 0 when the first item is visible and -1 when nothing is visible; both
                    // count as expanded. Expanded lets the toolbar scroll, re-enter and snap, and
                    // on tablets gives it an end margin; otherwise the toolbar is pinned and
                    // tablet margins go back to zero.
                    if (p < 1) {
                        setToolbarScrolled(true)
                        uiState?.setExpanded(true)
                        val params = binding?.toolbar?.layoutParams as AppBarLayout.LayoutParams
                        params.scrollFlags =
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                        if (UiUtils.isTablet(articleList.context)) {
                            val context = articleList.context
                            params.setMargins(
                                0,
                                0,
                                UiUtils.getDimension(
                                    context ?: AppContextHolder.getInstance().context,
                                    R.dimen.read_list_margin_left
                                ).toInt(),
                                0
                            )
                        }
                        // Assigning the params back is what makes the changed flags and margins
                        // take effect.
                        binding?.toolbar?.layoutParams = params
                    } else {
                        setToolbarScrolled(false)
                        uiState?.setExpanded(false)
                        val params = binding?.toolbar?.layoutParams as AppBarLayout.LayoutParams
                        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                        if (UiUtils.isTablet(articleList.context)) {
                            params.setMargins(0, 0, 0, 0)
                        }
                        binding?.toolbar?.layoutParams = params
                    }
                }
            })
        }

        // Runs before onCreateView calls refreshList, so progress is already visible when loading
        // starts.
        presenter?.showProgress()
    }

    /**
     * Called on every scroll event; tints the navigation icon with SRC_IN using one theme color
     * while the first item is visible and another once it has scrolled away. The drawable and both
     * colors are resolved from theme attributes through ThemeUtils.
     */
    private fun setToolbarScrolled(isScrolled: Boolean) {
        val drawable = ThemeUtils.getDrawable(activity, 2130968942)
        if (isScrolled) drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ThemeUtils.getColor(activity, 2130968937),
            BlendModeCompat.SRC_IN
        ) else drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ThemeUtils.getColor(activity, 2130968680),
            BlendModeCompat.SRC_IN
        )
        binding?.toolbar?.navigationIcon = drawable
    }

    override fun showManageSheet(listGuid: String, articleItemList: List<ManageArticleItem>) {
        // The sheet gets its own presenter and adapter, separate from the main list, seeded with
        // the given items.
        val mlPresenter = ManagePresenter(this, listGuid)
        val adapter = AdapterUtils(mlPresenter).also {
            it.submitList(articleItemList)
        }
        // Kept in a field so the dismiss listener, drag callback, dismiss and deleteArticle all
        // work on the same holder.
        manageAdapterHolder = ArticleListManager(adapter)
        val builder = BottomSheetDialogBuilder.Builder()
            .setContent(manageAdapterHolder, R.layout.dialog_fragment_manage_my_list, mlPresenter)
            .setOnDismissListener(object : SheetCallback {
                override fun onDismiss() {
                    // Closing the sheet while the holder's loading flag is set asks whether to
                    // save instead of dropping the changes silently.
                    if (manageAdapterHolder?.loading?.get() == true) {
                        showSaveChangesDialog(mlPresenter)
                    }
                }
            })
            .create()
            .setTheme(R.style.AppTheme_Dialog_BottomSheet_ListManage)
        val title = UiUtils.getString(R.string.list_detail_manage_list_text)
        val titledBuilder = builder.setTitle(title)
        // Only phones get a full-height sheet; tablets keep the default height.
        if (!UiUtils.isTablet(context)) titledBuilder.setFullHeight()
        bottomSheet = titledBuilder
            .setManageClick { view ->
                onManageClick(view)
            }
            .build()
        // Setting collapsible to false means the sheet is not collapsible.
        bottomSheet?.setCollapsible(false)
        bottomSheet?.setOnShowListener(object : BottomSheetCallback {
            override fun onShow() {
                // The touch helper is attached on show because the sheet's binding and recycler
                // view exist only once the sheet is displayed.
                val callback = DragCallback(
                    isDragEnabled = true,
                    isLongPressDragEnabled = true,
                    dragFlags = 3,
                    onMove = { from: Int, to: Int -> manageAdapterHolder?.moveItem(from, to) ?: false }
                )
                val touchHelper = ItemTouchHelper(callback)
                bottomSheet?.binding?.let { binding ->
                    touchHelper.attachToRecyclerView(
                        (binding as ManageListBinding).recyclerView
                    )
                }
            }
        })
        val sheet = bottomSheet
        if (sheet != null) {
            // Without a fragment manager the sheet is built but never shown.
            val manager = fragmentManagerOrNull() ?: return
            sheet.show(manager, "")
        }
    }

    /**
     * Non-cancelable, so the user must pick one action. Confirm hands the current holder to
     * managePresenter.save and does nothing if there is no holder; Cancel goes through
     * dismiss(true), which clears the loading flag, re-enables dragging and closes the sheet.
     */
    fun showSaveChangesDialog(managePresenter: ManagePresenter) {
        showAlertDialog(
            cancelable = false,
            data = AlertDialogData(
                "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e01\u0e32\u0e23\u0e41\u0e01\u0e49\u0e44\u0e02",
                "\u0e21\u0e35\u0e01\u0e32\u0e23\u0e41\u0e01\u0e49\u0e44\u0e02 \u0e2b\u0e32\u0e01\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e08\u0e30\u0e01\u0e25\u0e31\u0e1a\u0e40\u0e1b\u0e47\u0e19\u0e41\u0e1a\u0e1a\u0e40\u0e14\u0e34\u0e21",
                "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01",
                "\u0e2d\u0e2d\u0e01"
            ),
            listener = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> manageAdapterHolder?.also {
                            managePresenter.save(it)
                        }
                        DialogAction.Cancel -> dismiss(true)
                    }
                }
            }
        )
    }

    /**
     * A positive code shows the empty view; zero or a negative code passes the message to the
     * presenter, and a null message is dropped. For example, code 404 shows the empty view, while
     * code 0 with "x" calls presenter.showMessage("x").
     */
    private fun showError(errorCode: Int, message: String?) {
        if (errorCode > 0) showEmptyView() else message?.apply {
            presenter?.showMessage(this)
        }
    }

    override fun showLongToast(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Starts the article screen with the article's guid and articleId, only while attached to an
     * activity.
     */
    override fun openArticleDetail(article: BlockArticleItem?) {
        activity?.also {
            ArticleDetailActivity.start(it, article!!.guid, article.articleId)
        }
    }

    /**
     * Cleared on dismiss so dismissRatingDialog never dismisses a dialog that is already gone.
     */
    private fun onRatingDialogDismiss(dialog: DialogInterface) {
        ratingDialog = null
    }


    /**
     * Cancelling the rating dialog plays the rating's default animation; nothing plays when there
     * is no rating info.
     */
    private fun onRatingDialogCancel(rateInfo: RatingInfo?, dialog: DialogInterface) {
        rateInfo?.also {
            AnimationHelper.show(this, activity, it.iconRatingArticle.urlAnimateDefault)
        }
    }

    override fun showSaveFailedDialog() {
        showInfoDialog(
            cancelable = false,
            data = ButtonConfig(
                "\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07",
                "\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e2d\u0e32\u0e08\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07",
                "\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07"
            ),
            listener = object : DialogResultListener {
                // Only Dismissed keeps the selection; every other result clears it.
                override fun onDialogResult(dialogName: String, action: DialogResult) {
                    when (action) {
                        // Closing the save-failed dialog resubmits a non-empty selection to the
                        // presenter. Cancelling drops the selection instead.
                        DialogResult.Dismissed -> if (!viewModel?.selectedItems.isNullOrEmpty()) {
                            viewModel?.selectedItems?.let {
                                // toList hands the presenter a snapshot, so later clears of
                                // selectedItems do not change the list it received.
                                presenter?.addArticles(it.toList())
                            }
                        }
                        DialogResult.Cancelled -> viewModel?.selectedItems?.clear()
                        else -> viewModel?.selectedItems?.clear()
                    }
                }
            }
        )
    }

    /**
     * dismiss(true) forces loading to false and enables dragging. dismiss(false) keeps dragging
     * disabled while loading is set or no holder exists; for example, loading true gives
     * setDraggable(false). The sheet closes in both cases.
     */
    override fun dismiss(dismiss: Boolean) {
        if (dismiss) {
            manageAdapterHolder?.loading?.set(false)
            bottomSheet?.setDraggable(true)
        } else {
            bottomSheet?.setDraggable(!(manageAdapterHolder?.loading?.get() ?: true))
        }
        bottomSheet?.dismiss()
    }

    /**
     * The span lookup and openEditList read this submitted list back from the adapter.
     */
    override fun showItems(itemList: List<ListItem>) {
        listAdapter?.submitList(itemList)
    }

    /**
     * Does nothing after the dismiss listener has nulled the field.
     */
    override fun dismissRatingDialog() {
        ratingDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        val currentActivity = activity
        // Cleanup runs only when the activity is finishing, not on ordinary pauses.
        if (currentActivity != null && currentActivity.isFinishing) {
            // Phones also hide the activity; tablets skip that step.
            if (!UiUtils.isTablet(context)) activity?.hide()
            presenter?.dismissDialog()
        }
    }



    override fun openArticleSearch(listGuid: String, articleItemList: List<String>) {
        // 900 existing ids or more block the search and show the limit dialog; 899 still opens it.
        if (articleItemList.size >= 900) showItemLimitDialog()
        else {
            // Share states across multiple dialogs
            val model = activity?.let { ViewModelProvider(it).get(ItemActionView::class.java) }
            viewModel = model
            // The search screen receives the ids already in the list through the shared model, and
            // the selection starts as an empty list.
            model?.items = articleItemList
            viewModel?.selectedItems = ArrayList()
            val storeSearchFragment = StoreSearchFragment()
            // The selection is reset before this check, so a repeat call clears it even when no
            // new dialog opens.
            if (fragmentManagerOrNull()?.fragments?.any { it is StoreSearchFragment } == true) return
            if (!UiUtils.isTablet(context)) {
                // Phones show the search without a title using R.style.Dialog; tablets keep the
                // default dialog style.
                storeSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
            }
            // showNow adds the fragment at once, so the duplicate check above sees it on the next
            // call.
            fragmentManagerOrNull()?.let { storeSearchFragment.showNow(it, "") }
        }
    }

    override fun showRatingDialog(info: RatingInfo?, anchor: View) {
        // Returns silently when detached, since the popup needs a context.
        val context = context ?: return
        ratingDialog = RatingPopupDialog(context)
        val dialogBinding = DataBindingUtil.inflate<RatingDialogBinding>(
            layoutInflater,
            R.layout.rating_dialog,
            null,
            false
        )
        // Binding the presenter lets the rating items call back into it, and RatingDialogItems
        // supplies them from info.
        dialogBinding.presenter = presenter
        dialogBinding.items = RatingDialogItems(info)
        val dialog = ratingDialog
        dialog?.setContentView(dialogBinding.root)
        dialog?.show(anchor)
        // The dismiss listener clears ratingDialog; the cancel listener below plays the animation
        // for the same info.
        dialog?.setOnDismissListener { dialogInterface ->
            onRatingDialogDismiss(
                dialogInterface
            )
        }
        dialog?.setOnCancelListener { dialogInterface ->
            onRatingDialogCancel(
                info,
                dialogInterface
            )
        }
    }

    override fun showPopup(errorCode: Int, message: String?, anchor: View) {
        // Waits until the fragment is at least started before asking the presenter, so nothing is
        // shown while stopped.
        lifecycleScope.launchWhenStarted {
            if (presenter?.confirmAction() == true) {
                // When confirmed, the menu limit is set to 5, any message is shown, and then the
                // more menu opens at the anchor; otherwise the code and message go to showError.
                presenter?.setMenuLimit(5, null)
                if (message != null) {
                    presenter?.showMessage(message)
                }
                presenter?.showMoreMenu(anchor)
            } else {
                showError(errorCode, message)
            }
        }
    }

    override fun showShareMenu(
        view: View,
        menuList: List<MenuPopup.Item<ListDetailMenu>>
    ) {
        // This early return guards the requireContext call below.
        if (context == null) return
        val builder = MenuPopup.Builder<ListDetailMenu>(requireContext())
        builder.setItems(menuList)
        builder.setOffsetX(0f)
        builder.setOffsetY(0f)
        val popup = builder.build()
        popup.setOnItemClickListener(object : MenuPopup.OnItemClick<ListDetailMenu> {
            override fun onItemClick(index: Int, selectedItem: ListDetailMenu) {
                // Menu entries other than these three are ignored.
                when (selectedItem) {
                    ListDetailMenu.REPORT -> presenter?.reportList()
                    ListDetailMenu.EDIT_LIST -> presenter?.editList()
                    ListDetailMenu.DELETE_LIST -> showDeleteListDialog()
                    else -> {}
                }
            }
        })
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.show(view)
    }


    /**
     * Title, message and button text come from string resources, with 900 formatted into the
     * message to match the limit in openArticleSearch; the result is ignored.
     */
    private fun showItemLimitDialog() {
        showInfoDialog(
            cancelable = false,
            data = ButtonConfig(
                UiUtils.getString(2131887092),
                UiUtils.getFormattedString(2131887091, 900),
                UiUtils.getString(2131886111)
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {}
            }
        )
    }

    /**
     * Shown by deleteArticle when a removal is refused; it is non-cancelable and its result is
     * ignored.
     */
    private fun showPremiumDialog() {
        showInfoDialog(
            cancelable = false,
            data = ButtonConfig(
                "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14",
                "\u0e15\u0e49\u0e2d\u0e07\u0e21\u0e35\u0e19\u0e34\u0e22\u0e32\u0e22\u0e2d\u0e22\u0e39\u0e48 \u0e43\u0e19\u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e49\u0e2d\u0e22 1 \u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07",
                UiUtils.getString(R.string.ok)
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {}
            }
        )
    }


    /**
     * Non-cancelable with a warning banner; only Confirm deletes the list through the presenter.
     */
    private fun showDeleteListDialog() {
        showAlertDialog(
            cancelable = false,
            data = AlertDialogData(
                "\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e25\u0e1a\u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e19\u0e35\u0e49",
                "\u0e04\u0e38\u0e13\u0e08\u0e30\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e01\u0e39\u0e49\u0e04\u0e37\u0e19\u0e44\u0e14\u0e49",
                "\u0e25\u0e1a", "\u0e44\u0e21\u0e48\u0e25\u0e1a",
                AlertBannerType.WARNING_IMPORTANT
            ),
            listener = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> presenter?.deleteList()
                        DialogAction.Cancel -> {}
                    }
                }
            }
        )
    }


    /**
     * Does nothing unless the first adapter item is a ListHeaderItem. Its observable fields fall
     * back to "", and the collaboration flag is passed as 1 or 0.
     */
    override fun openEditList(listGuid: String) {
        if (context != null) {
            listAdapter?.items?.let { items ->
                val item = items[0] as? ListHeaderItem
                if (item != null) CreateMyListActivity.startWithList(
                    context as FragmentActivity, listGuid,
                    item.title.get() ?: "", item.tag.get() ?: "", if (item.isCollaboration) 1 else 0,
                    item.author.get() ?: "", item.author.get() ?: "", null
                )
            }
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The refreshing observable in uiState is bound to the layout.
        uiState?.refreshing?.set(isRefreshing)
    }


    override fun showEmptyView() {
        UiUtils.hideEmptyView(this)
    }

    /**
     * The share options dialog is closed first. The share text comes from ShareHelper and the
     * title from a string resource, and the dialog is shown on the child fragment manager; nothing
     * is shown when there is none.
     */
    override fun shareList(shareData: ShareAction.Builder.ShareData) {
        alertDialog?.dismiss()
        alertDialog = null
        val shareBuilder: ShareAction.Builder = ShareAction.Builder()
            .setUrl(shareData.url)
            .setText(getShareText(shareData))
        val title = getString(2131886934)
        val titledBuilder = shareBuilder.setTitle(title)
        val manager = childFragmentManagerOrNull() ?: return
        showShareDialog(titledBuilder, manager)
    }

    override fun hideMessage() {
        uiState?.hideMessage()
    }

    override fun showMessage(message: String) {
        uiState?.showMessage(message)
    }



    override fun shareText(url: String) {
        alertDialog?.dismiss()
        alertDialog = null
        // Success is ignored; a failure shows a message dialog that includes the returned msg.
        AppInitializer.getInstance().shareToFacebook(activity, url, object : ResultCallback<AppInitializer.ShareResult> {
            override fun onSuccess(result: AppInitializer.ShareResult) {}

            override fun onFailure(code: Int, msg: String?, t: Throwable?) {
                val data = ButtonConfig(
                    UiUtils.getString(R.string.error),
                    "Error Sharing to Facebook: \n$msg",
                    UiUtils.getString(R.string.ok)
                )
                showMessageDialog("", false, data, object : DialogResultListener {
                    override fun onDialogResult(dialogName: String, action: DialogResult) {}
                })
            }
        })
    }


    /**
     * Article name is placed in the message; only Confirm removes the article with the given
     * obriZa through deleteArticle.
     */
    override fun showConfirm(articleName: String, obriZa: String) {
        showAlertDialog(
            cancelable = false,
            data = AlertDialogData(
                "\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e25\u0e1a\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e19\u0e35\u0e49",
                "\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 \"${articleName}\" \u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48",
                "\u0e25\u0e1a", "\u0e44\u0e21\u0e48\u0e25\u0e1a",
                AlertBannerType.WARNING_IMPORTANT
            ),
            listener = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> deleteArticle(obriZa)
                        DialogAction.Cancel -> {}
                    }
                }
            }
        )
    }

    override fun showShareOptions() {
        // The share layout binds the presenter, so its buttons call back into it; the dialog is
        // kept so later share and link actions can close it.
        val dialogBinding = DataBindingUtil.inflate<ShareDialogBinding>(layoutInflater, 2131558632, null, false)
        dialogBinding.presenter = presenter
        alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .show()
    }

    fun getShareText(shareData: ShareAction.Builder.ShareData): String {
        return shareHelper.shareText(shareData)
    }

    fun showShareDialog(builder: ShareAction.Builder, childFragmentManager: FragmentManager) {
        shareHelper.showDialog(builder, childFragmentManager)
    }


    override fun finishScreen() {
        activity?.finish()
    }

    override fun openLink(url: String) {
        alertDialog?.dismiss()
        alertDialog = null
        // Opens the URL with ACTION_VIEW after closing the share options dialog.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun playAnimation(animationPath: String) {
        AnimationHelper.show(this, activity, animationPath)
    }

    override fun handleActionTag(actionTag: String) {
        UiUtils.openActionTag(activity, actionTag)
    }

    /**
     * Confirm opens list editing for the list_guid argument, and only when that argument exists;
     * Cancel does nothing.
     */
    override fun showPrivateListDialog() {
        showAlertDialog(
            data = AlertDialogData(
                "\u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e1b\u0e47\u0e19 Private",
                "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e04\u0e27\u0e32\u0e21\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e48\u0e27\u0e19\u0e15\u0e31\u0e27\u0e40\u0e1b\u0e47\u0e19 Public \u0e01\u0e48\u0e2d\u0e19\u0e17\u0e33\u0e01\u0e32\u0e23\u0e41\u0e0a\u0e23\u0e4c\u0e08\u0e49\u0e32",
                "\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32",
                "\u0e2d\u0e2d\u0e01"
            ),
            listener = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> if (arguments?.getString("list_guid") != null) {
                            openEditList(arguments?.getString("list_guid") ?: "")
                        }
                        DialogAction.Cancel -> {}
                    }
                }
            }
        )
    }

    override fun clearSelectedArticles() {
        viewModel?.selectedItems?.clear()
    }

    override fun dismissShareDialog() {
        alertDialog?.dismiss()
    }

    override fun showReportDialog(obriZa: String?, articleName: String?, authorName: String?) {
        val manager = childFragmentManagerOrNull()
        if (manager != null) {
            // Null ids or names become "" before the report dialog is built; it is shown under the
            // tag "reportDialog" and skipped when there is no child fragment manager.
            ReportDialogFragment.newInstance(
                ReportPageType.Article(obriZa ?: "", articleName ?: "", authorName ?: "")
            ).show(manager, "reportDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: the binding must exist before setupRecyclerView uses it, initArguments
        // must create the presenter before it is bound, and refreshList runs only after the grid
        // is ready.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_list_detail, container, false)
        registerEventBus()
        initArguments()
        setupRecyclerView()
        presenter?.refreshList()
        activity?.let { attachShareHelper(it) }
        return binding?.root
    }

    override fun onDestroyView() {
        // The presenter is told before the view is torn down.
        presenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onCreateView.
        unregisterEventBus()
    }

    @Subscribe
    fun myListUpdate(event: ListUpdateEvent) {
        // Both flags can be set on one event; the image share runs first, then the refresh logic.
        if (event.isShareImage) presenter?.shareImage(
            event.title, event.text,
            event.imageRes, event.uri
        )
        if (event.isRefreshList) {
            val model = viewModel
            // The refresh is skipped whenever a view model exists and its selection is not known
            // to be empty. A null selection skips it too and resubmits nothing. A non-empty
            // selection is sent back through addArticles instead.
            if (model != null && model.selectedItems?.isEmpty() != true) {
                viewModel?.selectedItems?.let {
                    presenter?.addArticles(it.toList())
                }
                return
            }
            presenter?.refreshList()
        }
    }

    @Subscribe
    fun onUserUpdateBlockPublisherEvent(event: BlockPublisherEvent) {
        // The presenter receives every BlockArticleItem currently shown, so it can drop those from
        // blocked publishers.
        listAdapter?.items?.let { items ->
            presenter?.removeBlockedArticles(items.filterIsInstance<BlockArticleItem>())
        }
    }


    fun attachShareHelper(activity: Activity) {
        shareHelper.attach(activity)
    }


    companion object {
        /**
         * Copies the "listGuidData" extra into the "list_guid" argument; a null intent or missing
         * extra stores null, which initArguments treats as no list.
         */
        fun create(intent: Intent?): ListDetailFragment {
            val bundle = Bundle()
            return ListDetailFragment().also {
                bundle.putString("list_guid", intent?.getStringExtra("listGuidData"))
                it.arguments = bundle
            }
        }
    }

    private fun deleteArticle(obriZa: String) {
        // The last article cannot be removed from a list
        if (manageAdapterHolder?.adapter?.itemCount == 1) {
            showPremiumDialog()
            return
        }
        manageAdapterHolder?.removeArticle(obriZa)
    }

    override fun setListName(listName: String) {
        uiState?.listName?.set(listName)
    }

    /**
     * Supplies the rating dialog's items; none of them can be selected.
     */
    class RatingDialogItems(info: RatingInfo?) : ItemsProvider {
        private val ratingItems: List<ListItem>
        override fun isSelectable(item: ListItem): Boolean {
            return false
        }

        override fun getItems(): List<ListItem> {
            return ratingItems
        }

        /**
         * Built once: a null info or item list gives an empty list, and each entry becomes a
         * RatingItem with its name, animation URL and icon URL.
         */
        init {
            val itemList = info?.iconRatingArticle?.itemList
            ratingItems = when (itemList) {
                null -> emptyList()
                else -> itemList.map {
                    RatingItem(it.itemName, it.urlAnimation, it.urlIcon)
                }
            }
        }
    }


    /**
     * Disables dragging while loading is set or no holder exists, and enables it otherwise.
     */
    private fun onManageClick(v: View) {
        bottomSheet?.setDraggable(!(manageAdapterHolder?.loading?.get() ?: true))
    }

    override fun onChoiceSelected(choice: Parcelable) {
        // The choice must be a ShareType; any other Parcelable fails the cast.
        onShareTypeChosen(choice as ShareAction.Builder.ShareType)
    }

    fun onShareTypeChosen(choice: ShareAction.Builder.ShareType) {
        shareHelper.chooseShareType(choice)
    }
}
