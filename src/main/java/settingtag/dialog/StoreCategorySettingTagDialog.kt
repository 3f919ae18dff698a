/*
 * Bottom-sheet dialog fragment for browsing, searching, adding, selecting and pinning tags for a
 * store category setting. initController creates a presenter with this dialog as its view. The
 * presenter calls back through the view interface, and most of those methods write into observable
 * state on SettingTagViewModel, which the binding receives through setViewModel. The view model is
 * built lazily from the parcelable type argument and the presenter, so onCreateView must create
 * the presenter before the view model is first touched. After the first layout pass the sheet is
 * sized from the container height, and a keyboard listener registered in onResume drops the peek
 * height while the keyboard is open.
 */
package settingtag.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import app.databinding.SettingTagBinding
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.DialogAction
import app.event.DialogCallback
import app.event.ResourceUtils
import app.event.ToastUtils
import app.event.showAlertDialog
import app.event.toRoundedInt
import app.ui.adapter.replaceItems
import app.list.ListItem
import app.ui.loading.LoadingDialog
import app.ui.sheet.ToastCompat
import ui.store.search2.TagItem
import extensions.fragmentManagerOrNull
import extensions.inflateBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import com.dorvoza.readawrite.ui.store.storecategory.base.SharedSettingTagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagType
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagPresenter
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagType
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagView
import com.dorvoza.readawrite.utils.viewlistener.keyboard.KeyboardEventListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class StoreCategorySettingTagDialog : DialogFragment(), StoreCategorySettingTagView {
    /**
     * Set in onCreateView. It stays null before that, so every access goes through safe calls.
     */
    var binding: SettingTagBinding? = null
        private set
    /**
     * Created in initController and also handed to the view-model factory. It must be set before
     * viewModel is first read, or the view model is built with a null controller.
     */
    var tagController: SettingTagPresenter? = null
        private set
    private var loadingDialog: LoadingDialog? = null

    // get the shared view model
    private val sharedViewModel: SharedSettingTagViewModel by activityViewModels()

    /**
     * Built on first access. requireArguments and the non-null assertion throw if the dialog was
     * not created with the type argument, so create instances through newInstance.
     */
    val viewModel: SettingTagViewModel by viewModels {
        val args = requireArguments()
        val dialogType = args.getParcelable<StoreCategorySettingTagType>(ARG_SETTING_TAG_TYPE)!!
        SettingTagViewModelFactory(dialogType, tagController)
    }

    // Measured once, on first access
    private val contentHeight by lazy { binding?.rootContainer?.height ?: 0 }
    /**
     * Read from the arguments in initController. It is null if the argument is absent, and then
     * onTagSelected always notifies the controller.
     */
    private var settingTagType: StoreCategorySettingTagType? = null
    /**
     * Looked up from the binding on every access rather than cached. It yields null once the
     * binding is gone.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>?
        get() {
            val view = binding?.bottomSheetLayout ?: return null
            return BottomSheetBehavior.from(view)
        }

    /**
     * Runs in onCreateView before setViewModel, so the lazy viewModel factory sees the controller.
     */
    private fun initController() {
        settingTagType = arguments?.getParcelable(ARG_SETTING_TAG_TYPE)
        tagController = StoreCategorySettingTagPresenter(
            view = this,
            itemType = settingTagType
        )
    }

    /**
     * Only ACTION_UP triggers performClick and returns its result. Every other action returns
     * false, so the event is not consumed.
     */
    private fun onTouchPerformClick(view: View, motionEvent: MotionEvent): Boolean =
        if (motionEvent.action == MotionEvent.ACTION_UP) view.performClick() else false


    /**
     * Tapping the root area outside the sheet collapses the sheet.
     */
    private fun setupListeners() {
        binding?.root?.setOnClickListener(::collapseSheetOnClick)
        // Size the sheet relative to the container height once it has been laid out
        binding?.rootContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waiting for a positive height keeps contentHeight from being read here while it
                // is still 0, which would lock the lazy value at 0. Example: with container 1000
                // px and header 100 px, the tag list gets 600 + 100 = 700 px, the peek is 400 px
                // and the sheet is 800 px. The listener removes itself so the sizing runs once.
                if ((binding?.rootContainer?.height ?: 0) > 0) {
                    val params = binding?.tagListContainer?.layoutParams
                    params?.height =
                        contentHeight.times(0.6).toRoundedInt() + (binding?.headerContainer?.height ?: 0)
                    bottomSheetBehavior?.setPeekHeight(0.4.times(contentHeight).toInt())
                    binding?.bottomSheetLayout?.layoutParams?.height = 0.8.times(contentHeight).toInt()
                    binding?.rootContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun collapseSheetOnClick(view: View) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * While the keyboard is shown, the peek is 0. Otherwise it is 40% of the content height, so
     * 1000 px gives 400 px. The peek changes without animation and the sheet collapses. Nothing
     * happens before the height is known.
     */
    private fun updatePeekHeight(shouldShow: Boolean) {
        if (contentHeight > 0) {
            bottomSheetBehavior?.setPeekHeight(if (shouldShow) 0.4.times(contentHeight).toInt() else 0, false)
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun showTagItems(itemViewModels: List<ListItem>) {
        replaceItems(viewModel.tagItems(), itemViewModels)
    }

    override fun getTagMap(): LinkedHashMap<String, TagData> {
        return viewModel.tagState().tagMap()
    }

    override fun getKeyword(): String {
        return ""
    }

    /**
     * Returns early if the loading dialog is already on screen, so repeated calls do not stack
     * dialogs. It also returns without showing anything when no fragment manager is available.
     * Once shown, the dialog is dismissed about 1.5 s later on the main thread.
     */
    override fun showDialogOverPinTag() {
        loadingDialog?.dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        loadingDialog = LoadingDialog.Builder().setContent(
            null,
            R.layout.loading_pin_tag,
            null
        ).build()
        loadingDialog?.show((this@StoreCategorySettingTagDialog.fragmentManagerOrNull() ?: return), "")
        GlobalScope
            .launch(Dispatchers.Main) {
                delay(timeMillis = 1500.toLong())
                loadingDialog?.dismiss()
            }
    }

    /**
     * Clears the tag items, then reports search as inactive and the list as visible. Both of those
     * callbacks are empty in this class.
     */
    override fun resetSearch() {
        replaceItems(viewModel.tagItems(), emptyList())
        onSearchStateChanged(false)
        onVisibilityChanged(true)
    }

    override fun onSearchStateChanged(isSearching: Boolean) {
    }

    override fun setTagPinned(pinnedState: Boolean) {
        viewModel.tagState().pinned().set(pinnedState)
    }

    override fun updateTagDataList(tagDataList: List<TagData>) {
        viewModel.tagState().updateTagDataList(tagDataList)
    }

    override fun setLoadingState(isVisible: Boolean) {
        viewModel.tagState().loading().set(isVisible)
    }

    /**
     * The count covers only CategoryArticleTagAdapterItem entries, so 5 items with 3 of that type
     * give a count of 3. An empty list is replaced by a single EmptyTagItem placeholder.
     */
    override fun showTagList(items: List<ListItem>) {
        val dataItem: List<CategoryArticleTagAdapterItem> =
            items.filterIsInstance<CategoryArticleTagAdapterItem>()
        viewModel.setTagCount(dataItem.size)
        if (items.isEmpty()) {
            replaceItems(viewModel.tagListItems(), listOf(EmptyTagItem()))
        } else {
            replaceItems(viewModel.tagListItems(), items)
        }
    }

    override fun showTagFoundHint() {
        context?.let {
            ToastCompat.make(
                it,
                ResourceUtils.getString(R.string.search_not_found_tag_please_click),
                1000
            ).show()
        }
    }

    override fun showTagNotFound() {
        context?.let {
            ToastCompat.make(
                it,
                ResourceUtils.getString(R.string.search_tag_not_found),
                1000
            ).show()
        }
    }

    /**
     * The tag is always marked selected in the state first. For a sub-category setting the method
     * returns early, so the controller is told only for other types.
     */
    override fun onTagSelected(tagData: TagData) {
        viewModel.tagState().selectTag(tagData)
        (settingTagType?.settingType() as? SettingTagType.TypeSubCategory)?.let { return }
        tagController?.onTagSelected(
            tagData.tag_id
        )
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        viewModel.loadingVisible().set(isVisible)
    }

    /**
     * A max count of 0, a negative value or null all become null, so only positive limits reach
     * the caller.
     */
    override fun getMaxCount(): Int? {
        return if ((viewModel.settingTagType().maxCount() ?: 0) > 0) viewModel.settingTagType().maxCount() else null
    }

    /**
     * Finds the tag-name EditText inside the search bar, hides the keyboard for it and clears its
     * focus. It does nothing if the view is absent.
     */
    override fun hideKeyboard() {
        val bindingView = binding?.searchLayout?.searchBar?.searchContainer
            ?.findViewById<EditText>(R.id.layoutTagName)
        bindingView?.run {
            ResourceUtils.hideKeyboard(activity, this)
            clearFocus()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    override fun isTagExists(tagName: String): Boolean = viewModel.tagState().isTagExists(tagName)
    override fun showMessage(message: String) {
        ToastUtils.showToast(message)
    }

    /**
     * Hides search results, clears the loading flag and hides the keyboard.
     */
    override fun resetState() {
        updateSearchVisibility(isVisible = false)
        setLoadingState(false)
        hideKeyboard()
    }

    /**
     * Updates both the search-box text and whether that tag already exists.
     */
    override fun setSearchBoxTag(isExists: Boolean, tagName: String) {
        viewModel.tagState().searchBox().text().set(tagName)
        viewModel.tagState().searchBox().exists().set(isExists)
    }

    override fun startSearching() {
        viewModel.tagState().setSearchMode("searching")
    }

    override fun onItemClick(itemViewModel: TagItem) {
    }

    override fun getSearchEnabled(): Boolean? {
        return viewModel.settingTagType().searchEnabled()
    }

    override fun enableTagInput() {
        viewModel.tagState().setTagInputEnabled(true)
    }

    /**
     * The has-items flag is set from the new list before the items themselves are updated.
     */
    override fun setTagItems(tagList: List<ListItem>) {
        viewModel.run {
            hasTagItems().set(tagList.isNotEmpty())
            updateTagItems(tagList)
        }
    }

    /**
     * A null selection from the state becomes an empty list.
     */
    override fun getSelectedIds(): List<Int> {
        val selectedList = viewModel.tagState().selectedIds()
        return selectedList ?: emptyList()
    }

    override fun onBackPressed() {

    }

    /**
     * As with selected ids, a null pinned list becomes an empty list.
     */
    override fun getPinnedIds(): List<Int> = viewModel.tagState().pinnedIds() ?: emptyList()
    override fun stopSearching() {
        viewModel.tagState().setSearchMode("non-searching")
    }

    /**
     * Results can be shown only in searching mode. In any other mode they are forced hidden
     * whatever isVisible says.
     */
    override fun updateSearchVisibility(isVisible: Boolean) {
        if (viewModel.tagState().searchMode().get() == "searching") {
            viewModel.tagState().searchResultVisible().set(isVisible)
        } else {
            viewModel.tagState().setSearchResultVisible(false)
        }
    }

    /**
     * The tag is added to local state before the controller is notified.
     */
    override fun onTagAdded(tagName: String) {
        viewModel.tagState().addTag(tagName)
        tagController?.onTagAdded(
            tagName
        )
    }

    /**
     * Only the Confirm action does anything: it asks the controller to clear all pinned tags.
     * Cancel and any other action are ignored.
     */
    override fun showWarningDialog() {
        showAlertDialog(
            alertData = AlertDialogData(
                title = "ล้างแท็กปักหมุดทั้งหมด",
                detail = "ยืนยันการล้างแท็กปักหมุดทั้งหมด",
                buttonText = "ล้าง",
                cancelText = ResourceUtils.getString(R.string.cancel),
                bannerType = AlertBannerType.WARNING,
            ),
            resultDialog = object : DialogCallback {
                override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> tagController?.clearPinnedTags()
                        DialogAction.Cancel -> {}
                        else -> {}
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_Meb_BottomSheetDialogFragment
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding<SettingTagBinding>(
        this,
        R.layout.setting_tag,
        container = container
    ).apply {
        binding = this
        // Requests dark status-bar icons. The light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.let { view ->
                view.systemUiVisibility =
                    view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // Creates the presenter before setViewModel reads the lazy viewModel, whose factory needs
        // it.
        initController()
        setViewModel(this@StoreCategorySettingTagDialog.viewModel)
        setPresenter(tagController)
        searchLayout?.searchBar?.searchTouchArea?.setOnTouchListener { view, motionEvent ->
            onTouchPerformClick(view, motionEvent)
        }
        // Both tag lists use a flexbox layout so tags wrap across lines.
        selectedTagRecyclerView.layoutManager = FlexboxLayoutManager(context)
        tagRecyclerView.layoutManager = FlexboxLayoutManager(context)

        setupListeners()
    }.root

    /**
     * The controller is notified before the fragment's own dismiss handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        tagController?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
		activity?.let {
			// A listener is registered on each resume. Keyboard shown hides the peek, and keyboard
			// hidden restores it.
			KeyboardEventListener(
				activity = it,
				view = this,
				invokeKeyboardChanged = { isShown ->
					updatePeekHeight(shouldShow = !isShown)
				}
			)
		}
    }

    /**
     * Same rule as getMaxCount: only a positive fan count is returned, otherwise null.
     */
    override fun getFanCount(): Int? {
        return if ((viewModel.settingTagType().fanCount() ?: 0) > 0) viewModel.settingTagType().fanCount() else null
    }

    override fun onErrorMessage(message: String) {
    }

    /**
     * True only when the setting type is TypeFanTag.
     */
    override fun isFanTag(): Boolean {
        return (viewModel.settingTagType().settingType() as? SettingTagType.TypeFanTag) != null
    }

    override fun setTagInfo(status: Boolean, textSearch: String) {
        viewModel.run {
            searchBox().text().set(textSearch)
            searchStatus().set(status)
        }
    }

    /**
     * Search visibility follows whether the new tag list is non-empty, and then the tags are
     * stored.
     */
    override fun updateTagList(tagList: List<TagData>) {
        viewModel.run {
            updateSearchVisibility(tagList.isNotEmpty())
            updateTags(tagList)
        }
    }

    companion object {
        private const val ARG_SETTING_TAG_TYPE = "arg_setting_tag_type"

        /**
         * Stores the type under the key that the viewModel factory and initController read.
         */
        fun newInstance(type: StoreCategorySettingTagType): StoreCategorySettingTagDialog {
            return StoreCategorySettingTagDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SETTING_TAG_TYPE, type)
                }
            }
        }
    }
}
