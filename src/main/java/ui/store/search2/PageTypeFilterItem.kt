/*
 * A filter row for one page type, whose title is taken from string resources once, when the row is
 * built.
 */
package ui.store.search2

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.store.model.PageType
import app.list.ListItem
import app.event.ResourceUtils.getString

class PageTypeFilterItem(val pageType: PageType) : ListItem {
    override val layoutId: Int
        get() = 2131559278 // layout resource id

    val title: String

    init {
        // FANFIC is matched with is, so any of its instances gets the fan fiction title. Page
        // types not listed get an empty title.
        title = when (pageType) {
            PageType.ORIGINAL -> getString(R.string.search_by_original_page_type)
            is PageType.FANFIC -> getString(R.string.search_by_fan_fic_page_type)
            PageType.CARTOON -> getString(R.string.search_by_cartoon_page_type)
            else -> ""
        }
    }

    /**
     * Identity rests on the title, so unlisted page types all share the empty title and count as
     * one row. Content always compares equal.
     */
    override fun isSameItem(item: ListItem): Boolean = item is PageTypeFilterItem && title == item.title

    override fun isSameContent(item: ListItem): Boolean = item is PageTypeFilterItem
}
