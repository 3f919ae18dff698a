package app.event

import com.dorvoza.readawrite.R

/**
 * Order of chapters and comments; label is the text of its menu entry.
 */
enum class SortOrder(private val labelRes: Int) {
    ASCENDING(R.string.sort_order_ascending),
    DESCENDING(R.string.sort_order_descending);

    val label: String
        get() = AppContextHolder.getInstance().getContext().getString(labelRes)
}
