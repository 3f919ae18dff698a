/*
 * Shows a store category screen either as one embedded tag fragment or as a tabbed pager of cache
 * types, and serves as the view for a tag search presenter. The companion factories pack arguments
 * into a Bundle, which lazy fields read back; a StoreCategoryCache entry found by a long key
 * supplies starting tags, sub-categories, the search-open flag and a listener that hears about
 * each tag and sub-category change. Tag additions go through the tag listener into addTag or
 * addTagByName. These update the category view model's search model, publish the tag map to the
 * activity-shared MainViewModel, and notify the presenter. onViewCreated runs setupObservers
 * before choosing single or pager mode, and onDestroyView removes the pager, tab, layout and
 * search-state listeners it added.
 */
package com.dorvoza.readawrite.ui.store.storecategory

import adapter.updateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.SubCategoryItemViewModel
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.StoreCategoryCache
import com.dorvoza.readawrite.ui.store.storecategory.dialog.InitialPayload
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagType
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagType
import com.dorvoza.readawrite.ui.store.storecategory.filter.StoreSubCategoryFilterBottomSheetDialog
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge
import core.Either
import app.access.ServiceLocator
import databinding.FragmentNewStoreMainCategoryBinding
import helper.BundleHelper
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.list.ListItem
import settingtag.PopularTagUpdateEvent
import settingtag.dialog.StoreCategorySettingTagDialog
import ui.store.search2.TagItem
import tagsearch.CategoryPage
import tagsearch.TagSearchPresenter
import tagsearch.TagSearchView
import tagstore.CategoryViewModelFactory
import tagstore.MainViewModel
import tagstore.TagListener
import app.event.ResourceUtils
import app.event.ToastUtils
import app.event.createItemSpacing
import util.runIf
import app.ui.sheet.ToastCompat

/**
 * Implements TagSearchView, so the presenter created below calls back into the show, set and add
 * methods of this fragment.
 */
