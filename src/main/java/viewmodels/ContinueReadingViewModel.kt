package viewmodels

import androidx.databinding.ObservableBoolean
import app.continuereading.ContinueReadingItemViewModel
import app.databinding.ActionHandler
import app.list.ListItem
import feed.ItemType

/**
 * A horizontal strip of continue-reading (or library) entries with a header whose action opens
 * the whole list.
 *
 * @param onHeaderClick runs when the strip's header is tapped
 * @param spanCount rows of the strip
 * @param swipeable whether entries can be swiped away
 */
class ContinueReadingViewModel(
    val actionHandler: ActionHandler,
    val onHeaderClick: () -> Unit,
    val type: ItemType,
    val spanCount: Int,
    val isTablet: Boolean,
    val swipeable: Boolean = false,
) : ListItem {

    private val holder = ViewModelHolder(actionHandler.presenter)

    val visible = ObservableBoolean(false)

    /** recyclerview_item_continue_reading_webtoon */
    override val layoutId: Int
        get() = 2131559099

    /** The strip's entries; the strip shows only while [isVisible] is true. */
    fun updateItems(items: List<ContinueReadingItemViewModel>, isVisible: Boolean) {
        holder.setItems(items)
        visible.set(isVisible)
    }

    fun holder(): ViewModelHolder = holder

    fun onHeaderClicked() = onHeaderClick()

    override fun isSameItem(item: ListItem): Boolean = item is ContinueReadingViewModel && item.type == type

    override fun isSameContent(item: ListItem): Boolean = item === this
}
