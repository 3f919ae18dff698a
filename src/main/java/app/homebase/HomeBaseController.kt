package app.homebase

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.continuereading.ContinueReadingItemViewModel
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.list.ListItem
import banner.BannerListState
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel
import feed.ItemType
import home.ItemWrapper

/**
 * Rows of a store home feed: the banner row, then one per [ItemType] that [buildCategoryTypes]
 * lists, plus the feed-wide state the screen binds: loading, the last error, the banners, the recent views and
 * the text size. Subclasses decide which row item each type gets in [rebuildItems].
 *
 * @param savingMode true while the internet saving mode is on
 * @param rowsEnabled false shows only the header, without rows
 * @param refreshEnabled whether the screen offers pull-to-refresh
 * @param header a row shown above all others, if any
 * @param presenter receives the rows' clicks
 */
abstract class HomeBaseController(
    val savingMode: ObservableBoolean,
    private val rowsEnabled: Boolean,
    private val refreshEnabled: Boolean,
    private val header: ListItem?,
    private val presenter: Presenter,
) {
    private val wrappers = mutableListOf<ItemWrapper>()
    /** False until the rows are first built, and again after [clearAll]. */
    private var rowsBuilt = false
    private val loadingTypes = mutableSetOf<ItemType>()

    val loading = ObservableBoolean(false)
    val errorMessage = ObservableField<String?>()
    val banners = ObservableField<List<Any>>(emptyList())
    val recentViews = ObservableField<List<ListItem>>(emptyList())
    val canLoadMoreRecentViews = ObservableBoolean(false)
    val textSize = ObservableInt(0)

    /** The banner row shown above the category rows. */
    val bannerState = BannerListState()

    /** The row types, in the order they are shown. */
    protected abstract fun buildCategoryTypes(): MutableList<ItemType>

    /** Fills [itemWrappers] with one row per type of [buildCategoryTypes]. */
    protected abstract fun rebuildItems()

    /**
     * The rows, built on first use: a row's content may arrive (and look its row up) before the
     * screen first asks for [getItems], and must not be lost then.
     */
    protected fun itemWrappers(): MutableList<ItemWrapper> {
        if (!rowsBuilt && rowsEnabled) {
            rowsBuilt = true
            rebuildItems()
        }
        return wrappers
    }

    protected fun clickListener(): Presenter = presenter

    protected fun isTablet(): Boolean = ResourceUtils.isTablet(AppContextHolder.instance().context)

    fun isRefreshEnabled(): Boolean = refreshEnabled

    /**
     * The header, the banner row and every row that has an item; only the header while rows are
     * off.
     */
    fun getItems(): List<ListItem> {
        if (itemWrappers().isEmpty() && rowsEnabled) rebuildItems()
        val rows = if (rowsEnabled) listOf<ListItem>(bannerState) + wrappers.mapNotNull { it.item } else emptyList()
        return listOfNotNull(header) + rows
    }

    open fun findItemFor(type: ItemType): ItemWrapper? = itemWrappers().firstOrNull { it.type == type }

    fun isLoading(type: ItemType): Boolean = type in loadingTypes

    /** Marks the row of type as loading until its content arrives or it is cleared. */
    fun showLoading(type: ItemType) {
        loadingTypes.add(type)
    }

    fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    fun showError(message: String) {
        errorMessage.set(message)
        bannerState.showError(message)
        loading.set(false)
    }

    fun setBanners(banners: List<Any>) {
        this.banners.set(banners)
        bannerState.setBanners(banners.filterIsInstance<BannerItemViewModel>())
    }

    fun updateRecentViews(viewModels: List<ListItem>, canLoadMore: Boolean) {
        loadingTypes.remove(ItemType.History)
        recentViews.set(viewModels)
        canLoadMoreRecentViews.set(canLoadMore)
    }

    /** The continue-reading row's item, or null when that row has none. */
    fun getContinueReadingItem(type: ItemType): ListItem? = findItemFor(type)?.item

    /** Shows the continue-reading row's entries; the base keeps only the loading state. */
    open fun updateContinueReading(continueReadingItemViewModel: List<ContinueReadingItemViewModel>, visible: Boolean) {
        loadingTypes.remove(ItemType.ContinueReading)
    }

    fun clearContinueReading() {
        updateContinueReading(emptyList(), false)
    }

    open fun clearCategory(type: ItemType) {
        loadingTypes.remove(type)
    }

    fun clearCategories() {
        buildCategoryTypes().forEach { clearCategory(it) }
    }

    /** Builds the rows again for the categories of [buildCategoryTypes]. */
    fun refreshCategories() {
        rebuildItems()
    }

    /** Forgets the last error so the feature rows show their content again. */
    fun clearErrorMessage() {
        errorMessage.set(null)
    }

    /** Rows depend on the signed-in user (history, continue reading), so they are rebuilt. */
    fun refreshUserData() {
        rebuildItems()
    }

    open fun refreshAll() {
        clearCategories()
        refreshCategories()
        clearErrorMessage()
    }

    fun retryLoad() {
        errorMessage.set(null)
        bannerState.showContent()
        refreshAll()
    }

    fun updateTextSize(textSize: Int) {
        this.textSize.set(textSize)
    }

    /** Empties the feed: rows, banners and recent views. */
    fun clearAll() {
        wrappers.clear()
        rowsBuilt = false
        loadingTypes.clear()
        banners.set(emptyList())
        bannerState.showContent()
        recentViews.set(emptyList())
        canLoadMoreRecentViews.set(false)
    }

    /** Called when the screen goes; the feed holds nothing afterwards. */
    fun release() {
        clearAll()
        errorMessage.set(null)
        loading.set(false)
    }
}