internal class NewStoreMainCategoryFragment : Fragment(), TagSearchView {
    private var binding: FragmentNewStoreMainCategoryBinding? = null
    private var pagerAdapter: CategoryPagerAdapter? = null
    /**
     * Set in showPagerMode, before setupViewPager hands it to the adapter; true for every style
     * except TagFanFic.
     */
    private var isNormalTagStyle = false
    /**
     * Index into pagerAdapter.cacheTypes, kept in step by onPageSelected; it is -1 when the
     * requested cacheType is not among the adapter's types.
     */
    private var currentPosition = 0
    /**
     * Listeners are kept in fields so onDestroyView can remove the exact instances that were
     * added.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var searchStateCallback: Observable.OnPropertyChangedCallback? = null
    private var tabLayout: TabLayoutWithBadge? = null
    private val userManager = ServiceLocator.getUserManager()
    /**
     * Missing arguments give -1; optionalCategoryGroupId and optionalCategoryId turn any value of
     * 0 or below into null.
     */
    private val categoryGroupId by lazy { arguments?.getInt(KEY_CATEGORY_GROUP_ID) ?: -1 }
    private val categoryId by lazy { arguments?.getInt(KEY_CATEGORY_ID) ?: -1 }
    private val subCategoryId by lazy { arguments?.getInt(KEY_SUB_CATEGORY_ID) ?: -1 }
    private val categoryName by lazy { arguments?.getString(KEY_CATEGORY_NAME, "") ?: "" }
    private val pageType by lazy { arguments?.getParcelable<PageType>(KEY_PAGE_TYPE) ?: PageType.ORIGINAL }
    private val categoryStyle by lazy { arguments?.getParcelable<CategoryTagStyle>(KEY_CATEGORY_STYLE) ?: CategoryTagStyle.TagOriginal }
    private val isShowRowCategory by lazy { arguments?.getBoolean(KEY_IS_SHOW_ROW_CATEGORY) ?: false }
    private val categoryGroupType by lazy { arguments?.getParcelable<CategoryGroupType>(KEY_CATEGORY_GROUP_TYPE) ?: CategoryGroupType.CategoryCache }
    private val cacheType by lazy { arguments?.getParcelable<NewCacheType>(KEY_CACHE_TYPE) ?: NewCacheType.POPULAR_NEW }
    private val isSinglePage by lazy { arguments?.getBoolean(KEY_IS_SINGLE_PAGE) ?: false }
    /**
     * Bundle.getLong returns 0 for an absent key, so this is null only when there are no arguments
     * at all; the factories write the key only when the initial data has one.
     */
    private val storeCategoryKey by lazy { arguments?.getLong(KEY_STORE_CATEGORY) }
    /**
     * Resolved on first use and then fixed; every use goes through a safe call, so a missing cache
     * entry just skips restoring state and notifying its listener.
     */
    private val storeCategory by lazy { StoreCategoryCache.get().map()[storeCategoryKey] }
    val presenter: TagSearchPresenter = TagSearchPresenterImpl(this)
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * The factory reads the style, page type and the activity's articleSpecies on first access, so
     * the view model must not be touched before arguments are set and the fragment is attached.
     */
    val categoryViewModel by viewModels<StoreCategoryViewModel> {
        CategoryViewModelFactory(
            isFanFicStyle(),
            isFanFicPage,
            mainViewModel.articleSpecies.get(),
            presenter
        )
    }
    /**
     * A 10dp spacing decoration, shared by both recycler views in onViewCreated.
     */
    private val itemDecoration = createItemSpacing(ResourceUtils.dpToPx(10f).toInt())
    /**
     * Passed out through getTagListener, so other components feed tags and sub-categories through
     * the same paths this fragment uses itself.
     */
    private val tagListener = object : TagListener {

        override fun onFanTagEnabledChanged(enabled: Boolean) {
            setFanTagEnabled(enabled)
        }

        override fun onTagAdded(tagData: TagData) {
            addTag(tagData)
        }

        override fun onTagNameAdded(tagName: String) {
            addTagByName(tagName)
        }

        override fun onSubCategoriesChanged(subCategories: List<TagViewModel>) {
            presenter.selectSubCategories(subCategories)
        }
    }

    /**
     * Returns true for the Translate group type and null otherwise, never false.
     */
    override fun isTranslate(): Boolean? {
        return if (categoryGroupType == CategoryGroupType.Translate) {
            true
        } else {
            null
        }
    }

    private val isFanFicPage: Boolean
        get() = pageType is PageType.FANFIC

    override val optionalCategoryId: Int?
        get() = if (categoryId <= 0) null else categoryId
    override val optionalCategoryGroupId: Int?
        get() = if (categoryGroupId <= 0) null else categoryGroupId

    /**
     * Null id lists from the search model come back as empty lists, so the presenter never
     * receives null.
     */
    override val selectedTagIds: List<Int>
        get() = categoryViewModel.searchViewModel.selectedIds ?: emptyList()

    override val excludedTagIds: List<Int>
        get() = categoryViewModel.searchViewModel.excludedIds ?: emptyList()

    override val tagMap: LinkedHashMap<String, TagData>
        get() = categoryViewModel.searchViewModel.tagMap

    // always empty
    override val searchKeyword: String?
        get() = ""

    override fun isSearchEnabled(): Boolean {
        return mainViewModel.searchState.get()
    }

    /**
     * A non-empty list may show the result panel, and updateSearchState still hides it unless the
     * state is "searching". An empty list leaves visibility unchanged; the tags are then stored
     * either way.
     */
    override fun setTagList(tagList: List<TagData>) {
        val viewModel = categoryViewModel
        runIf(tagList.isNotEmpty()) {
            updateSearchState(true)
        }
        viewModel.setTagsData(tagList)
    }

