/*
 * Builds the feed's rows and routes updates to them: rebuildItems turns buildCategoryTypes into
 * ItemWrappers stored in the shared itemWrappers list, and every other method finds a row there
 * through findItemFor and calls its view model. Category rows are matched by code, other row types
 * by the base lookup. Until rebuildItems has filled the list, lookups return null and the update
 * calls do nothing.
 */
package app.feed

import androidx.databinding.ObservableBoolean
import app.article.category.CategoryInfo
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.continuereading.ContinueReadingItemViewModel
import app.homebase.HomeBaseController
import feed.ItemType
import home.ItemWrapper
import app.homebase.Presenter
import app.list.ListItem
import app.databinding.ActionHandler
import viewmodels.ContinueReadingViewModel
import viewmodels.ViewModelHolder

class ContentFeedController(
    savingMode: ObservableBoolean,
    rowsEnabled: Boolean,
    refreshEnabled: Boolean,
    presenter: Presenter
) : HomeBaseController(savingMode, rowsEnabled, refreshEnabled, null, presenter) {

    /**
     * Gives null when no row exists for the type or its item is not a SectionItem, so every caller
     * using ?. quietly skips the update.
     */
    private fun findCategoryViewModel(type: ItemType): SectionItem? = findItemFor(type)?.item as? SectionItem

    fun indexOfItem(item: ListItem, type: ItemType): Int? {
        // Null means no data source was found, while -1 means the source exists but no entry
        // passes isSameItem.
        return getCategoryDataSource(type)?.items()?.indexOfFirst { it.isSameItem(item) }
    }

    fun showCategoryError(type: ItemType, message: String) {
        findCategoryViewModel(type)?.showError(message)
    }

    override fun rebuildItems() {
        // Clearing first keeps repeated rebuilds from duplicating rows.
        itemWrappers().clear()
        itemWrappers().addAll(buildCategoryTypes().map { itemType ->
            ItemWrapper(when (itemType) {
                // ContinueReading and Library build the same view model, except that only
                // ContinueReading passes swipeable = true.
                ItemType.ContinueReading -> {
                    ContinueReadingViewModel(
                        ActionHandler(clickListener()),
                        { clickListener().onItemClick(itemType) },
                        itemType,
                        1,
                        isTablet(),
                        swipeable = true,
                    )
                }
                ItemType.Library -> {
                    ContinueReadingViewModel(
                        ActionHandler(clickListener()),
                        { clickListener().onItemClick(itemType) },
                        itemType,
                        1,
                        isTablet(),
                    )
                }
                is ItemType.Category -> {
                    SectionItem(
                        ViewModelHolder(clickListener()),
                        itemType,
                        if (isTablet()) 4 else 2
                    )
                }
                else -> null
            } as ListItem?, itemType)
        })
    }

    fun setCategoryItems(articleItemViewModels: List<ListItem>, categoryInfo: CategoryInfo) {
        // A new Category value is built here, and the lookup still succeeds because findItemFor
        // compares codes, not instances.
        val sectionItem = findCategoryViewModel(ItemType.Category(categoryInfo.label, categoryInfo.code))
        sectionItem?.setItems(articleItemViewModels, ResourceUtils.isTablet(AppContextHolder.instance().context))
    }

    fun scrollCategoryToPosition(type: ItemType, position: Int) {
        findCategoryViewModel(type)?.scrollToPosition(position)
    }

    override fun clearCategory(type: ItemType) {
        // For category rows, only showContent is called, and other row types go to the base class.
        if (type is ItemType.Category) findCategoryViewModel(type)?.showContent() else super.clearCategory(type)
    }

    override fun updateContinueReading(continueReadingItemViewModel: List<ContinueReadingItemViewModel>, visible: Boolean) {
        (findItemFor(ItemType.ContinueReading)?.item as? ContinueReadingViewModel)?.apply {
            // The row is shown only if visible is true and the list has entries, so visible = true
            // with an empty list passes false.
            updateItems(continueReadingItemViewModel, visible && continueReadingItemViewModel.isNotEmpty())
        }
    }

    override fun refreshAll() {
        // Categories are cleared and refreshed first, then the error message and each section's
        // items are cleared.
        clearCategories()
        refreshCategories()
        clearErrorMessage()
        clearCategoryItems()
    }

    // Category rows are matched by their category code rather than by instance.
    override fun findItemFor(type: ItemType): ItemWrapper? {
        return if (type is ItemType.Category) {
            itemWrappers().firstOrNull {
                // A wrapper whose item is not a SectionItem never matches, even if its type is a
                // Category.
                it.type is ItemType.Category && (it.item as? SectionItem)?.type?.code == type.code
            }
        } else super.findItemFor(type)
    }

    override fun buildCategoryTypes(): MutableList<ItemType> {
        val webToon = ItemType.Category(StoryType.WEB_TOON.label, StoryType.WEB_TOON.code)
        val comic = ItemType.Category(StoryType.COMIC.label, StoryType.COMIC.code)
        val webNovel = ItemType.Category(StoryType.WEB_NOVEL.label, StoryType.WEB_NOVEL.code)

        // The list order sets the row order: ContinueReading first, then the three categories,
        // then Library.
        return mutableListOf(ItemType.ContinueReading, webToon, comic, webNovel, ItemType.Library)
    }

    fun clearCategoryItems() {
        // Each type is rebuilt from its label and code and found by code, so sections with no row
        // are skipped.
        buildCategoryTypes().filterIsInstance<ItemType.Category>().forEach { itemType ->
            findCategoryViewModel(ItemType.Category(itemType.label, itemType.code))?.apply { clearItems() }
        }
    }

    fun getCategoryDataSource(type: ItemType): ViewModelHolder? {
        val item = findItemFor(type)?.item
        // The Library row keeps its holder inside a ContinueReadingViewModel, and category rows
        // expose theirs as the SectionItem data source. ContinueReading gets null because its item is
        // not a SectionItem.
        return if (type is ItemType.Library) {
            (item as? ContinueReadingViewModel)?.holder()
        } else {
            (item as? SectionItem)?.dataSource
        }
    }

}
