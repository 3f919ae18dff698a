/*
 * Groups child list items into one row that hosts its own nested list, with observable children
 * and background colour for data binding. The background comes from the click action given at
 * construction, or from the highlight flag when it is set. setHighlighted pushes that flag to
 * RatingOnlyItem children and republishes the colour. addItems updates only liveItems, while items
 * and withClickAction keep the constructor list.
 */
package app.article

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.AppContextHolder
import app.event.ResourceUtils.getColor
import util.UIUtils.isTablet
import com.dorvoza.readawrite.R
import common.ResourceHelper.getColorOfAttribute
import app.list.ListItem

class ItemSection(
    sectionItems: List<ListItem>,
    rootBackgroundType: ItemClickAction
) : ClickableItem, ListItem {
    private var highlighted = false
    private val backgroundType = rootBackgroundType

    val items = sectionItems
    val liveItems = ObservableField<List<ListItem>>(sectionItems)
    /**
     * Computed once here with the default context; it changes only through setHighlighted.
     */
    private var backgroundColorState = ObservableInt(getBackgroundColor())
    val backgroundColorObservable: ObservableInt
        get() = backgroundColorState


    fun addItems(newItems: List<ListItem>){
        // Copies the current list and prepends, e.g. [A, B] plus [C] gives [C, A, B]; if liveItems
        // holds null it stays null.
        val currentList = liveItems.get()?.toMutableList()
        currentList?.addAll(0, newItems)
        liveItems.set(currentList)
    }

    override fun withClickAction(type: ItemClickAction): ClickableItem =
        ItemSection(items, type)

    fun getBackgroundColor(context: Context = AppContextHolder.getInstance().context): Int {
        // Highlight takes precedence over the click action; otherwise Open and Ignore share the
        // shadow colour and Retry uses tagBg.
        return if (highlighted) getColor(R.color.background) else when (backgroundType) {
            ItemClickAction.OpenClickAction,
            ItemClickAction.IgnoreClickAction -> getColorOfAttribute(context, R.attr.shadow)
            ItemClickAction.RetryClickAction -> getColorOfAttribute(context, R.attr.tagBg)
        }
    }

    /**
     * Phones get two columns, tablets one.
     */
    fun getSpanCount(context: Context): Int {
        return when {
            !isTablet(context) -> 2
            else -> 1
        }
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        items.forEach {
            when(it) {
                is RatingOnlyItem -> it.setHighlighted(highlighted)
            }
        }
        backgroundColorState.set(getBackgroundColor())
    }

    /**
     * Sections match on live list size alone, and any two sections report equal contents.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is ItemSection &&
                item.liveItems.get()?.size == liveItems.get()?.size
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is ItemSection
    }

    override fun getLayoutRes(): Int {
        return R.layout.recyclerview
    }
}