    /**
     * Clear current search list
     */
    override fun clearTagList() {
        categoryViewModel.tagList.updateList(emptyList())
        setLoadingVisible(false)
        setEmptyVisible(true)
    }

    /**
     * allow to add tag and get search listener
     */
    override fun getTagListener(): TagListener {
        return tagListener
    }

    override fun setLoadingVisible(visible: Boolean) {
    }

    override fun setEmptyVisible(visible: Boolean) {
    }

    override fun showSubCategories(tagItems: List<TagViewModel>) {
        mainViewModel.setSubCategories(tagItems, true)
        categoryViewModel.setSubCategories(tagItems)
        storeCategory?.listener?.onSubCategoriesChanged(tagItems)
    }

    override fun showTagList(tagList: List<ListItem>) {
        val viewModel = categoryViewModel
        categoryViewModel.emptyVisible.set(tagList.isNotEmpty())
        // A TagListItem header with a false flag is put first, so the adapter always gets at least
        // one item even when tagList is empty.
        viewModel.setTagItems(
            listOf(StoreCategoryItem.TagListItem(false, ResourceUtils.getDimension(2131166564))) + tagList
        )
    }

    override fun showItems(itemViewModels: List<ListItem>) {
        // Same header in front, but the list is written straight to tagList instead of going
        // through setTagItems.
        val list = listOf(StoreCategoryItem.TagListItem(false, ResourceUtils.getDimension(2131165443))) + itemViewModels
        categoryViewModel.tagList.updateList(list)
    }

    override fun showSearchResult(tagItems: List<TagViewModel>) {
        // The result list gets a flagged header item only while the setting-tag state is enabled;
        // otherwise the raw items are stored.
        val newList = if (categoryViewModel.settingTagState.isEnabled) {
            listOf(
                StoreCategoryItem.TagListItem(
                    true,
                    ResourceUtils.getDimension(2131166549),
                    ResourceUtils.getDimension(2131166548)
                )
            ) + tagItems
        } else {
            tagItems
        }
        categoryViewModel.searchResult.set(newList)
    }

    override fun setSearching(searching: Boolean) {
        categoryViewModel.searchViewModel.setSearching(searching)
    }

    /**
     * Use to update current search state
     */
    override fun setSearchStateNonSearching() {
        // These literal strings must match the "searching" comparison in updateSearchState
        // exactly.
        categoryViewModel.searchViewModel.setSearchState("non-searching")
    }

    override fun setSearchStateSearching() {
        categoryViewModel.searchViewModel.setSearchState("searching")
    }

    /**
     * Results can be visible only while the state string is "searching". In any other state they
     * are hidden whatever visible says.
     */
    override fun updateSearchState(visible: Boolean) {
        if (categoryViewModel.searchViewModel.searchState.get() == "searching") {
            categoryViewModel.searchViewModel.setSearchResultVisible(visible)
        } else {
            categoryViewModel.searchViewModel.setSearchResultVisible(false)
        }
    }

    /**
     * clear selected search tags
     */
    override fun clearTagSelection() {
        categoryViewModel.clearSelection()
    }

    override fun showSearchMode() {
        setSearching(true)
    }

    /**
     * Called on tab reselection; it does nothing once the view is gone, and refreshes only a
     * current page that implements CategoryPage.
     */
    fun notifyTabSelected() {
        if (view != null) {
            (getCategoryFragment(currentPosition) as? CategoryPage)?.refreshData()
        }
    }

    override fun isFanFicStyle(): Boolean {
        // The when is exhaustive over CategoryTagStyle; TagMix is handled like TagOriginal.
        return when (categoryStyle) {
            CategoryTagStyle.TagOriginal, CategoryTagStyle.TagMix -> false
            CategoryTagStyle.TagFanFic -> true
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.show(message)
    }

    override fun showTagFoundHint() {
        context?.also {
            ToastCompat.makeText(it, ResourceUtils.getString(R.string.tag_found), 1000L).show()
        }
    }

    override fun showTagNotFound() {
        context?.also {
            ToastCompat.makeText(it, ResourceUtils.getString(R.string.search_tag_not_found), 1000L).show()
        }
    }

    override fun resetSearch() {
        setSearching(false)
    }

    /**
     * Hides results first, then clears loading, then leaves search mode through resetSearch.
     */
    override fun hideSearch() {
        updateSearchState(false)
        setSearchLoading(false)
        resetSearch()
    }

    fun setFanFicVisibility(visible: Boolean) {
        categoryViewModel.fanFicEnabled.set(visible.not())
        // GONE, not INVISIBLE, so the hidden row also gives up its layout space.
        binding?.fanFicRow?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setRowVisibility(visibility: Boolean) {
        binding?.rowBinding?.root?.isVisible = visibility
    }

    /**
     * Only takes effect while hosted by NewStoreCategoryActivity; under any other activity the
     * call is skipped.
     */
    private fun setToolbarAction(
        drawable: Drawable? = null,
        content: String = "",
        listener: View.OnClickListener? = null,
    ) {
        (activity as? NewStoreCategoryActivity)?.setToolbarAction(drawable, content, listener)
    }

    override fun showProgress() {
    }

    override fun setSearchLoading(isLoading: Boolean) {
        categoryViewModel.searchViewModel.isLoading.set(isLoading)
    }

    override fun onTagItemClicked(itemViewModel: TagItem) {
    }

    override fun openSettingTag(
        data: Either<Pair<List<SubCategoryItemViewModel>, LinkedHashSet<Int>>, Triple<List<ListItem>, List<RelateTags>, Map<Int, List<RelateTags>>>>,
    ) {
        // The Left branch opens sub-category setup and passes a null payload when there are no
        // sub-categories. The Right branch opens fan-tag or normal setup by style. There the
        // payload is null when no tags are selected in the shared tagLiveData, even if items is
        // not empty.
        val dialog = data.fold(
            { (subCategories, selectedIds) ->
                val tags = subCategories.map { it.toTagData() }
                val selectedIdList = selectedIds.toList()
                val settingTagType = if (tags.isEmpty()) {
                    SettingTagType.TypeSubCategory(null)
                } else {
                    SettingTagType.TypeSubCategory(InitialPayload.SubCategory(selectedIdList, tags))
                }
                StoreCategorySettingTagDialog.newInstance(
                    StoreCategorySettingTagType(isTranslate(), categoryGroupId, categoryId, settingTagType)
                )
            },
            { (items, relateTags, relateTagMap) ->
                if (isFanFicStyle()) {
                    // The selected tags are the values of the map that addTag and addTagByName
                    // publish, in insertion order.
                    val selectedTags = mainViewModel.tagLiveData.value?.values?.toList() ?: emptyList()
                    val settingTagType = if (selectedTags.isEmpty()) {
                        SettingTagType.TypeFanTag(null)
                    } else {
                        val tags = items.filterIsInstance<TagViewModel>().map { it.tagData }
                        SettingTagType.TypeFanTag(
                            InitialPayload.NormalOrFanTag(tags, selectedTags, relateTags, relateTagMap)
                        )
                    }
                    StoreCategorySettingTagDialog.newInstance(
                        StoreCategorySettingTagType(isTranslate(), categoryGroupId, categoryId, settingTagType)
                    )
                } else {
                    val selectedTags = mainViewModel.tagLiveData.value?.values?.toList() ?: emptyList()
                    val settingTagType = if (selectedTags.isEmpty()) {
                        SettingTagType.TypeNormal(null)
                    } else {
                        val tags = items.filterIsInstance<TagViewModel>().map { it.tagData }
                        SettingTagType.TypeNormal(
                            InitialPayload.NormalOrFanTag(tags, selectedTags, relateTags, relateTagMap)
                        )
                    }
                    StoreCategorySettingTagDialog.newInstance(
                        StoreCategorySettingTagType(isTranslate(), categoryGroupId, categoryId, settingTagType)
                    )
                }
            }
        ) as StoreCategorySettingTagDialog
        // The dialog is built now but shown only once the lifecycle reaches RESUMED; if no
        // fragment manager is found then, it is not shown.
        lifecycleScope.launchWhenResumed {
            BundleHelper.getFragmentManager(this@NewStoreMainCategoryFragment)?.let {
                dialog.show(it, "settingTagCategoryDialog")
            }
        }
    }

    override fun setFanTagEnabled(enabled: Boolean) {
        mainViewModel.isSearchOpen.set(enabled)
        this.storeCategory?.listener?.apply {
            onFanTagEnabledChanged(enabled)
        }
    }

    /**
     * Duplicates are found by name, with a null tag_name read as empty. For example, adding a tag
     * named "A" twice returns early the second time: no count change, no presenter call, no
     * listener call.
     */
    override fun addTag(tagData: TagData) {
        val searchViewModel = categoryViewModel.searchViewModel
        val tagName = tagData.tag_name ?: ""
        if (searchViewModel.containsTag(tagName)) {
            return
        }
        categoryViewModel.searchViewModel.addTag(tagData)
        // update form data to activity
        val map = categoryViewModel.searchViewModel.tagMap
        // tagCount mirrors the map size, so one new tag in a map of 2 sets it to 3.
        categoryViewModel.tagCount.set(map.size)
        (mainViewModel.tagLiveData as MutableLiveData<LinkedHashMap<String, TagData>>).value = map
        presenter.onTagAdded(tagData.tag_id)
        storeCategory?.listener?.apply {
            onTagAdded(tagData)
        }
    }

    /**
     * Follows the same order as addTag: update the search model, publish count and map, then tell
     * the presenter and the cache listener.
     */
    override fun addTagByName(tagName: String) {
        categoryViewModel.searchViewModel.addTagName(tagName)

        val map = categoryViewModel.searchViewModel.tagMap
        categoryViewModel.tagCount.set(map.size)
        (mainViewModel.tagLiveData as MutableLiveData<LinkedHashMap<String, TagData>>).value = map

        presenter.onTagNameAdded(tagName)
        storeCategory?.listener?.apply {
            onTagNameAdded(tagName)
        }
    }

    /**
     * Lets callers check a name against the same name-keyed store that addTag uses for its
     * duplicate check.
     */
    override fun isTagAdded(tagName: String): Boolean {
        return categoryViewModel.searchViewModel.containsTag(tagName)
    }

    override fun onMessage(message: String) {
    }

    override fun setShowSettingTag(show: Boolean) {
        categoryViewModel.settingTagState.isShowing.set(show)
    }

    /**
     * The setting-tag panel flag is flipped, not forced off, so calling this twice restores its
     * earlier value; the badge is hidden and search and selection are cleared each time.
     */
    override fun onResetTags() {
        categoryViewModel.settingTagBadge.isVisible.set(false)
        setSearching(false)
        setShowSettingTag(!categoryViewModel.settingTagState.isShowing.get())
        clearTagSelection()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Binding the view model here creates it, so its factory runs during onCreateView at the
        // latest.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_store_main_category, container, false)
        binding?.setPresenter(presenter)
        binding?.setCategoryViewModel(categoryViewModel)
        return binding?.root
    }

    /**
     * Each listener is removed from its own view before the view references are cleared, because
     * nothing can reach those views once binding is null.
     */
    override fun onDestroyView() {
        pageChangeListener?.let { listener ->
            binding?.viewPager?.removeOnPageChangeListener(listener)
        }

        if (tabSelectedListener != null && tabLayout != null) {
            tabLayout!!.removeOnTabSelectedListener(tabSelectedListener!!)
        }
        if (globalLayoutListener != null && binding != null && binding!!.headerView != null) {
            binding!!.headerView.viewTreeObserver
                ?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        pageChangeListener = null
        tabSelectedListener = null
        searchStateCallback?.let { mainViewModel.searchState.removeOnPropertyChangedCallback(it) }
        searchStateCallback = null

        // isRemoving is false when only the view is destroyed, for example on the back stack, so
        // the cache entry survives and setupObservers can restore from it on the next view.
        if (isRemoving) {
            StoreCategoryCache.get().map().remove(this.storeCategoryKey)
        }

        // Pairs with the register call in onViewCreated; each new view registers again.
        EventBus.unregister(this)
        tabLayout = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Registers for PopularTagUpdateEvent, wires observers and spacing, then picks the layout mode
     * from the isSinglePage argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)
        setupObservers()
        binding?.apply {
            contentBinding?.recyclerView?.addItemDecoration(itemDecoration)
            contentBinding?.recyclerView2?.addItemDecoration(itemDecoration)
        }

        if (isSinglePage) {
            showSingleTagFragment()
        } else {
            showPagerMode()
        }
    }

    private fun showSingleTagFragment() {
        binding?.apply {
            pagerLayout?.visibility = View.GONE
            singleTagContainer.visibility = View.VISIBLE
            viewPager.visibility = View.GONE
        }

        // The tag lookup avoids adding a second SingleTagFragment when the view is rebuilt while
        // the fragment manager still holds the first.
        if (BundleHelper.getFragmentManager(this)
                ?.findFragmentByTag(TAG_FRAGMENT_SINGLE) == null
        ) {
            binding?.also {
                BundleHelper.getFragmentManager(this)?.beginTransaction()?.apply {
                    add(
                        it.singleTagContainer.id, SingleTagFragment.newInstance(
                            categoryGroupId,
                            categoryId,
                            subCategoryId,
                            categoryName,
                            cacheType,
                            pageType,
                            false,
                            categoryGroupType
                        ), TAG_FRAGMENT_SINGLE
                    )
                    commit()
                }
            }
        }
    }

    private fun showPagerMode() {
        binding?.apply {
            pagerLayout?.visibility = View.VISIBLE
            singleTagContainer.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
        }

        // Fixed here so setupViewPager can pass it to the adapter.
        isNormalTagStyle = categoryStyle != CategoryTagStyle.TagFanFic

        setupViewPager()
    }

    /**
     * Returns the result of performClick on ACTION_UP; any other action returns false, so the
     * touch is not consumed.
     */
    private fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP -> v.performClick()
            else -> false
        }
    }

    private fun setupViewPager() {
        // Without a fragment manager no adapter, pager listeners or tabs are set up.
        val fragmentManager = BundleHelper.getFragmentManager(this) ?: return

        pagerAdapter = CategoryPagerAdapter(
            fragmentManager,
            isNormalTagStyle,
            pageType,
            isShowRowCategory,
            categoryGroupId,
            categoryId,
            subCategoryId,
            categoryName,
            categoryGroupType,
            mainViewModel.articleSpecies.get()
        )
        binding?.also { binding ->
            binding.viewPager?.apply {
                adapter = pagerAdapter
                // Setting the offscreen limit to the page count keeps every page alive, so
                // switching tabs does not recreate them.
                offscreenPageLimit = pagerAdapter!!.count
                // The fan-fic row is hidden on TOP_CHART and TOP_FAN_TAG pages, and the row
                // binding only on END_LATEST. For example, with cacheTypes [POPULAR_NEW,
                // TOP_CHART, END_LATEST] and cacheType TOP_CHART, index is 1, so the fan-fic row
                // goes and the row binding stays. With -1, both keep their current state.
                val index = pagerAdapter!!.cacheTypes.indexOf(cacheType)
                currentPosition = index
                if (currentPosition != -1) {
                    setCurrentItem(currentPosition)
                    setFanFicVisibility(
                        pagerAdapter!!.cacheTypes[currentPosition] != NewCacheType.TOP_CHART &&
                            pagerAdapter!!.cacheTypes[currentPosition] != NewCacheType.TOP_FAN_TAG
                    )

                    setRowVisibility(pagerAdapter!!.cacheTypes[currentPosition] != NewCacheType.END_LATEST)
                }
            }
        }

        // onDestroyView nulls this field, so a fresh listener is built and added for each new
        // view.
        if (pageChangeListener == null) {
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // Applies the same visibility rules as the initial selection in setupViewPager.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    pagerAdapter?.also {
                        setFanFicVisibility(
                            it.cacheTypes[currentPosition] != NewCacheType.TOP_CHART &&
                                it.cacheTypes[currentPosition] !=
                                NewCacheType.TOP_FAN_TAG
                        )

                        setRowVisibility(
                            it.cacheTypes[currentPosition] != NewCacheType.END_LATEST
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
        }
        pageChangeListener?.also {
            binding?.viewPager?.addOnPageChangeListener(it)
        }

        if (tabSelectedListener == null) {
            tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                // Only reselecting the current tab refreshes its page; normal selection is handled
                // by onPageSelected.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    notifyTabSelected()
                }
            }
        }
        // Kept in a field so onDestroyView can remove the tab listener after binding is cleared.
        tabLayout = binding?.tabLayoutWithBadge
        if (tabSelectedListener != null && tabLayout != null) {
            tabLayout?.apply {
                addOnTabSelectedListener(tabSelectedListener!!)
            }
        }
        // setupWithViewPager builds the tabs from the adapter now set on the pager.
        tabLayout?.setupWithViewPager(binding?.viewPager)
        binding?.contentBinding?.toolbarBinding?.emptyBinding?.emptyView?.setOnTouchListener { v, event -> onTouchEvent(v, event) }
    }

    /**
     * The order matters. isSearchOpen is restored from the cache first, then any later change to
     * searchState resets and reloads the presenter. Cached tags are replayed through addTag, so
     * each one reaches the presenter and the cache listener again, and cached sub-categories are
     * applied last.
     */
    fun setupObservers() {
        with(mainViewModel) {
            isSearchOpen.set(storeCategory?.isSearchOpen ?: false)
            val callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    sender as ObservableBoolean
                    presenter.reset()
                    presenter.load()
                }
            }
            searchStateCallback = callback
            searchState.addOnPropertyChangedCallback(callback)
        }
        // Replayed tags pass the addTag name check, so a name already in the search model is
        // skipped.
        storeCategory?.tags?.forEach { data -> addTag(data) }

        (storeCategory?.subCategories ?: emptyList()).let { tagList ->
            if (tagList.isNotEmpty()) {
                presenter.selectSubCategories(tagList)
            }
        }

        // The toolbar's action opens the sub-category filter; its picks come back through the tag
        // listener.
        setToolbarAction(content = ResourceUtils.getString(R.string.store_category_filter), listener = View.OnClickListener {
            StoreSubCategoryFilterBottomSheetDialog.newInstance(StoreSubCategoryFilterBottomSheetDialog.InitialData(categoryStyle))
                .show(childFragmentManager, "subCategoryFilter")
        })

        // Runs on every layout pass and forwards the header height only when it is positive, so a
        // layout pass before the header is measured leaves the stored height unchanged.
        if (globalLayoutListener == null) {
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val toolbarHeight =
                    this@NewStoreMainCategoryFragment.binding?.headerView?.height ?: 0
                if (toolbarHeight > 0) {
                    categoryViewModel.setToolbarHeight(toolbarHeight)
                }
            }
        }
        binding?.headerView?.apply {
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Delegates to the adapter; it returns null when there is no adapter, as in single-page mode.
     */
    private fun getCategoryFragment(position: Int): Fragment? {
        return pagerAdapter?.getFragment(position)
    }

    @Subscribe
    fun popularTagUpdate(event: PopularTagUpdateEvent) {
        // Type 3 triggers presenter.refresh(true); any other type does a full reset and load, the
        // same as a search-state change.
        if (event.type == 3) {
            presenter.refresh(true)
        } else {
            presenter.reset()
            presenter.load()
        }
    }

    /**
     * Argument keys shared by both factories and by the lazy fields above; renaming one breaks
     * reading back what the factory wrote.
     */
    companion object Factory {
        private const val KEY_CATEGORY_GROUP_ID = "category_group_id"
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_SUB_CATEGORY_ID = "subCategory_id"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_CACHE_TYPE = "cache_type"
        private const val KEY_PAGE_TYPE = "page_type"
        private const val KEY_CATEGORY_STYLE = "category_style"
        private const val KEY_IS_SHOW_ROW_CATEGORY = "is_show_row_category"
        private const val KEY_CATEGORY_GROUP_TYPE = "category_group_type"
        private const val KEY_IS_SINGLE_PAGE = "is_single_page"
        private const val KEY_STORE_CATEGORY = "key_store_category"
        private const val TAG_FRAGMENT_SINGLE = "tag_single_fragment"

        /**
         * Null ids are stored as -1. KEY_IS_SHOW_ROW_CATEGORY is never written, so
         * isShowRowCategory reads false in single-tab mode.
         */
        fun newSingleTabInstance(initialData: NewStoreCategoryActivity.InitialData.SingleTab): NewStoreMainCategoryFragment {
            val fragment = NewStoreMainCategoryFragment()

            val bundle = Bundle().apply {
                putInt(KEY_CATEGORY_GROUP_ID, initialData.categoryGroupId ?: -1)
                putInt(KEY_CATEGORY_ID, initialData.categoryId ?: -1)
                putInt(KEY_SUB_CATEGORY_ID, initialData.subCategoryId ?: -1)
                putString(KEY_CATEGORY_NAME, initialData.categoryName)
                putParcelable(KEY_CACHE_TYPE, initialData.cacheType)
                putParcelable(KEY_PAGE_TYPE, initialData.pageType)
                putParcelable(KEY_CATEGORY_STYLE, initialData.categoryStyle)
                putParcelable(KEY_CATEGORY_GROUP_TYPE, initialData.categoryGroupType)
                putBoolean(KEY_IS_SINGLE_PAGE, true)
                initialData.storeCategoryKey?.also {
                    putLong(KEY_STORE_CATEGORY, it)
                }
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Matches the single-tab factory, but also writes isShowRowCategory and sets single-page
         * mode off, so onViewCreated builds the pager.
         */
        fun newMultipleTabInstance(initialData: NewStoreCategoryActivity.InitialData.MultipleTab): NewStoreMainCategoryFragment {
            val fragment = NewStoreMainCategoryFragment()

            val bundle = Bundle().apply {
                putInt(KEY_CATEGORY_GROUP_ID, initialData.categoryGroupId ?: -1)
                putInt(KEY_CATEGORY_ID, initialData.categoryId ?: -1)
                putInt(KEY_SUB_CATEGORY_ID, initialData.subCategoryId ?: -1)
                putString(KEY_CATEGORY_NAME, initialData.categoryName)
                putParcelable(KEY_CACHE_TYPE, initialData.cacheType)
                putParcelable(KEY_PAGE_TYPE, initialData.pageType)
                putParcelable(KEY_CATEGORY_STYLE, initialData.categoryStyle)
                putBoolean(KEY_IS_SHOW_ROW_CATEGORY, initialData.isShowRowCategory)
                putParcelable(KEY_CATEGORY_GROUP_TYPE, initialData.categoryGroupType)
                putBoolean(KEY_IS_SINGLE_PAGE, false)
                initialData.storeCategoryKey?.also {
                    putLong(KEY_STORE_CATEGORY, it)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
